/*
 * Holds the suspended state of DateTimeSupport.resolveZone. On resumption it stores the result,
 * sets the sign bit of state, and calls resolveZone again with null arguments and itself.
 */
package app.coroutine

import app.time.ZoneInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ResumeAContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var target: ZoneInfo? = null
    var input: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        input = result
        // The sign bit tells the callee this is a resumption.
        state = state or Int.MIN_VALUE
        return DateTimeSupport.resolveZone(null, null, this)
    }
}
