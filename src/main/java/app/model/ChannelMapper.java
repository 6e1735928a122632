/*
 * Adapts a BatchProcessor into a one-argument function. On each call it resolves a request from
 * the source EvalContext through script.JsValues.requestOf and runs processor.evaluate on it. It
 * then wraps one component of that result for the target context with script.JsValues.wrap. The
 * int kind is fixed at construction and picks which component is used, so one instance always
 * returns the same slot.
 */
package app.model;

import app.flow.EvalContext;
import kotlin.jvm.functions.Function1;

public final class ChannelMapper implements Function1 {
    public final int kind;
    public final EvalContext source;
    public final BatchProcessor processor;
    public final EvalContext target;

    public ChannelMapper(BatchProcessor processor, EvalContext source, EvalContext target, int kind) {
        this.kind = kind;
        this.processor = processor;
        this.source = source;
        this.target = target;
    }

    @Override
    public final Object invoke(Object input) {
        int kind = this.kind;
        // The cast throws ClassCastException if the argument is not a runtime.Request.
        runtime.Request request = (runtime.Request) input;
        // Which slot is wrapped: kind 0 takes third, kind 1 takes first, and every other value,
        // negatives included, takes second. Each branch resolves its request from source.
        switch (kind) {
            case 0:
                {
                    runtime.Request resolved = script.JsValues.requestOf(this.source);
                    Object floatVal = this.processor.evaluate(resolved).third;
                    return script.JsValues.wrap(floatVal, this.target);
                }
            case 1:
                {
                    runtime.Request resolved = script.JsValues.requestOf(this.source);
                    Object longVal = this.processor.evaluate(resolved).first;
                    return script.JsValues.wrap(longVal, this.target);
                }
            default:
                {
                    runtime.Request resolved = script.JsValues.requestOf(this.source);
                    Object value = this.processor.evaluate(resolved).second;
                    return script.JsValues.wrap(value, this.target);
                }
        }
    }
}
