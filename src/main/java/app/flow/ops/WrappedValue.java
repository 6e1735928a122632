/*
 * Block node for a constant: evaluation returns the stored script value and ignores the context
 * and continuation. ErrorFunction uses one for its default message.
 */
package app.flow.ops;

import app.coroutine.Value;
import app.flow.BlockNode;
import app.flow.EvalContext;

import kotlin.coroutines.Continuation;

public final class WrappedValue extends BlockNode {
    public final Value value;

    @Override
    public final Object evaluate(EvalContext context, Continuation cont) {
        return this.value;
    }

    public WrappedValue(Value value) {
        super();
        this.value = value;
    }
}
