/*
 * Runs one of several script functions chosen by variant: 0 to 5 apply a binary arithmetic
 * operation of the context to the first two arguments, and other variants evaluate the first
 * argument through a bridge built from the scope's channel.
 */
package app.loader

import app.coroutine.UndefinedValue
import app.coroutine.Value
import app.flow.EvalContext
import app.resolve.Resolver
import app.values.JsValues

/**
 * Script functions taking their arguments as a list; [variant] selects which one runs.
 */
internal class CallLambda(private val variant: Int) {

    suspend operator fun invoke(context: EvalContext, args: List<Value>): Any? = when (variant) {
        0 -> context.multiply(args[0], args[1])
        1 -> context.divide(args[0], args[1])
        2 -> context.add(args[0], args[1])
        3 -> context.add(args[0], args[1])
        4 -> context.add(args[0], args[1])
        5 -> context.subtract(args[0], args[1])
        else -> {
            val channel = JsValues.scopeOf(context).channel
            // With no channel, no bridge is built and undefined is returned.
            if (channel != null) {
                val bridge = Resolver.bridge(channel, context)
                Resolver.evaluate(context, args[0], bridge)
            } else {
                UndefinedValue.instance
            }
        }
    }
}
