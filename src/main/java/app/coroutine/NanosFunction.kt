/*
 * Returns the nanosecond field of the context's local date-time as a script number.
 */
package app.coroutine

import app.flow.EvalContext
import values.JsValues
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class NanosFunction : RegisteredFunction {
    /**
     * The round trip through a nanosecond Duration gives back the same whole count.
     */
    override suspend operator fun invoke(context: EvalContext, args: List<Any?>): Any =
        JsValues.number(
            DateTimeSupport.holder(context).local().nanosecond.toDuration(DurationUnit.NANOSECONDS).inWholeNanoseconds,
        )
}
