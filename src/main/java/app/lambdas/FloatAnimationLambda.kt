/*
 * Suspend lambda handed to the wrapper's scroll call. It animates a float starting at 0f toward
 * the value converted from duration, and passes each animated value to a SwitchLambda2 mode 0
 * step. That step dispatches the change as scroll and adds what was consumed to the shared target.
 * create copies the captured animation, duration and target and stores the AnimationWrapper passed
 * in. invokeSuspend runs at label 0, and if animate suspends it finishes at label 1, only
 * rethrowing any failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.lambdas

import animation.FloatAnimationSpec
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class FloatAnimationLambda(val animation: WrappedError, val duration: Long, val target: Ref.FloatRef, continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    var value: Any? = null
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as AnimationWrapper, p2 as Continuation<*>) as FloatAnimationLambda).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        val lambda = FloatAnimationLambda(animation, duration, target, continuation as Continuation<Any?>)
        lambda.value = value
        return lambda as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val wrapper: AnimationWrapper
        val coroutine_suspended: Any = COROUTINE_SUSPENDED;
        when(label){
            0 -> {
                result.getOrThrow()
                wrapper = value as AnimationWrapper;
                val distance: Float = animation.toFloat(duration)
                // Mode 0 measures each delta against target as the amount already consumed, so
                // target has to start at 0 to match animate's 0f start; animateToOffset supplies a
                // fresh FloatRef.
                val step = SwitchLambda2(target, animation, wrapper, 0)
                // label is set before animate so that a resume lands in the label 1 branch.
                label = 1;
                if (FloatAnimationSpec.animate(
                    0.0f,
                    distance,
                    null,
                    step,
                    this,
                    12
                ) === coroutine_suspended
                ) return coroutine_suspended
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }


}
