/*
 * Reads one date/time field, or one view of the current value, chosen by the constructor index n,
 * and wraps it as a script number, string or boolean. Cases 0 to 24 read the context's date-time
 * holder: some convert localHolder to an instant through the holder's zone, and the rest read
 * calendar fields through local() or straight from localHolder. Cases 25 and up inspect
 * context.currentValue() instead. The args list is never read.
 */
package app.coroutine

import app.flow.EvalContext
import app.lambdas.InstantConverter
import calendar.monthNumber
import datetime.DefaultOffsetResolver
import datetime.LocalTimeWrapper
import values.JsValues

// One class serves many date/time properties; n selects which one is read.
internal class TimeFieldFunction(private val n: Int) : RegisteredFunction {
    /**
     * n is fixed at construction, so an instance always takes the same branch; any n outside 0 to
     * 27, negatives included, falls to the else branch.
     */
    override suspend operator fun invoke(context: EvalContext, args: List<Any?>): Any? =
        when (n) {
            // Epoch milliseconds of the working date-time
            0 ->
                run {
                    // Resolves localHolder to an instant in the holder's zone, with
                    // DefaultOffsetResolver choosing the offset, and returns its epoch
                    // milliseconds.
                    val h = DateTimeSupport.holder(context)
                    JsValues.number(InstantConverter.toInstant(h.localHolder, h.zone, DefaultOffsetResolver).toEpochMilliseconds())
                }

            // Zone offset in minutes
            1 ->
                run {
                    val h = DateTimeSupport.holder(context)
                    // The offset is taken at that same instant and divided by 60 in integers,
                    // truncating toward zero: +05:30 is 19800 s, giving 330.
                    JsValues.number(h.zone.offsetAt(InstantConverter.toInstant(h.localHolder, h.zone, DefaultOffsetResolver)).totalSeconds / 60)
                }

            2 ->
                JsValues.number(DateTimeSupport.holder(context).local().dayOfMonth)

            // Kotlin's % keeps the sign of dayIndex, so the result stays within 0 to 6 only for a
            // non-negative index.
            3 ->
                JsValues.number(dayIndex(DateTimeSupport.holder(context).local().date()) % 7)

            4 ->
                JsValues.number(DateTimeSupport.holder(context).local().year)

            5 ->
                JsValues.number(DateTimeSupport.holder(context).local().hour)

            6 ->
                JsValues.number(DateTimeSupport.holder(context).local().minute)

            7 ->
                JsValues.number(monthNumber(DateTimeSupport.holder(context).local().month()))

            8 ->
                JsValues.number(DateTimeSupport.holder(context).local().second)

            // From here on, fields come straight from localHolder, not through local() as in cases
            // 2 to 8.
            9 ->
                JsValues.number(DateTimeSupport.holder(context).localHolder.dayOfMonth)

            10 ->
                JsValues.number(dayIndex(DateTimeSupport.holder(context).localHolder.date()) % 7)

            11 ->
                JsValues.string(
                    DateTimeSupport
                        .holder(context)
                        .localHolder
                        .datePart()
                        .toString(),
                )

            // Same output as case 11: the text of the date part.
            12 ->
                JsValues.string(
                    DateTimeSupport
                        .holder(context)
                        .localHolder
                        .datePart()
                        .toString(),
                )

            13 ->
                JsValues.string(
                    LocalTimeWrapper(
                        DateTimeSupport
                            .holder(context)
                            .localHolder
                            .dateTime
                            .toLocalTime(),
                    ).toString(),
                )

            // Same output as case 13.
            14 ->
                JsValues.string(
                    LocalTimeWrapper(
                        DateTimeSupport
                            .holder(context)
                            .localHolder
                            .dateTime
                            .toLocalTime(),
                    ).toString(),
                )

            15 ->
                JsValues.string(DateTimeSupport.holder(context).localHolder.toString())

            // Same value as case 20.
            16 ->
                JsValues.number(DateTimeSupport.holder(context).localHolder.year)

            17 ->
                JsValues.string(DateTimeSupport.holder(context).local().toString())

            18 ->
                JsValues.string(DateTimeSupport.holder(context).localHolder.toString())

            19 ->
                run {
                    // Same computation as case 0.
                    val h = DateTimeSupport.holder(context)
                    JsValues.number(InstantConverter.toInstant(h.localHolder, h.zone, DefaultOffsetResolver).toEpochMilliseconds())
                }

            20 ->
                JsValues.number(DateTimeSupport.holder(context).localHolder.year)

            21 ->
                JsValues.number(DateTimeSupport.holder(context).localHolder.hour)

            22 ->
                JsValues.number(DateTimeSupport.holder(context).localHolder.minute)

            23 ->
                JsValues.number(monthNumber(DateTimeSupport.holder(context).localHolder.month()))

            24 ->
                JsValues.number(DateTimeSupport.holder(context).localHolder.second)

            // Numeric values are unwrapped; anything else is returned as is
            25 -> {
                // NumberValue and WrappedValue are re-wrapped as script numbers from their value;
                // any other value, null included, is returned untouched.
                val cv = context.currentValue()
                when (cv) {
                    is NumberValue -> JsValues.number(cv.value)
                    is WrappedValue -> JsValues.number(cv.value)
                    else -> cv
                }
            }

            26 -> {
                val cv = context.currentValue()
                // A non-literal gives false instead of failing; for a literal, its own isTrue()
                // decides.
                if (cv !is LiteralNode) BooleanValue(false) else BooleanValue(cv.isTrue())
            }

            // Same result as the else branch.
            27 ->
                JsValues.string(context.currentValue().toString())

            else -> JsValues.string(context.currentValue().toString())
        }
}
