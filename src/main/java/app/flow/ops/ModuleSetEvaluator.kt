package app.flow.ops

import app.flow.BlockNode
import app.flow.EvalContext
import io.github.alexzhirkevich.keight.js.JsAny
import app.coroutine.ScriptException
import script.Encoder

class ModuleSetEvaluator(
    val entries: List<Any?>,
    val fromModule: BlockNode
) : BlockNode() {

    override suspend fun evaluate(scope: EvalContext): Any? {
        val encoder = Encoder.engineOf(scope)
        // fromModule must yield a non-null JsAny whose string form is a String, or these casts
        // throw first.
        val moduleName = scope.asString(fromModule.execute(scope) as JsAny) as String
        val module = encoder.modules[moduleName]
        // The looked-up module is not used; evaluation always ends with this error.
        throw ScriptException("Module with name '$moduleName' not found");
    }
}
