/*
 * Converts the first argument to a string, parses it with Instant.c, and returns the c() result
 * wrapped by JsValues.of.
 */
package app.coroutine

import app.flow.EvalContext
import app.values.JsValues
import kotlin.time.Instant

private class ParseInstantLambda : suspend (EvalContext, List<Any?>) -> Any? {
    override suspend fun invoke(runtime: EvalContext, args: List<Any?>): Any? {
        // An empty argument list throws here.
        val text = runtime.toStringValue(args[0] as Node) as String
        val instant = Instant.c(text)
        return JsValues.of(instant.c())
    }
}
