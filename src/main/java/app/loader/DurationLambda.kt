package app.loader

import app.flow.EvalContext

/**
 * Values read from the context's scope; [variant] selects which one is returned.
 */
internal class DurationLambda(private val context: ScriptContext, private val variant: Int) {

    /**
     * Any variant other than 0, 1 or 2, including negatives, returns the property.
     */
    suspend operator fun invoke(caller: EvalContext): Any? = when (variant) {
        // Elapsed time in seconds
        0 -> numberValue(context.scope.elapsed().inWholeMilliseconds / 1000.0f)
        1 -> context.scope.composition
        2 -> context.scope.layer
        else -> context.scope.property
    }
}
