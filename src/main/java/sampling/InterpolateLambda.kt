package sampling

import F8.h0_2
import T4.c_2
import androidx.compose.animation.core.Easing
import io.github.alexzhirkevich.keight.js.JsAny

// interpolate(t, value1, value2) or interpolate(t, tMin, tMax, value1, value2):
// t is mapped from [tMin, tMax] (default [0, 1]) through the easing, then used
// to interpolate between the two values.
class InterpolateLambda(
        val easing: Easing,
) : suspend (h0_2, List<JsAny?>) -> JsAny? {
    override suspend fun invoke(ctx: h0_2, args: List<JsAny?>): JsAny? {
        val nA = ctx.E(args[0]).toFloat()
        // Fewer than five arguments selects the three-argument form, so a four-argument call is
        // read as three.
        val (tMin, tMax) = if (args.size < 5) {
            0f to 1f
        } else {
            ctx.E(args[1]).toFloat() to ctx.E(args[2]).toFloat()
        }
        val (from, to) = if (args.size < 5) args[1] to args[2] else args[3] to args[4]
        // Example: t=5, tMin=0, tMax=10 gives 0.5 before easing. Equal tMin and tMax give NaN or
        // infinity, not an error.
        val easingT = easing.transform((nA - tMin) / (tMax - tMin))
        return c_2.w(ctx, from, to, easingT)
    }
}
