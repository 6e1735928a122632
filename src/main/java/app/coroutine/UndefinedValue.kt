/*
 * A singleton Node for undefined: it has type and text "undefined", has no keys, and returns
 * itself as both its primitive and unwrapped form. Reading a property raises a TypeError.
 */
package app.coroutine

import app.flow.EvalContext
import app.nodes.defaultHasProperty

internal object UndefinedValue : Node {
    override val type: String = "undefined"

    override fun toString(): String = "undefined"

    override suspend fun keys(runtime: EvalContext, preserveUndefinedItems: Boolean): Any? =
        emptyList<Any?>()

    override suspend fun getProperty(node: Node, runtime: EvalContext): Any? {
        val e = runtime.typeError("Can't read properties of undefined")
        // Returns whatever throwError gives back.
        return runtime.throwError(e)
    }

    override suspend fun toPrimitive(runtime: EvalContext): Any? = this
    override fun unwrap(runtime: EvalContext): Any? = this
    override suspend fun hasProperty(node: Node, runtime: EvalContext): Any? {
        return defaultHasProperty(this, node, runtime)
    }
    override suspend fun deleteProperty(node: Node, runtime: EvalContext): Any? {
        // Every delete reports success and changes nothing.
        return true
    }
}
