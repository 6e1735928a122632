package app.coroutine

import app.flow.EvalContext
import app.values.numberValue

/**
 * Applies [roundToDigits] to `this` number with the digit count from the first argument;
 * without a first argument, or with undefined, the number is returned as it is.
 */
internal class NumericCoroutine : suspend (EvalContext, List<Any?>) -> Any? {
    override suspend operator fun invoke(ctx: EvalContext, av: List<Any?>): Any? {
        val number = ctx.numberOf(ctx.thisValue()) as Number
        // A precision of 3 is passed on as 2, so the digit count given by the caller is shifted
        // down by one before rounding.
        val precision = if (av.isEmpty() || av[0] == UNDEFINED) null else (ctx.numberOf(av[0] as Value) as Number).toInt()
        // Without a precision the number is returned unrounded.
        if (precision == null) {
            return numberValue(number)
        }
        return numberValue(
            roundToDigits(precision - 1, number.toDouble()),
        )
    }
}
