package util.errors

/**
 * Every constructor delegates to IllegalArgumentException, so handlers for that type also catch
 * this one.
 */
class ClientArgumentException : IllegalArgumentException {
    constructor(message: String, cause: Exception?) : super(message, cause)

    // The variant does not change the exception.
    constructor(message: String, variant: Int) : super(message)

    constructor(message: String?) : super(message)

    constructor(cause: Throwable?) : super(cause)
}
