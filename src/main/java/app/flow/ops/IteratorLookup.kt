package app.flow.ops

import app.coroutine.SymbolKey
import app.coroutine.Value
import app.flow.BlockNode
import app.flow.Callable2
import app.flow.EvalContext

/**
 * Evaluates [inner] and reads its `Symbol.iterator` member. A callable member is invoked with the
 * object as receiver and no arguments, and any other member is returned unchanged. The result is
 * null when the object or the member is null.
 */
class IteratorLookup(value: BlockNode) : BlockNode() {
    val inner: BlockNode = value

    override suspend fun iterate(context: EvalContext): Value? {
        // A null object short-circuits before the member lookup, so no error is raised.
        val obj = inner.evaluate(context) ?: return null
        val lookupRef = "Symbol.iterator"
        // The member is read by symbol key, not by a string property named like the symbol.
        return when (val v = obj.get(SymbolKey(lookupRef), context)) {
            null -> null
            is Callable2 -> v.call(obj, emptyList(), context)
            else -> v
        }
    }
}
