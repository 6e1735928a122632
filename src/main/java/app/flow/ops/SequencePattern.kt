/*
 * Matches each sub-pattern in order against a value, optionally passing the value through a
 * resolver first, and binds all results into one target; bound names are collected from every
 * sub-pattern at construction.
 */
package app.flow.ops

import app.coroutine.ScriptException
import app.coroutine.SingleArgument
import app.coroutine.Value
import app.coroutine.raise
import app.flow.BindingTarget
import app.flow.EvalContext
import app.flow.Fallback
import app.runtime.encoder
import app.values.JsValues
import kotlin.reflect.KClass

class SequencePattern(
    private val elements: ArrayList<Pattern2>,
    private val rest: PropertyResolver?,
    private val expectedClass: KClass<*>
) : Pattern2 {

    private val names: List<String> = elements.flatMap { it.getNames() }

    init {
        if (elements.isNotEmpty()) {
            // Construction fails when an IterableDestructor is present but is not the last
            // element; a list with none passes.
            if (elements.any { it is IterableDestructor } && elements.last() !is IterableDestructor) {
                throw ScriptException("Rest element must be last element", null)
            }
        }
    }

    override suspend fun match(node: Value?, target: BindingTarget, context: EvalContext, fallback: Fallback?) {
        // Only for the DefaultPropertyResolver class, a null value with no fallback raises a
        // script error before any element is matched.
        if (expectedClass == DefaultPropertyResolver::class && node == null && fallback == null) {
            throw context.encoder.errorFunction().raise(
                SingleArgument(JsValues.string("cannot read properties of " + node)),
                context
            )
        }
        for (i in elements.indices) {
            // The resolver gets a null node and the whole value, so every element receives the
            // same resolved value.
            val value = if (rest != null) rest.resolve(null, node, context, fallback) else node
            elements[i].match(value, target, context, fallback)
        }
    }

    override fun getNames(): List<String> = names
}
