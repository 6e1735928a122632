/*
 * Returns the current system-clock time, passed through c() and wrapped by JsValues.of; ignores
 * runtime and args.
 */
package app.coroutine

import app.flow.EvalContext
import app.values.JsValues
import kotlin.time.Clock

private class CurrentTimeLambda : suspend (EvalContext, List<Any?>) -> Any? {
    override suspend fun invoke(runtime: EvalContext, args: List<Any?>): Any? {
        return JsValues.of(Clock.System.now().c())
    }
}
