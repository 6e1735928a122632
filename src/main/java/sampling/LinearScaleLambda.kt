/*
 * A script function that multiplies the matching coordinates of two 2-element lists and returns
 * their sum as a float.
 */
package sampling

import F8.h0_2
import io.github.alexzhirkevich.keight.js.JsAny
import app.loader.o_2

// Dot product of two 2-element vectors: a[0] * b[0] + a[1] * b[1]
class LinearScaleLambda : suspend (h0_2, List<JsAny?>) -> JsAny? {
    override suspend fun invoke(ctx: h0_2, args: List<JsAny?>): JsAny? {
        @Suppress("UNCHECKED_CAST")
        val startPair = args[0] as List<JsAny>
        @Suppress("UNCHECKED_CAST")
        val endPair = args[1] as List<JsAny>

        val x0 = ctx.E(startPair[0]).toFloat()
        val x1 = ctx.E(endPair[0]).toFloat() * x0
        val y0 = ctx.E(startPair[1]).toFloat()
        // For example, [2, 3] and [4, 5] give 4*2 + 5*3 = 23. An argument that is not a list fails
        // its cast.
        return o_2.f(ctx.E(endPair[1]).toFloat() * y0 + x1)
    }
}
