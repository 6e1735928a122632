/*
 * Returns the hyperbolic tangent of a Number argument as a Double.
 */
package app.coroutine

import kotlin.math.tanh

private object TanhFunction : (Any?) -> Any? {
    override fun invoke(x: Any?): Any? = tanh((x as Number).toDouble())
}
