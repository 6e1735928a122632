/*
 * Presents the cache owner held by the options as a script object. Reads, writes, deletes and
 * existence checks go to that owner, which is fetched from the options on each call. Enumeration
 * methods report no keys, so code that lists properties sees an empty object even when lookups
 * succeed. There is no prototype, every key counts as writable, and the object stays extensible.
 */
package app.flow

import app.loader.CacheOwner
import core.Options
import app.coroutine.LiteralNode
import nodes.Node
import app.coroutine.ObjectValue
import nodes.PropertyAccess
import nodes.PropertyDescriptor
import app.coroutine.PropertySettable
import app.coroutine.UndefinedValue
import properties.PropertyLookup
import util.EmptyValues

/** Object view whose properties all live in the cache owner held by [options]. */
public class FlowRuntime(val options: Options) : LiteralNode {

    /**
     * The passed runtime is never used. Both the stored-value path and the fallback use the owner
     * as the evaluation context.
     */
    override suspend fun get(key: Node, runtime: EvalContext): Any? {
        val owner: EvalContext = options.cacheOwner as CacheOwner
        // Unknown keys fall back to the default lookup, resolved against the owner.
        return if (owner.contains(key)) owner.get(key) else PropertyLookup.get(this, key, owner)
    }

    /**
     * Returns EmptyValues no matter what the owner holds.
     */
    override fun properties(): Any? { return EmptyValues; }

    override suspend fun contains(key: Node, runtime: EvalContext): Any? {
        val owner = options.cacheOwner as CacheOwner
        return owner.contains(key)
    }

    /**
     * Like ownKeys and ownSymbols, this returns an empty list, so enumeration disagrees with
     * contains for stored keys.
     */
    override suspend fun keys(runtime: EvalContext, includeSymbols: Boolean): Any? {
        return emptyList<Any>();
    }

    /**
     * An absent key yields null rather than an undefined descriptor. A present key wraps whatever
     * get returns, which for stored keys is the owner's value.
     */
    override suspend fun getOwnPropertyDescriptor(key: Node): Any? {
        val owner: EvalContext = options.cacheOwner as CacheOwner
        if (!owner.contains(key))
            return null

        // Every stored value is writable, enumerable and configurable.
        return PropertyDescriptor(ObjectValue(get(key, owner) as Node?), true, true, true)
    }

    /**
     * Has no effect, which keeps isExtensible returning true.
     */
    override fun preventExtensions() { }

    override fun unwrap(runtime: EvalContext): Any { return this }

    /**
     * Writes straight to the owner and passes null as the third argument.
     */
    override suspend fun set(key: Node, value: Node?, runtime: EvalContext) {
        val owner = options.cacheOwner as CacheOwner
        owner.set(key, value, null)
    }

    /**
     * The writable, enumerable and configurable flags are dropped, so defining a property acts as
     * plain assignment of the resolved value.
     */
    override suspend fun defineOwnProperty(key: Node, value: PropertySettable, runtime: EvalContext, writable: Boolean?, enumerable: Boolean?, configurable: Boolean?) {
        set(key, value.getValue(runtime) as Node?, runtime)
    }

    override suspend fun prototype(runtime: EvalContext): Any? {
        return UndefinedValue;
    }

    override fun isExtensible(): Boolean {
        return true
    }

    /**
     * Reports true whatever the owner's delete does.
     */
    override suspend fun delete(key: Node, runtime: EvalContext): Any? {
        val owner: EvalContext = options.cacheOwner as CacheOwner
        owner.delete(key, true)
        return true;
    }

    override suspend fun ownKeys(runtime: EvalContext): Any? {
        return emptyList<Any>();
    }

    override fun getType(): String {
        return "object"
    }

    override fun isWritable(key: Node, runtime: EvalContext, access: PropertyAccess): Boolean {
        return true;
    }

    override suspend fun ownSymbols(runtime: EvalContext): Any? {
        return emptyList<Any>();
    }

    /**
     * Gives the same answer as contains, since both ask the owner directly.
     */
    override suspend fun hasOwnProperty(key: Node, runtime: EvalContext): Any? {
        val owner = options.cacheOwner as CacheOwner
        return owner.contains(key)
    }
}
