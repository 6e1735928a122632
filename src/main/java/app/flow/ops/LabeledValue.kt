/*
 * Delegates evaluation to the wrapped node, and a MessageSink node is given the label's string
 * once, at construction.
 */
package app.flow.ops

import app.coroutine.Value
import app.flow.BlockNode
import app.flow.EvalContext

class LabeledValue(val label: Value?, val value: BlockNode) : BlockNode() {
    init {
        if (value is MessageSink)
            value.log(label.toString())
    }

    override suspend fun execute(context: EvalContext): Value? {
        return value.evaluate(context)
    }
}
