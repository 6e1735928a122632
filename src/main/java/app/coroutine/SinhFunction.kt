/*
 * Returns the hyperbolic sine of a Number argument as a Double.
 */
package app.coroutine

import kotlin.math.sinh

private object SinhFunction : (Any?) -> Any? {
    override fun invoke(x: Any?): Any? = sinh((x as Number).toDouble())
}
