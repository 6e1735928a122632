/*
 * Resolves a property against a nullable object, optionally consulting a fallback.
 */
package app.flow.ops

import app.coroutine.Value
import app.flow.EvalContext
import app.flow.Fallback

interface PropertyResolver {
    suspend fun resolve(obj: Value?, property: Any?, context: EvalContext, globalContext: Fallback?): Any?
}
