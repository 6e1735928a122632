@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambdas

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps result and label for Controller.runUpdates while it is suspended, so it can pick up where
 * it stopped.
 */
class OwnerContinuation(
    val owner: Controller,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    var result: Result<Any?>? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result;
        // The sign bit marks a resumed call for the owner's state machine.
        this.label = label or Int.MIN_VALUE;
        return Controller.runUpdates(owner, this)
    }
}
