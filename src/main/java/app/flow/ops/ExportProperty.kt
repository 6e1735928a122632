package app.flow.ops

import app.coroutine.ScriptException
import app.flow.BlockNode
import app.flow.EvalContext
import app.flow.ModuleScope

/**
 * Every path through exportModule ends in a ScriptException, so no value is ever returned.
 */
class ExportProperty(val name: String?, val property: BlockNode) : BlockNode() {
    override suspend fun exportModule(context: EvalContext): Any {
        // Walk up to the enclosing module scope
        var ctx: EvalContext? = context
        while (ctx != null && ctx !is ModuleScope)
            ctx = ctx.parent

        // This is reached whether or not a ModuleScope was found during the walk.
        throw ScriptException("Export is only available from modules", null)

    }
}
