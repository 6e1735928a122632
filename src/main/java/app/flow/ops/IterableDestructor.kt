/*
 * Adapts an inner pattern to iterable input. An iterable value becomes a ListValue, built with the
 * selector's index, and goes to the inner pattern. Any other value is retried once through the
 * fallback or raises a not-iterable error.
 */
package app.flow.ops

import app.coroutine.ErrorNode
import app.coroutine.ListValue
import app.coroutine.Value
import app.env.environment
import app.flow.BindingTarget
import app.flow.EvalContext
import app.flow.Fallback
import app.values.JsValues

class IterableDestructor(
    private val value: Pattern2,
    private val context: IndexSelector
) : Pattern2 {
    override suspend fun match(
        value: Value?,
        context: BindingTarget,
        scope: EvalContext,
        fallback: Fallback?
    ) {
        if (value is Iterable<*>) {
            val items = u9.e_2.O0(u9.e_2.g0(value, this.context.index))
            return this.value.match(ListValue(items), context, scope, fallback)
        }

        // The retry passes null as the fallback, so a fallback value that is also not iterable
        // lands here and throws, and the recursion stops after one step.
        if (fallback == null) {
            val errorType = scope.environment().errorType()
            val v = scope.stringify(value)
            throw errorType.construct(ErrorNode(JsValues.string("$v is not iterable")), scope) as Throwable
        }

        // Retry once with the fallback value
        return match(fallback.resolve(scope), context, scope, null)
    }

    override fun getNames(): List<String> {
        return value.getNames()
    }
}
