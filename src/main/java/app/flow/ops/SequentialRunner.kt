/*
 * Evaluates each expression in order and returns the value of the last one.
 */
package app.flow.ops

import app.coroutine.Markers
import app.flow.BlockNode
import app.flow.EvalContext

class SequentialRunner(private val expressions: List<BlockNode>) : BlockNode() {
    override suspend fun execute(context: EvalContext): Any? {
        // An empty list returns Markers, since the loop never replaces this starting value.
        var last: Any? = Markers
        for (expression in expressions) {
            last = expression.evaluate(context)
        }
        return last
    }
}
