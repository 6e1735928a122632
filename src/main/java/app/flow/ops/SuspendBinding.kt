/*
 * Turns a suspend lambda into a pattern. Match forwards all four arguments to the lambda
 * unchanged. getNames returns the item list given at construction, whatever the lambda actually
 * binds.
 */
package app.flow.ops

import app.coroutine.Value
import app.flow.BindingTarget
import app.flow.EvalContext
import app.flow.Fallback

class SuspendBinding(
    val items: List<String>,
    private val body: suspend (
        value: Value?,
        context: BindingTarget?,
        scope: EvalContext,
        fallback: Fallback?
    ) -> Unit,
) : Pattern2 {
    override suspend fun match(
        value: Value?,
        context: BindingTarget,
        scope: EvalContext,
        fallback: Fallback?
    ) {
        body(value, context, scope, fallback)
    }

    override fun getNames(): List<String> {
        return items
    }
}
