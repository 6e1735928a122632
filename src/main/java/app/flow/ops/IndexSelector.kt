/*
 * Fetches the element at a fixed position from a list, giving undefined when out of range or not a
 * list and raising a script error on null; an undefined result then tries the fallback list.
 */
package app.flow.ops

import app.coroutine.SingleArgument
import app.coroutine.UndefinedValue
import app.coroutine.Value
import app.coroutine.raise
import app.flow.EvalContext
import app.flow.Fallback
import app.runtime.encoder
import app.values.JsValues

class IndexSelector(private val index: Int) : PropertyResolver {

    override suspend fun resolve(node: Value?, value: Any?, context: EvalContext, fallback: Fallback?): Value? {
        val undefined = UndefinedValue
        var result: Value

        if (value is List<*>) {
            // Negative indices and index equal to size give undefined, so index 2 on a two-element
            // list is undefined.
            result = if (index >= 0 && index < value.size)
                (value as List<Value>)[index]
            else
                undefined
        } else if (value == null) {
            throw context.encoder.errorFunction().raise(
                SingleArgument(JsValues.string("null is not iterable")),
                context
            )
        } else {
            result = undefined
        }

        // This also runs when the stored element is itself undefined; a short or non-list fallback
        // keeps undefined.
        if (result == undefined && fallback != null) {
            val fb = fallback.resolve(context)
            if (fb is List<*> && index >= 0 && index < fb.size) {
                result = (fb as List<Value>)[index]
            }
        }

        return result
    }
}
