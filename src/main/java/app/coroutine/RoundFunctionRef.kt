package app.coroutine

// Rounds to the nearest integer, ties to even.
internal val RoundFunctionRef: (Any?) -> Any? = { v -> kotlin.math.round((v as Number).toDouble()) }
