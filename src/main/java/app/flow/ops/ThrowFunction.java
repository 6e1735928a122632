/*
 * ErrorFunction subtype that adds nothing, so it behaves exactly like its parent.
 */
package app.flow.ops;

import app.coroutine.JsObject;

import kotlin.jvm.functions.Function1;

public final class ThrowFunction extends ErrorFunction {
    public ThrowFunction(String name, JsObject object, Function1 function) {
        super(name, object, function);
    }
}
