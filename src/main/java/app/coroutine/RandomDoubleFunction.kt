/*
 * Returns a pseudo-random double in [0, 1) from Kotlin's default Random as a script number.
 */
package app.coroutine

import app.flow.EvalContext
import values.JsValues

internal class RandomDoubleFunction : RegisteredFunction {
    override suspend operator fun invoke(context: EvalContext, args: List<Any?>): Any = JsValues.number(kotlin.random.Random.nextDouble())
}
