/*
 * Represents a script accessor pair as a value of type "object". Reads go through callGetter,
 * which calls the getter with no arguments. Writes go through setProperty, which passes the new
 * value to the setter as its only argument. Lookups on the accessor itself use the shared
 * defaults, and it reports no own keys and no prototype.
 */
package app.coroutine

import app.delegate.DelegateUtils
import app.flow.Callable2
import app.flow.EvalContext

/**
 * Accessor property backed by an optional getter and an optional setter function.
 */
class Invocable(val getter: Callable2?, val setter: Callable2?) : PropertyAccessor, Value {
    override val type: String get() = "object"

    override suspend fun getProperty(property: Value, runtime: EvalContext): Any? {
        return DelegateUtils.defaultGetProperty(this, property, runtime)
    }

    override suspend fun hasProperty(property: Value, runtime: EvalContext): Any? {
        return DelegateUtils.defaultHasProperty(this, property, runtime)
    }

    override suspend fun ownKeys(runtime: EvalContext, flag: Boolean): List<Any?> = emptyList()

    override suspend fun setProperty(value: Value, runtime: EvalContext) {
        if (setter == null) {
            // A missing setter is ignored silently in lenient mode; otherwise an error is raised.
            if (runtime.isLenient()) return
            runtime.throwError(runtime.makeError("Cannot set property of which has only a getter"))
        }
        setter.call(listOf(value), runtime)
        return
    }

    override suspend fun callGetter(runtime: EvalContext): Any? {
        if (getter != null) {
            return getter.call(emptyList(), runtime)
        }
        // With no getter, reading yields UndefinedValue rather than null.
        return UndefinedValue
    }

    override fun unwrap(runtime: EvalContext): Any? {
        return this
    }

    override suspend fun getPrototype(runtime: EvalContext): Any? {
        return UndefinedValue
    }

    /**
     * Deletion always reports true and changes nothing.
     */
    override suspend fun deleteProperty(property: Value, runtime: EvalContext): Any? {
        return true
    }
}
