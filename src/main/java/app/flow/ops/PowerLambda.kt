/*
 * Evaluates the base and then the exponent, converts each to a number and then to a double, and
 * returns the base raised to the exponent as a number value.
 */
package app.flow.ops

import app.coroutine.Value
import app.flow.BlockNode
import app.flow.EvalContext
import app.values.JsValues

class PowerLambda(
    private val baseSelector: BlockNode,
    private val exponentSelector: BlockNode
) {
    suspend operator fun invoke(frame: EvalContext): Value {
        val b = frame.toNumber(baseSelector.evaluate(frame)).toDouble()
        val e = frame.toNumber(exponentSelector.evaluate(frame)).toDouble()
        return JsValues.number(Math.pow(b, e))
    }
}
