/*
 * Block node that always evaluates to its stored native function and ignores both the context and
 * the continuation. It is tagged with the empty Wrapper interface.
 */
package app.flow.ops;

import app.coroutine.NativeFunction;
import app.flow.BlockNode;
import app.flow.EvalContext;

import kotlin.coroutines.Continuation;

public final class ObjectValue extends BlockNode implements Wrapper {
    public final NativeFunction function;

    public ObjectValue(NativeFunction function) {
        super();
        this.function = function;
    }

    @Override
    public final Object evaluate(EvalContext context, Continuation cont) {
        return this.function;
    }
}
