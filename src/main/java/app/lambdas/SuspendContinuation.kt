/*
 * On resume, stores the outcome in path, sets the top bit of result and calls
 * FlowUtilsKt.suspendCall again with itself, so that call sees the saved state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambdas

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class SuspendContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField
    var maid: Ref.ObjectRef<*>? = null

    @JvmField
    var path: Any? = null

    @JvmField
    var result: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        path = outcome.value
        result = result or Int.MIN_VALUE
        return FlowUtilsKt.suspendCall(null, null, this)
    }
}
