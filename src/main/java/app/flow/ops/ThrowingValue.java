/*
 * Block node whose evaluation always throws: kind 0 produces a StringThrowable and any other kind
 * an OtherStringThrowable, both carrying the stored message.
 */
package app.flow.ops;

import app.flow.BlockNode;
import app.flow.EvalContext;

import kotlin.coroutines.Continuation;

public final class ThrowingValue extends BlockNode {
    public final String message;
    public final int kind;

    @Override
    public final Object evaluate(EvalContext context, Continuation continuation) {
        ScriptThrowable throwable;
        throwable = kind == 0
                ? new StringThrowable(message)
                : new OtherStringThrowable(message);
        // sneakyThrow never returns normally. The outer throw only tells flow analysis that this
        // method cannot complete, so no return value is needed.
        throw sneakyThrow(throwable);
    }

    public ThrowingValue(String message, int kind) {
        super();
        this.kind = kind;
        this.message = message;
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // as it is.
        throw (T) thrown;
    }
}
