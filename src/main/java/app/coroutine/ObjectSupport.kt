package app.coroutine

import app.flow.EvalContext
import app.values.stringValue
import com.google.android.gms.internal.measurement.c2_2

/**
 * These keys are built once and shared by every lookup and definition.
 */
val PROTOTYPE_KEY: Value = stringValue("prototype")
val PROTO_KEY: Value = stringValue("__proto__")
val CONSTRUCTOR_KEY: Value = stringValue("constructor")

fun String.newFunction(
    invoke: Function3<Any?, Any?, Any?, Any?>,
    vararg args: NativeParam,
): NativeFunction = c2_2.c(this, invoke, *args)

fun String.newFunctionFromNames(
    paramNames: Array<String>,
    invoke: Function3<Any?, Any?, Any?, Any?>,
): NativeFunction =
    newFunction(
        invoke,
        *Array(paramNames.size) { i -> c2_2.b(paramNames[i], null, 6) },
    )

/**
 * When [isExtensible] holds, sets this object's `__proto__` to a new [ObjectValue]
 * around [objectProto].
 */
suspend fun LiteralNode.definePrototype(ctx: EvalContext, objectProto: Value) {
    // A non-extensible object is left without a new prototype and no error is raised.
    if (isExtensible()) {
        val proto = ObjectValue(objectProto)
        // The prototype is defined as neither enumerable nor configurable, so later scans and
        // deletes leave it in place.
        this.defineProperty(PROTO_KEY, proto, ctx, false, false, null)
    }
}

/**
 * When the object is extensible, defines its own `__proto__` as a new [ObjectValue]
 * around [objectProto].
 */
fun JsObject.defineProtoProperty(objectProto: Value) {
    if (!extensible) return
    val proto = ObjectValue(objectProto)
    defineOwn(PROTO_KEY, proto)
}
