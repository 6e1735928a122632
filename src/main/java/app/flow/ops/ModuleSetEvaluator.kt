/*
 * Evaluates an import by turning the source expression into a module name, finding that module in
 * the engine, running it if needed, and binding each entry into the current scope.
 */
package app.flow.ops

import app.flow.BlockNode
import app.flow.EvalContext
import io.github.alexzhirkevich.keight.js.JsAny
import app.coroutine.ScriptException
import app.coroutine.UndefinedValue
import script.Encoder

class ModuleSetEvaluator(
    val entries: List<Any?>,
    val fromModule: BlockNode
) : BlockNode() {

    override suspend fun evaluate(scope: EvalContext): Any? {
        val encoder = Encoder.engineOf(scope)
        val moduleName = scope.asString(fromModule.execute(scope) as JsAny) as String
        // An unknown name throws instead of yielding undefined.
        val module = encoder.modules[moduleName]
            ?: throw ScriptException("Module with name '$moduleName' not found")
        // The module runs once before its exports are bound into this scope.
        module.invokeIfNeeded()
        // Each entry reads from the module's own runtime and writes into the importing scope.
        entries.forEach { (it as ImportEntry).import(module.runtime, scope) }
        // The import statement itself has no value.
        return UndefinedValue
    }
}
