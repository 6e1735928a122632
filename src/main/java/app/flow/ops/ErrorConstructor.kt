/*
 * Wraps any message value in a ScriptException, usable as a one-argument function.
 */
package app.flow.ops

import app.coroutine.ScriptException

object ErrorConstructor : Function1<Any?, Any?> {
    override fun invoke(message: Any?) = ScriptException(message)
}
