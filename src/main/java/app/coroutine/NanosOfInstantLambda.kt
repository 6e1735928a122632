/*
 * Takes the instant from DateTimeSupport.now for this runtime and returns its nano field as a
 * nanosecond Duration, passed through Duration.d and wrapped by JsValues.of.
 */
package app.coroutine

import app.flow.EvalContext
import app.values.JsValues
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private class NanosOfInstantLambda : suspend (EvalContext, List<Any?>) -> Any? {
    override suspend fun invoke(runtime: EvalContext, args: List<Any?>): Any? {
        val instant = DateTimeSupport.now(runtime)
        val nanos = instant.time.value.nano
        return JsValues.of(Duration.d(nanos.toDuration(DurationUnit.NANOSECONDS)))
    }
}
