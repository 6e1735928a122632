/*
 * Returns the square root as a Double; negative input gives NaN.
 */
package app.coroutine

import kotlin.math.sqrt

private object SqrtFunction : (Any?) -> Any? {
    override fun invoke(x: Any?): Any? = sqrt((x as Number).toDouble())
}
