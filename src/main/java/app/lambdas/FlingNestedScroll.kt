/*
 * Connects nested scrolling to a WrappedError animation and acts only while enabled is true. After
 * a child scrolls, onPostScroll passes the leftover delta straight to the scroll state when no
 * scroll is in progress. onPostFling is a suspend state machine: unless the animation is already
 * flinging, it flings with the available velocity. It then returns available minus the velocity
 * value the fling returned, resuming through FlingContinuation if the fling suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambdas

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl
import nestedscroll.ScrollConnection
import units.VelocityValue

class FlingNestedScroll(val animation: WrappedError, var enabled: Boolean) :
    ScrollConnection {

    override fun onPostScroll(source: Int, consumed: Long, available: Long): Long {
        if (enabled) {
            val logic = animation
            if (!logic.state.isScrollInProgress()) {
                // reverseIfNeeded is applied both before dispatching and to the result, so the
                // returned offset is in the same direction as available.
                return logic.toOffset(
                    logic.reverseIfNeeded(logic.state.dispatchRawDelta(
                        logic.reverseIfNeeded(
                            logic.toFloat(
                                available
                            )
                        )
                    ))
                )
            }
        }
        // Disabled, or a scroll already in progress: nothing is consumed.
        return 0L
    }

    override fun onPostFling(consumed: Long, available: Long, continuation: Continuation<Any?>): Any? {
        val t0: FlingContinuation
        if(continuation is FlingContinuation) {
            // Only a FlingContinuation with the sign bit set is a resume; any other continuation
            // is wrapped in a new FlingContinuation that starts at label 0.
            if ((continuation.label and Int.MIN_VALUE) != 0) {
                continuation.label -= Int.MIN_VALUE;
                t0 = continuation
            } else t0 = FlingContinuation(this, continuation)
        }
        else t0 = FlingContinuation(this, continuation as ContinuationImpl)
        var availableVelocity: Long
        val coroutine_suspended: Any = COROUTINE_SUSPENDED
        when (t0.label){
            0 ->{
                t0.result?.getOrThrow()
                availableVelocity = 0L
                if(enabled) {
                    if (!animation.isFlinging) {
                        // available is saved because the remainder must be computed from it again
                        // after a resume.
                        t0.velocity = available
                        t0.label = 1
                        val animationWrapper = animation.fling(available, t0)
                        if (animationWrapper === coroutine_suspended) return coroutine_suspended
                        availableVelocity = (animationWrapper as VelocityValue).packed
                    }
                    // When the animation is already flinging, availableVelocity is still 0L here,
                    // so zero is subtracted from available. When disabled, the result is
                    // VelocityValue(0L).
                    availableVelocity = VelocityValue.subtract(available, availableVelocity)
                }
            }
            1-> {
                availableVelocity = t0.velocity
                // The fling's result arrives through the resumed Result; getOrThrow rethrows a
                // failed fling.
                val availableVelocity2 = (t0.result!!.getOrThrow() as VelocityValue).packed
                availableVelocity = VelocityValue.subtract(availableVelocity, availableVelocity2)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return VelocityValue(availableVelocity)

    }

}
