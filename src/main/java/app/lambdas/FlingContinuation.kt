/*
 * Continuation for FlingNestedScroll.onPostFling that keeps the saved velocity and the resumed
 * result. invokeSuspend re-enters onPostFling with zero for consumed and available, which the
 * label 1 step ignores in favour of velocity.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambdas

import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlingContinuation(val nested: FlingNestedScroll,
                        impl: ContinuationImpl?
) : ContinuationImpl(impl) {

    var velocity: Long = 0L

    var result: Result<Any?>? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result;
        // The sign bit marks a resumed call for onPostFling's state machine.
        this.label = label or Int.MIN_VALUE;
        return nested.onPostFling(0L, 0L, this)
    }
}
