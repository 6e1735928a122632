/*
 * Carries the saved state of a suspended Runner.process call in its public fields. On resume,
 * invokeSuspend stores the result in resultValue, sets the sign bit of disposableHandle while
 * keeping its low bits, and calls owner.process again with nulls and this object, returning that
 * call's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import app.flow.EvalContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PipelineContinuation(val owner: Runner, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var scope: EvalContext? = null
    var node1: Any? = null
    var node2: Any? = null
    var startNode: Any? = null
    var fn: Any? = null
    var handler: Any? = null
    var offset: PipelineContinuation? = null
    var resultValue: Result<Any?> = Result.success(null)
    var request: Int = 0
    var position: Int = 0
    var disposableHandle: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.resultValue = result
        var label = this.disposableHandle
        label = (label or Integer.MIN_VALUE)
        this.disposableHandle = label
        return owner.process(null, null, this)
    }
}
