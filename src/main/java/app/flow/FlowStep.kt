/*
 * Wraps a suspend function as a callable script object with pre-bound leading arguments. Each
 * invocation runs the function inside PromiseHelper.runBlock, which supplies the function's first
 * parameter. Binding builds a new step with the extra arguments appended, and calling prepends
 * those bound arguments. Property reads and checks fall back to PropertyLookup.
 */
package app.flow

import com.google.android.gms.internal.measurement.c2_2
import nodes.Node
import app.coroutine.UndefinedValue
import promises.PromiseHelper
import properties.PropertyLookup
import util.ListAccess

public class FlowStep(val node: Node, val args: List<Any?>, val function: suspend (Any?, List<Any?>) -> Any?) : Callable2 {

    /**
     * The list passes through unchanged, because only call adds the bound arguments.
     */
    override suspend fun invoke(list: List<Any?>, runtime: EvalContext): Any? {
        return PromiseHelper.runBlock(runtime, node) {
            function(it, list);
        }
    }

    override suspend fun get(key: Node, runtime: EvalContext): Any? {
        return PropertyLookup.get(this, key, runtime);
    }

    override suspend fun contains(key: Node, runtime: EvalContext): Any? {
        return PropertyLookup.has(this, key, runtime);
    }

    override suspend fun keys(runtime: EvalContext, includeSymbols: Boolean): Any? {
        return emptyList<Any>();
    }

    override fun unwrap(runtime: EvalContext): Any? {
        return c2_2.x(this, runtime);
    }

    override suspend fun prototype(runtime: EvalContext): Any? {
        return UndefinedValue;
    }

    /**
     * Removes nothing but still reports success.
     */
    override suspend fun delete(key: Node, runtime: EvalContext): Any? {
        return true;
    }

    // The receiver is ignored; bound arguments come first.
    override suspend fun call(thisArg: Node, list: List<Any?>, runtime: EvalContext): Any? {
        return invoke(ListAccess.concat(this.args, list), runtime)
    }

    override fun getType(): String {
        return "object"
    }

    /**
     * thisArg is ignored. For example, a step with args [a], bound with [b], then called with [c],
     * invokes with [a, b, c].
     */
    override fun bind(thisArg: Node, list: List<Any?>): Any? {
        return FlowStep(node, ListAccess.concat(args, list), function);
    }
}
