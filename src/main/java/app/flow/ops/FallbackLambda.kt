package app.flow.ops

import app.coroutine.Markers
import app.flow.BlockNode
import app.flow.EvalContext

class FallbackLambda(
    private val mode: Int,
    private val primary: BlockNode,
    private val fallback: BlockNode,
) {
    suspend operator fun invoke(context: EvalContext): Any? {
        // Mode 0 always runs the fallback afterwards; other modes use it only when the primary yields nothing.
        if (mode == 0) {
            try {
                return primary.evaluate(context)
            } finally {
                // Runs even when the primary throws; an exception from the fallback replaces the
                // primary's.
                fallback.evaluate(context)
            }
        }
        val result: Any? = primary.evaluate(context)
        // A marker counts as empty, so marker and null both trigger the fallback.
        return (if (result is Markers) null else result) ?: fallback.evaluate(context)
    }
}
