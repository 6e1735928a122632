/*
 * A script function that returns a Euclidean length as a float, either of one 2-element vector or
 * between two 2-element points.
 */
package sampling

import F8.h0_2
import io.github.alexzhirkevich.keight.js.JsAny
import app.loader.o_2

// length(vector) or length(point1, point2)
class HypotLambda : suspend (h0_2, List<JsAny?>) -> JsAny? {

    override suspend fun invoke(ctx: h0_2, p1: List<JsAny?>): JsAny? {
        val first = p1[0]
        val second = p1.getOrNull(1)
        // A single list argument is treated as a vector, so [3, 4] gives hypot(3, 4) = 5.
        if (first is List<*> && second == null) {
            val x = ctx.E(first[0] as JsAny?).toFloat()
            val y = ctx.E(first[1] as JsAny?).toFloat()
            return o_2.f(Math.hypot(x.toDouble(), y.toDouble()).toFloat())
        }
        if (first !is List<*> || second !is List<*>) {
            error("Invalid arguments for length()")
        }
        // For two points, the first is subtracted from the second: (1, 1) to (4, 5) gives dx 3, dy
        // 4 and length 5.
        val dx = ctx.E(second[0] as JsAny?).toFloat() - ctx.E(first[0] as JsAny?).toFloat()
        val y = ctx.E(second[1] as JsAny?).toFloat()
        val dy = y - ctx.E(first[1] as JsAny?).toFloat()
        return o_2.f(Math.hypot(dx.toDouble(), dy.toDouble()).toFloat())
    }
}
