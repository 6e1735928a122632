/*
 * Continuation for Controller.handleTarget that keeps a ScrollTarget, a Holder and the resumed
 * result across a suspension. invokeSuspend marks the label as resumed and re-enters handleTarget
 * with null as the second argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambdas

import interaction.Holder
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateContinuation (val controller: Controller, impl: ContinuationImpl?): ContinuationImpl(impl){

    var target: ScrollTarget? = null

    var holder: Holder? = null

    var result: Result<Any?>? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result;
        // The sign bit marks a resumed call for the controller's state machine.
        this.label = label or Int.MIN_VALUE;
        return Controller.handleTarget(controller, null, this)
    }
}
