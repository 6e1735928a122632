/*
 * Evaluates the left block, then the right block, and compares the two results; the boolean
 * returned is the comparison when mode is 0 and its inverse for any other mode.
 */
package app.flow.ops

import app.coroutine.BooleanValue
import app.coroutine.Value
import app.flow.BlockNode
import app.flow.EvalContext
import app.util.AppUtils

class LogicalLambda(
    private val mode: Int,
    private val left: BlockNode,
    private val right: BlockNode,
    private val negate: Boolean
) {
    suspend operator fun invoke(frame: EvalContext): Value {
        val lhs = left.evaluate(frame)
        val rhs = right.evaluate(frame)
        // A true negate selects strict equality and a false one selects loose equality.
        val eq = if (negate) AppUtils.suspendStrictEquals(lhs, rhs, frame) else AppUtils.suspendLooseEquals(lhs, rhs, frame)
        return BooleanValue(if (mode == 0) eq else !eq)
    }
}
