/*
 * Evaluates the head, passes its value to ContextHelper.create, and calls combine with the other
 * expressions' values, evaluated in list order.
 */
package app.flow.ops

import app.coroutine.Markers
import app.flow.BlockNode
import app.flow.ContextHelper
import app.flow.EvalContext

class ListMapLambda(
    private val operator: BlockNode,
    private val skipNulls: Boolean,
    private val operators: List<BlockNode>,
) {
    suspend operator fun invoke(context: EvalContext): Any? {
        val first = operator.evaluate(context)
        // With skipNulls, a null or Markers head returns Markers without evaluating any argument.
        if (skipNulls && (first == null || first is Markers)) {
            return Markers
        }
        val callable = ContextHelper.create(first, context)
        return callable.combine(operators.map { it.evaluate(context) }, context)
    }
}
