/*
 * Turns script source into a callable function by tokenizing it, preparing statements and parsing
 * them as one block. The block is wrapped in an executor bound to the script context, and that
 * executor is wrapped in a tagged delegate.
 */
package app.loader

import app.coroutine.ScriptException
import app.delegate.TaggedDelegate
import app.dispatch.BlockExecutor
import app.flow.ScriptFunction
import app.parser.BlockKind
import app.parser.Builders
import app.parser.ParserFactory

internal class ScriptCompiler(val context: ScriptContext) {

    @Throws(ScriptException::class)
    fun compile(script: String): ScriptFunction {
        // Wrapped in braces so the whole script parses as one block
        val wrapped = "{\n$script\n}"
        val tokens = ParserFactory.tokenize(wrapped.toList().listIterator(), false)
        val stmts = Builders.prepare(tokens).listIterator()
        val node = Builders.parseBlock(stmts, BlockKind.Block, true, emptyList(), 8)
        // Every block compiled here shares this compiler's context.
        val executor = BlockExecutor(context, node)
        return TaggedDelegate(executor, 15)
    }
}
