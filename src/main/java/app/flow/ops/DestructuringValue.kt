/*
 * Evaluates the right-hand node, hands the result to the pattern with the stored target and no
 * fallback, and always yields UndefinedValue as the statement's own value.
 */
package app.flow.ops

import app.coroutine.UndefinedValue
import app.coroutine.Value
import app.flow.BindingTarget
import app.flow.BlockNode
import app.flow.EvalContext

class DestructuringValue(
    private val destruction: Pattern2,
    private val target: BindingTarget?,
    private val value: BlockNode
) : BlockNode() {
    override suspend fun execute(context: EvalContext): Value? {
        val m = value.evaluate(context)

        destruction.match(m, target, context, null)

        return UndefinedValue
    }
}
