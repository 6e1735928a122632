/*
 * Reads members from script values, either letting a Value property fetch itself from the object
 * or calling getMember with a key; unresolvable cases throw the context's error type cast to
 * Throwable.
 */
package app.flow.ops

import app.coroutine.ErrorNode
import app.coroutine.UndefinedValue
import app.coroutine.Value
import app.coroutine.errorNode
import app.flow.EvalContext
import app.flow.Fallback
import app.runtime.wrappedValue
import app.values.jsError

object DefaultPropertyResolver : PropertyResolver {
    override suspend fun resolve(obj: Value?, property: Any?, context: EvalContext, fallback: Fallback?): Any? {
        return when {
            property is Value && obj != null -> property.getMember(obj, context)
            // Null fallback allows one retry only; a non-Value result, or a null object, falls to
            // the error branch.
            fallback != null -> resolve(obj, fallback.resolve(context), context, null)
            else -> {
                throw context.wrappedValue.errorType.errorNode(
                    ErrorNode("can't get properties of $property".jsError()),
                    context
                ) as Throwable
            }
        }
    }

    suspend fun getProperty(obj: Value?, checkUndefined: Boolean, key: Value?, context: EvalContext): Any? {
        if (checkUndefined) {
            val undefined = UndefinedValue
            if (obj == null || obj == undefined) {
                return undefined
            }
        }

        return if (obj != null) {
            obj.getMember(key, context)
        } else {
            // Reached only for a null object with checkUndefined false, so the message shows null.
            throw context.wrappedValue.errorType.errorNode(
                ErrorNode("Cannot get properties of $obj".jsError()),
                context
            ) as Throwable
        }
    }
}
