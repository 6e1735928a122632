/*
 * Continuation for Pipeline.runEventLoop. Each resume saves the result, sets the sign bit of
 * label, and re-enters the loop with itself.
 */
package app.dispatch2

import channels.StateHolder
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation(
    @JvmField val outer: Pipeline,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    var savedState: StateHolder? = null
    var savedResult: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        savedResult = result
        label = label or Int.MIN_VALUE
        return outer.runEventLoop(this)
    }
}
