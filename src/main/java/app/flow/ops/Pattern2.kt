/*
 * Contract for destructuring patterns that bind a value into a target and report the names they
 * bind.
 */
package app.flow.ops

import app.coroutine.Value
import app.flow.BindingTarget
import app.flow.EvalContext
import app.flow.Fallback

interface Pattern2 {
    suspend fun match(node: Value?, target: BindingTarget, context: EvalContext, fallback: Fallback?)

    fun getNames(): List<String>
}
