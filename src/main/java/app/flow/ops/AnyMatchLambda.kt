package app.flow.ops

import app.coroutine.UndefinedValue
import app.coroutine.Value
import app.flow.BlockNode
import app.flow.EvalContext
import app.util.AppUtils

/**
 * Evaluates [source] once and then walks [predicates]. A [DelegatingOperator] is a case label whose
 * value is compared strictly with the source value. Any other node runs only after a label has
 * matched. If nothing matched, evaluation restarts at the default label
 * ([DelegatingOperator.EMPTY]) when there is one. A [BreakException] ends the walk.
 */
class AnyMatchLambda(
    private val source: BlockNode,
    private val predicates: List<BlockNode>,
) {
    suspend operator fun invoke(context: EvalContext): Value {
        val left = source.evaluate(context)
        // Starts at the list size, meaning "no default label"; any smaller value is the index of
        // the default label.
        var cond = predicates.size
        var matched = false
        try {
            for (k in predicates.indices) {
                val p = predicates[k]
                if (matched) {
                    p.evaluate(context)
                } else if (p is DelegatingOperator) {
                    // The default label is only recorded here, never compared, so it cannot match.
                    if (p.delegate === DelegatingOperator.EMPTY) {
                        cond = k
                    } else {
                        val right = p.delegate.evaluate(context)
                        // The result is compared with true explicitly, so a null or false answer
                        // both count as no match.
                        if (true == AppUtils.suspendStrictEquals(right, left, context)) {
                            matched = true
                        }
                    }
                }
            }
            if (cond < predicates.size && !matched) {
                // Restarting from the default label also runs any later labels' bodies, since
                // labels themselves evaluate as ordinary nodes.
                for (k in cond until predicates.size) {
                    predicates[k].evaluate(context)
                }
                return UndefinedValue.INSTANCE
            }
        } catch (e: BreakException) {
            // A break leaves the remaining nodes unevaluated.
        }
        return UndefinedValue.INSTANCE
    }
}
