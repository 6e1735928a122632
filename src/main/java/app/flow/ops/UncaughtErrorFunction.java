/*
 * ErrorFunction subtype with no added behavior; construction and invocation come entirely from the
 * parent.
 */
package app.flow.ops;

import app.coroutine.JsObject;

import kotlin.jvm.functions.Function1;

public final class UncaughtErrorFunction extends ErrorFunction {
    public UncaughtErrorFunction(String name, JsObject jsObject, Function1 function) {
        super(name, jsObject, function);
    }
}
