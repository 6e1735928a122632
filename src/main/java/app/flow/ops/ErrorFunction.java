/*
 * Native function that hands one value to a stored callback: the first call argument when there is
 * one, otherwise a message built from "Uncaught " and the function's name. The superclass also
 * gets this callback, wrapped in a SessionsTask as the function body. The single declared
 * parameter, msg, defaults to a wrapped "Uncaught <name>" string value.
 */
package app.flow.ops;

import app.coroutine.JsObject;
import app.coroutine.NativeFunction;
import app.dispatch.Messages;
import app.dispatch.SessionsTask;
import app.flow.EvalContext;
import flow.FunctionBody;
import util.CollectionUtils;
import values.JsValues;

import com.google.android.gms.internal.measurement.c2_2;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public class ErrorFunction extends NativeFunction {
    public final Function1 function;

    public ErrorFunction(String name, JsObject object, Function1 function) {

        super(name, CollectionUtils.singletonList(
                c2_2.b("msg", new WrappedValue(
                        JsValues.of("Uncaught ".concat(name))), 2)),
                new FunctionBody(new SessionsTask(function, null, 29)),
                false, false, null,
                object, null, 184);
        this.function = function;
    }

    @Override
    public final Object invoke(List list, EvalContext context, Continuation cont) {
        Object value;
        // An empty argument list falls back to the built message. Arguments after the first are
        // ignored, and the callback's return value becomes the call result.
        value = list.size() > 0
                ? list.get(0) : Messages.concat("Uncaught ", name);
        return this.function.invoke(value);
    }
}
