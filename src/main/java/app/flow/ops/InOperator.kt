/*
 * Evaluates a JavaScript-style 'in' test by evaluating the object, then the key, and returning
 * whether the object contains that key as a BooleanValue.
 */
package app.flow.ops

import app.flow.BindingTarget
import app.flow.BlockNode
import app.flow.EvalContext
import io.github.alexzhirkevich.keight.js.ArgumentList
import app.coroutine.BooleanValue
import io.github.alexzhirkevich.keight.js.JsAny
import app.coroutine.ScriptException
import io.github.alexzhirkevich.keight.js.construct
import script.Encoder
import text.jsValueOf

class InOperator(
    val property: BlockNode,
    val inObject: BlockNode,
) : BlockNode() {
    var pending: BindingTarget? = null

    override suspend fun evaluate(scope: EvalContext): Any {
        // While a binding target is pending, 'in' is rejected before either operand runs.
        if (pending != null) throw ScriptException("Unexpected token 'in'");
        val obj = inObject.execute(scope) as JsAny?
        if (obj == null) {
            // A null object raises an error from the engine's error constructor, with a message
            // starting "null is not an object".
            throw construct(
                Encoder.engineOf(scope).errorConstructor(),
                ArgumentList(jsValueOf("${obj} is not an object (can't use with 'in' operator)")),
                scope
            ) as Throwable
        }
        // The key is evaluated after the object, so the object expression's side effects happen
        // first.
        val key = property.execute(scope) as JsAny
        return BooleanValue(obj.contains(key, scope));
    }
}
