/*
 * Rounds a Number toward zero and returns a Double.
 */
package app.coroutine

import kotlin.math.ceil
import kotlin.math.floor

private object TruncateFunction : (Any?) -> Any? {
    override fun invoke(x: Any?): Any? {
        val value = (x as Number).toDouble()
        if (value.isNaN() || value.isInfinite()) return value
        // 2.7 floors to 2.0, -2.7 ceils to -2.0, and -0.0 stays -0.0.
        return if (value > 0) floor(value) else ceil(value)
    }
}
