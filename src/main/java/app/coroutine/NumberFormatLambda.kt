/*
 * Formats a popped value with one of four operations chosen by an integer variant: fixed decimals,
 * radix conversion, start padding or end padding. Each branch evaluates its arguments through
 * EvalContext first, then pops the value to format, so that value must already be on the context's
 * stack. The result is wrapped with toValue.
 */
package app.coroutine

import app.dispatch.toValue
import app.flow.EvalContext
import kotlin.math.roundToLong

internal class NumberFormatLambda(
    private val variant: Int,
) : suspend (EvalContext, List<Value>) -> Any? {

    /**
     * Variants 0 to 2 select specific operations; any other value, including negatives, selects
     * padEnd.
     */
    override suspend fun invoke(context: EvalContext, args: List<Value>): Any? = when (variant) {
        0 -> toFixed(context, args)
        1 -> toRadix(context, args)
        2 -> padStart(context, args)
        else -> padEnd(context, args)
    }

    private suspend fun toFixed(context: EvalContext, args: List<Value>): Any? {
        // A missing or null first argument means 0 fraction digits; a non-numeric result throws
        // ClassCastException.
        val fractionDigits = args.getOrNull(0)?.let { (context.evaluate(it) as Number?)?.toInt() } ?: 0
        val value = (context.evaluate(context.pop()) as Number).toDouble()

        fun toFixed(value: Double): String {
            // With zero digits the value is rounded to the nearest whole number, e.g. 2.5 gives
            // "3".
            if (fractionDigits == 0) return value.roundToLong().toString()
            val tempString = NumberGlobals.roundToDigits(fractionDigits, value).toString()
            val integralPart = tempString.substringBefore(".")
            // The fraction is cut to fractionDigits and then zero-padded, so a tempString of "1.5"
            // with 2 digits gives "1.50", while "3" with no dot returns "3".
            val fractionPart = tempString.substringAfter(".", "").take(fractionDigits)
            return when {
                fractionPart.isEmpty() -> integralPart
                else -> "$integralPart.${fractionPart.padEnd(fractionDigits, '0')}"
            }
        }
        return toValue(toFixed(value))
    }

    private suspend fun toRadix(context: EvalContext, args: List<Value>): Any? {
        // The radix defaults to 10 when no argument is given or it evaluates to null.
        val radix = if (args.isEmpty()) 10 else args.getOrNull(0)?.let { (context.evaluate(it) as Number?)?.toInt() } ?: 10
        // Only Long values use the radix, e.g. 255L with radix 16 gives "ff"; other Number types
        // ignore it.
        return when (val number = context.evaluate(context.pop()) as Number) {
            is Long -> {
                toValue(number.toString(radix))
            }

            else -> toValue(number.toString())
        }
    }

    private suspend fun padStart(context: EvalContext, args: List<Value>): Any? {
        val maxLength = (context.evaluate(args[0]) as Number).toInt()
        val fillString = context.evaluateString(args[1])

        val popped = context.pop()
        val number = try {
            popped as CharSequence
        } catch (_: ClassCastException) {
            // A non-text value is reported through raise, and raise's result is returned instead
            // of a string.
            return context.raise(
                "Cannot convert $popped to ${CharSequence::class}",
            )
        }

        // Zero or negative means the text is already long enough and no fill is added.
        val padLength = maxLength - number.length

        fun CharSequence.padStart(maxLength: Int, fill: String): String = buildString {
            // An empty fill string cannot make progress, so no padding is added then.
            while (fill.isNotEmpty() && length < padLength) {
                // take trims the last repeat so the fill never overshoots, e.g. padLength 5 with
                // fill "ab" adds "ab", "ab", "a".
                append(fill.take(padLength - length))
            }
            append(this@padStart)
        }

        return toValue(number.padStart(maxLength, fillString))
    }

    private suspend fun padEnd(context: EvalContext, args: List<Value>): Any? {
        val maxLength = (context.evaluate(args[0]) as Number).toInt()
        val fillString = context.evaluateString(args[1])

        val popped = context.pop()
        val string = try {
            popped as CharSequence
        } catch (_: ClassCastException) {
            return context.raise(
                "Cannot convert $popped to ${CharSequence::class}",
            )
        }

        return toValue(
            buildString {
                // The text goes in first and the loop measures the whole builder, so "7" with
                // maxLength 3 and fill "0" gives "700".
                append(string)
                // An empty fill string cannot make progress, so no padding is added then.
                while (fillString.isNotEmpty() && length < maxLength) {
                    append(fillString.take(maxLength - length))
                }
            },
        )
    }
}
