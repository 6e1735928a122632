package app.coroutine

import app.flow.EvalContext
import app.lambdas.InstantConverter
import kotlin.time.Instant

// Sets the local date-time from epoch milliseconds given as the first argument.
internal class InstantFunction : RegisteredFunction {
    override suspend operator fun invoke(context: EvalContext, args: List<Any?>): Any? {
        val holder = DateTimeSupport.holder(context)
        // Throws if no argument is given or it does not evaluate to a Number; fractional
        // milliseconds are truncated.
        val millis = (context.evaluate(args[0]) as Number).toLong()
        // The zone is read after the instant is built, so the local time shown always matches the
        // current zone.
        holder.localHolder = InstantConverter.toLocalDateTime(Instant.fromEpochMilliseconds(millis), DateTimeSupport.holder(context).zone)
        return Markers.done
    }
}
