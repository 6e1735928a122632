/*
 * Forwards an increment of the given value to the evaluation context's inc.
 */
package app.flow.ops

import app.flow.EvalContext
import io.github.alexzhirkevich.keight.js.JsAny

object IncrementReference {
    suspend operator fun invoke(runtime: EvalContext, ref: JsAny) = runtime.inc(ref)
}
