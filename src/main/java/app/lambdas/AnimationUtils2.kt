/*
 * Holds shared default instances and two entry points. animateToOffset is a hand-written suspend
 * state machine. It creates a FloatRef that FloatAnimationLambda's step adds consumed distance to,
 * and hands that lambda to the wrapper's scroll call. When the scroll finishes, either directly or
 * after a resume, it converts the accumulated float back into an offset. create only packs its
 * arguments into a BarFlingWrapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambdas

import app.dispatch.DispatchLambda
import app.dispatch.Priority
import gestures.OptionsScope
import interaction.StateHolder
import modifier.ComposeModifier
import util.OffsetValue
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

object AnimationUtils2 {

    val dispatchLambda = DispatchLambda(23)
    val defaultScope = DefaultScope()
    val defaultMotion = DefaultMotion()
    val defaultDensity = DefaultDensity()

    /** Scrolls [animation] by [duration] through an animation and returns the consumed offset. */
    fun animateToOffset(animation: WrappedError, duration: Long, block: ContinuationImpl?): Any? {
        val continuation: OffsetContinuation
        // A continuation of this type with the sign bit set is being resumed. Clearing the bit
        // restores its real label, so the when below continues at the saved step instead of
        // starting over.
        if (block is OffsetContinuation && (block.label and Int.MIN_VALUE) != 0) {
            block.label -= Int.MIN_VALUE
            continuation = block
        } else {
            continuation = OffsetContinuation(block)
        }
        val coroutine_suspended: Any = COROUTINE_SUSPENDED
        val v5: Ref.FloatRef
        val logic: WrappedError
        when (continuation.label) {
            0 -> {
                continuation.result?.getOrThrow()
                v5 = Ref.FloatRef()
                val v0 =
                    FloatAnimationLambda(animation, duration, v5, null)
                // The wrapper and accumulator are stored before suspending because locals are lost
                // when COROUTINE_SUSPENDED is returned; label 1 reads them back.
                continuation.logic = animation
                continuation.ref = v5
                continuation.label = 1
                if (animation.scroll(
                        Priority.Default,
                        v0,
                        continuation
                    ) === coroutine_suspended
                ) return coroutine_suspended
                logic = animation
            }
            1 -> {
                v5 = continuation.ref!!
                logic = continuation.logic!!
                continuation.result?.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Example: if the steps consumed 30f and then 12.5f, v5.element is 42.5f, and that value
        // is converted by toOffset.
        return OffsetValue(
            logic.toOffset(v5.element)
        )
    }

    fun create(
        bar: OptionsScope,
        state: WindowState,
        isSortedByName: Boolean,
        isBookmarkingActive: Boolean,
        onSortClick: StateHolder
    ): ComposeModifier {
        return BarFlingWrapper(
            bar,
            state,
            isSortedByName,
            isBookmarkingActive,
            onSortClick
        )
    }
}
