/*
 * Carries the state of a suspended Runner.execute call: invokeSuspend keeps the result in state,
 * sets the sign bit of displaySize and re-enters owner.execute with this object, which may throw
 * ScriptError or ThrowSignal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import app.flow.EvalContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RetryContinuation(val owner: Runner, impl: ContinuationImpl) : ContinuationImpl(impl) {
    var handle: EvalContext? = null
    var state: Result<Any?> = Result.success(null)
    var displaySize: Int = 0

    @Throws(ScriptError::class, ThrowSignal::class)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.state = result
        var label = this.displaySize
        label = (label or Integer.MIN_VALUE)
        this.displaySize = label
        return owner.execute(null, null, this)
    }
}
