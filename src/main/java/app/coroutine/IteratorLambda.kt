/*
 * Advances a source iterator until the callback accepts an element, then returns that element as a
 * {value, done} step object. The callback receives each step's value together with av.j of the
 * shared index. The index is incremented before every call and kept in a Ref, so the count carries
 * across invocations.
 */
package app.coroutine

import app.flow.Callable2
import app.flow.EvalContext
import app.js.JsValues
import com.google.android.gms.internal.ads.av
import kotlin.jvm.internal.Ref

private class IteratorLambda(
    private val source: Value,
    private val callRuntime: EvalContext,
    private val callback: Callable2,
    private val index: Ref.IntRef
) {
    suspend operator fun invoke(runtime: EvalContext, ignored: Int): Any {
        val elements = Ref.ObjectRef<Any>().apply { element = UndefinedValue }
        val done = Ref.BooleanRef()
        while (true) {
            val g = Evaluator2.iteratorNext(source, runtime) as Value
            val value = g.getProperty(JsValues.ofString("value"), runtime) as Value
            // "done" counts only when the step result has it and its value is not falsy
            done.element =
                g.hasProperty(JsValues.ofString("done"), runtime) as Boolean && !(runtime.isFalsy(
                    g.getProperty(JsValues.ofString("done"), runtime)
                ) as Boolean)
            if (done.element) {
                break
            }
            // A truthy callback result accepts the element and ends the loop; a falsy result moves
            // on to the next step.
            if (!(callRuntime.isFalsy(
                    callback.call(
                        listOf(value, av.j(++index.element)),
                        runtime
                    )
                ) as Boolean)
            ) {
                elements.element = value
                break
            }
        }
        // When the source runs out, value stays UndefinedValue and done is true.
        return JsObject("Object").apply {
            this.put(JsValues.ofString("value"), elements.element as Value)
            this.put(JsValues.ofString("done"), BooleanValue(done.element))
        }
    }
}
