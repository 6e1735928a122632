package app.flow.ops

import app.access.IconCache
import app.coroutine.ErrorNode
import app.coroutine.Errors
import app.coroutine.UndefinedValue
import app.coroutine.Value
import app.flow.BlockNode
import app.flow.EvalContext
import app.runtime.resolve
import app.values.JsValues

/**
 * Evaluates a property access that takes a list of bracketed items. It evaluates the object, then
 * the property (an evaluated node for kind 0, a fixed name for kind 1), then each item in order,
 * and passes them to [IconCache.combine].
 *
 * An optional access on a null or undefined object yields undefined. Any other access on a null
 * object raises an error.
 */
class ResolveListLambda(
    private val source: BlockNode,
    private val items: List<BlockNode>,
    private val kind: Int,
) {
    suspend operator fun invoke(context: EvalContext): Value {
        if (kind == 0) {
            val sOp = source as Options
            val objDiscard = sOp.receiver.evaluate(context)
            if ((objDiscard == null || objDiscard == UndefinedValue.INSTANCE) && sOp.optional) {
                return UndefinedValue.INSTANCE
            }
            // Only null reaches here; an undefined object on a non-optional access falls through
            // to the property evaluation and to the combine call.
            if (objDiscard == null) {
                val agent = context.resolve().agent()
                val errVal = JsValues.ofString("Can't get properties of " + objDiscard)
                throw Errors.createError(agent, ErrorNode(errVal), context) as Throwable
            }
            // The property is evaluated after the null check, so a failing access never runs the
            // property node.
            val prop = sOp.property.evaluate(context)
            // Items are evaluated left to right after the object and property, keeping the source
            // order of side effects.
            val indices = ArrayList<Value?>(items.size)
            for (node in items) {
                indices.add(node.evaluate(context))
            }
            // The object is passed twice, as the target and as the receiver for the call.
            return IconCache.combine(objDiscard, prop, objDiscard, indices, sOp.optional, context)
        } else {
            // Any kind other than 0 takes this branch, so the source must be a lookup node there.
            val sOp = source as LookupOptions
            val objDiscard = sOp.receiver.evaluate(context)
            if ((objDiscard == null || objDiscard == UndefinedValue.INSTANCE) && sOp.optional) {
                return UndefinedValue.INSTANCE
            }
            if (objDiscard == null) {
                val agent = context.resolve().agent()
                // The fixed name is put in the message, since no evaluated property exists yet.
                val errVal = JsValues.ofString("Can't get properties (" + sOp.name + ") of " + objDiscard)
                throw Errors.createError(agent, ErrorNode(errVal), context) as Throwable
            }
            val prop = JsValues.ofString(sOp.name)
            val indices = ArrayList<Value?>(items.size)
            for (node in items) {
                indices.add(node.evaluate(context))
            }
            return IconCache.combine(objDiscard, prop, objDiscard, indices, sOp.optional, context)
        }
    }
}
