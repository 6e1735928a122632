package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ResumeFContinuation(
    private val owner: Evaluator,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var input: Any? = null
    var state: Int = 0

    /**
     * Re-enters resolve with a null argument so it continues from the saved state.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        input = result
        // The sign bit tells the owner this is a resumption.
        state = state or Int.MIN_VALUE
        return owner.resolve(null, this)
    }
}
