/*
 * Returns the tangent of a Number argument, taken in radians.
 */
package app.coroutine

import kotlin.math.tan

private object TanFunction : (Any?) -> Any? {
    override fun invoke(x: Any?): Any? = tan((x as Number).toDouble())
}
