/*
 * Yields -1.0 or 1.0 by sign; zeros and NaN come back unchanged.
 */
package app.coroutine

internal val SignFunctionRef: (Any?) -> Any? = { x -> kotlin.math.sign((x as Number).toDouble()) }
