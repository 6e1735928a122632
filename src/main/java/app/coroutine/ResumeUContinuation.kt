/*
 * Holds the suspended state of the owner's evaluate call, keeping the target node and runtime
 * alongside the result. On resumption it stores the result, sets the sign bit of state, and calls
 * evaluate again.
 */
package app.coroutine

import app.flow.EvalContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ResumeUContinuation(
    private val owner: Evaluator,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var target: Node? = null
    var runtime: EvalContext? = null
    var input: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        input = result
        // The sign bit tells the owner this is a resumption.
        state = state or Int.MIN_VALUE
        // Both arguments are null, so the resumed call depends on the values stored in this
        // object.
        return owner.evaluate(null, null, this)
    }
}
