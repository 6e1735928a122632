/*
 * Evaluates a conditional whose test's truthiness picks a branch that always runs when present;
 * its value is returned only when expected is true, otherwise UndefinedValue.
 */
package app.flow.ops

import app.flow.BlockNode
import app.flow.EvalContext
import io.github.alexzhirkevich.keight.js.JsAny
import app.coroutine.UndefinedValue

suspend fun ResolveLambda(test: BlockNode, ifTrue: BlockNode?, ifFalse: BlockNode?, expected: Boolean, runtime: EvalContext): Any? {
    val evaluated = test.execute(runtime);
    val passed = runtime.isTruthy(evaluated) as Boolean;
    val block = if (passed) ifTrue else ifFalse
    val result = block?.execute(runtime) as JsAny?
    return if (expected) {
        result
    } else {
        UndefinedValue
    }
}
