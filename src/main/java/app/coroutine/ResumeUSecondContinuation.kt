/*
 * Holds the suspended state of the owner's evaluateBinary call, keeping both operand nodes and the
 * runtime. On resumption it stores the result, sets the sign bit of state, and calls
 * evaluateBinary again.
 */
package app.coroutine

import app.flow.EvalContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ResumeUSecondContinuation(
    private val owner: Evaluator,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var first: Node? = null
    var second: Node? = null
    var runtime: EvalContext? = null
    var input: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        input = result
        // The sign bit tells the owner this is a resumption.
        state = state or Int.MIN_VALUE
        // All three arguments are null, so the resumed call depends on the fields stored here.
        return owner.evaluateBinary(null, null, null, this)
    }
}
