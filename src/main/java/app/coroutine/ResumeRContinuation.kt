package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ResumeRContinuation(
    private val owner: Evaluator,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var input: Any? = null
    var state: Int = 0

    /**
     * Re-enters call with null arguments; call must read its inputs from this continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        input = result
        // The sign bit tells the owner this is a resumption.
        state = state or Int.MIN_VALUE
        return owner.call(null, null, this)
    }
}
