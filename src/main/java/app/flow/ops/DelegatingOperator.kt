package app.flow.ops

import app.coroutine.Markers
import app.flow.BlockNode
import app.flow.EvalContext
import app.flow.ValueBlock

/**
 * Keeps a reference to an expression but always evaluates to the null marker.
 */
class DelegatingOperator(private val delegate: BlockNode) : BlockNode() {
    companion object {
        val EMPTY: ValueBlock = ValueBlock(ConstantLambda(0))
    }

    /**
     * Evaluation never touches the delegate, so its side effects never run here.
     */
    override suspend fun execute(context: EvalContext): Any? = Markers
}
