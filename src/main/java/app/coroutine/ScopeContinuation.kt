/*
 * Holds, in public fields, the values a suspended JsGlobalsHelper.callFunction call needs across a
 * suspension. invokeSuspend stores the result, sets label's sign bit and calls callFunction again
 * with null, zero and this object, passing its return value back to the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import app.flow.EvalContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ScopeContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var scope: EvalContext? = null
    var list: List<*>? = null
    var call: SuspendCall? = null
    var argument: Int? = null
    var index: Int = 0
    var count: Int = 0
    var offset: Int = 0
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        var label = this.label
        // Flags the continuation as resumed
        label = (label or Int.MIN_VALUE)
        this.label = label
        return JsGlobalsHelper.callFunction(null, null, 0, null, this)
    }
}
