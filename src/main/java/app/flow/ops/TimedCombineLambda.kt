/*
 * Evaluates two expressions as numbers, combines them, and converts the combiner's Number result
 * with JsValues.fromNumber.
 */
package app.flow.ops

import app.flow.BlockNode
import app.flow.EvalContext
import app.js.JsValues

class TimedCombineLambda(
    private val mode: Int,
    private val first: BlockNode,
    private val second: BlockNode,
    private val combiner: (Any?, Any?) -> Any?,
) {
    suspend operator fun invoke(context: EvalContext): Any? {
        // The first value reaches the combiner as a Long whatever the mode.
        val firstMillis = context.evaluateNumber(first.evaluate(context)).toLong()
        val result = context.evaluateNumber(second.evaluate(context))
        // Mode 0 passes the second value as an Int, other modes as a Long.
        return when (mode) {
            // A combiner result that is not a Number fails this cast with ClassCastException.
            0 -> JsValues.fromNumber(combiner(firstMillis, result.toInt()) as Number)
            else -> JsValues.fromNumber(combiner(firstMillis, result.toLong()) as Number)
        }
    }
}
