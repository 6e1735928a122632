package sampling

import F8.h0_2
import M5.b_2
import app.home2.a_2
import io.github.alexzhirkevich.keight.js.JsAny
import app.loader.o_2

// Dispatches on the number of arguments (0, 1, or 2 and more); the flag picks
// which of the two variants of each call is used.
class VariadicDispatchLambda(
    val isNegated: Boolean,
) : suspend (h0_2, List<JsAny?>) -> JsAny? {

    override suspend fun invoke(ctx: h0_2, args: List<JsAny?>): JsAny? {
        // Returns null without reading any arguments when w(ctx).p is null.
        val tensor = b_2.w(ctx).p ?: return null
        val store = a_2.Y(tensor, ctx)

        // Beyond two, only the first two arguments are used.
        return when (args.size) {
            // In this branch, isNegated picks d() over A.b(). Only this branch wraps its result
            // with o_2.f.
            0 -> o_2.f(if (isNegated) store.d() else store.A.b())
            1 -> {
                val projector = args[0]
                if (isNegated) store.m(projector)
                else store.y(projector)
            }
            else -> {
                val projector = args[0]
                val callback = args[1]
                if (isNegated) store.i(projector, callback)
                else store.r(projector, callback)
            }
        }
    }
}
