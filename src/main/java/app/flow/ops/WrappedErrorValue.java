/*
 * Block node that evaluates to its stored native function whatever the context is. It has the same
 * shape as ObjectValue and is also tagged as a Wrapper.
 */
package app.flow.ops;

import app.coroutine.NativeFunction;
import app.flow.BlockNode;
import app.flow.EvalContext;

import kotlin.coroutines.Continuation;

public final class WrappedErrorValue extends BlockNode implements Wrapper {
    public final NativeFunction function;

    public WrappedErrorValue(NativeFunction function) {
        this.function = function;
    }

    @Override
    public final Object evaluate(EvalContext context, Continuation cont) {
        return this.function;
    }
}
