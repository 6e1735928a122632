package app.lambdas

import androidx.compose.runtime.withFrameNanos
import app.coroutine.DateConverter
import app.coroutine.Encoder
import app.flow.ops.WrappedValue
import app.favorites.JsValues
import app.flow.EvalContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format

/**
 * Suspend lambdas that share one class; [caseIndex] selects the body:
 *  0. waits for frames while the scope is active
 *  1. "date" argument formatted as an ISO date-time string value
 *  2. "num" argument as a number value
 *  3. "obj" argument encoded as an object
 *  4. "__str" argument as a string value
 */
class TemplateEvalLambda(private val caseIndex: Int) : suspend (Any?) -> Any? {
    /**
     * Any caseIndex other than 0 to 3 runs case 4, and the cast fails with ClassCastException if
     * the argument type does not match the selected case.
     */
    override suspend fun invoke(arg: Any?): Any? = when (caseIndex) {
        0 -> invokeCase0(arg as CoroutineScope)
        1 -> invokeCase1(arg as EvalContext)
        2 -> invokeCase2(arg as EvalContext)
        3 -> invokeCase3(arg as EvalContext)
        else -> invokeCase4(arg as EvalContext)
    }

    /** Suspends once per frame until the scope is no longer active. */
    private suspend fun invokeCase0(scope: CoroutineScope): Any? {
        // Checks the scope's own context, not the caller's, so the loop ends when that scope is
        // cancelled.
        while (scope.coroutineContext.isActive) {
            // The empty frame callback only paces the loop to one iteration per frame; the frame
            // time is ignored.
            withFrameNanos { }
        }

        return Unit
    }

    /** Reads the "date" argument and returns it as an ISO formatted string value. */
    private suspend fun invokeCase1(context: EvalContext): Any? {
        val name = JsValues.fromString("date")
        val value = context.argument(name)
        // The raw argument is wrapped before conversion; the result's dateTime is formatted
        // without any zone.
        val date = DateConverter.convert(context, WrappedValue(value))
        return JsValues.fromString(date.dateTime.format(LocalDateTime.Formats.ISO))
    }

    /** Reads the "num" argument and returns it as a number value. */
    private suspend fun invokeCase2(context: EvalContext): Any? {
        val name = JsValues.fromString("num")
        val value = context.argument(name)
        // Conversion goes through the context, so coercion follows its rules rather than a plain
        // cast.
        val number = context.toNumber(value)
        return JsValues.fromNumber(number)
    }

    /** Reads the "obj" argument and returns it encoded as an object. */
    private suspend fun invokeCase3(context: EvalContext): Any? {
        val name = JsValues.fromString("obj")
        val value = context.argument(name)
        return Encoder.encodeObject(context, value)
    }

    /** Reads the "__str" argument and returns it as a string value. */
    private suspend fun invokeCase4(context: EvalContext): Any? {
        val name = JsValues.fromString("__str")
        val value = context.argument(name)
        // Uses the context's stringify rather than toString, so the text follows the evaluator's
        // conversion.
        val text = context.stringify(value)
        return JsValues.fromString(text)
    }
}
