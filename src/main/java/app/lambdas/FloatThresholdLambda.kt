/*
 * Suspends while a decay animation runs from the given value and returns the velocity it ends
 * with; a value with magnitude at most 1 is returned at once. Each frame runs the case 0
 * ComposeBlockLambda, which writes the frame velocity into the ref this lambda returns. The label,
 * floatRef and state fields keep that ref and the record across a suspension, so invokeSuspend
 * resumes at label 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.lambdas

import app.animation.AnimationRecord
import app.animation.AnimationRunner
import app.animation.RecordFactory
import app.coroutines.TaskScope
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.throwOnFailure

class FloatThresholdLambda(
    @JvmField val threshold: Float,
    @JvmField val owner: Seconds,
    @JvmField val decay: DecayCurve,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var floatRef: Ref.FloatRef? = null

    @JvmField
    var state: AnimationRecord? = null

    @JvmField
    var label: Int = 0

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as TaskScope, completion as Continuation<*>) as FloatThresholdLambda)
            .invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FloatThresholdLambda(threshold, owner, decay, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val fVar: Ref.FloatRef
        val animationState: AnimationRecord
        when (label) {
            0 -> {
                result.throwOnFailure()
                val threshold = threshold
                // Example: -0.8 is returned as -0.8 with no animation.
                if (!(abs(threshold) > 1.0f)) return threshold
                fVar = Ref.FloatRef()
                fVar.element = threshold

                val fVar2 = Ref.FloatRef()
                animationState = RecordFactory.create(28, threshold)
                try {
                    val owner = owner
                    val spec = owner.decaySpec
                    val block = ComposeBlockLambda(fVar2, decay, fVar, owner)
                    floatRef = fVar
                    state = animationState
                    label = 1
                    if (AnimationRunner.animateDecay(animationState, spec, block, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    // When animateDecay finishes without suspending, the result is the velocity
                    // written by the last frame.
                    return fVar.element
                } catch (e: CancellationException) {
                }
            }
            1 -> {
                // On resume, the fields saved before suspending supply the ref and the record.
                animationState = state!!
                fVar = floatRef!!
                try {
                    result.throwOnFailure()
                    return fVar.element
                } catch (e: CancellationException) {
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // on cancellation the result is the animation's last velocity
        fVar.element = (animationState.converter.fromVector.invoke(animationState.velocity) as Number).toFloat()
        return fVar.element
    }
}
