package app.flow.ops

import app.coroutine.ScriptException
import app.coroutine.UndefinedValue
import app.flow.BlockNode
import app.flow.EvalContext
import app.flow.ModuleScope
import app.values.JsValues

/**
 * Sets the property's value as an export of the enclosing module, under name, or as the default
 * export when name is null. Outside a module it ends in a ScriptException.
 */
class ExportProperty(val name: String?, val property: BlockNode) : BlockNode() {
    override suspend fun exportModule(context: EvalContext): Any {
        // Walk up to the enclosing module scope
        var ctx: EvalContext? = context
        while (ctx != null && ctx !is ModuleScope)
            ctx = ctx.parent

        val module = ctx as ModuleScope? ?: throw ScriptException("Export is only available from modules", null)
        module.exports.set(name?.let { JsValues.string(it) }, property.execute(context), context)
        return UndefinedValue
    }
}
