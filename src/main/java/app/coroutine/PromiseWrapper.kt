/*
 * Presents a job as a script Promise value. Every job and coroutine-context member forwards to
 * target, so state, cancellation and completion handlers all belong to the wrapped job. On the
 * script side it has type "object" and no own keys. Property reads and checks use the shared
 * defaults, and its prototype is taken from the global Promise constructor. Equality and hashing
 * both follow the target, so two wrappers of one job behave as the same key.
 */
package app.coroutine

import app.delegate.DelegateUtils
import app.flow.EvalContext
import app.flow.JsThenable
import app.job.AnimationJob
import app.job.ChildHandle
import app.job.DisposableHandle
import app.job.JobKey
import app.runtime.globalsOf
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

class PromiseWrapper(val target: AnimationJob) : Value, JsThenable, AnimationJob {
    override val type: String get() = "object"
    /**
     * value exposes the target job itself.
     */
    override val value: Any? = target
    
    override val key: CoroutineContext.Key<*> get() = target.key
    override fun isCancelled(): Boolean = target.isCancelled()

    override suspend fun getProperty(property: Value, runtime: EvalContext): Any? {
        return DelegateUtils.defaultGetProperty(this, property, runtime)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return target.plus(context)
    }

    override fun cancel(e: CancellationException) {
        return target.cancel(e)
    }

    override fun invokeOnCompletion(invokeImmediately: Boolean, onCancelling: Boolean, handler: (Throwable) -> Unit): DisposableHandle {
        return target.invokeOnCompletion(invokeImmediately, onCancelling, handler)
    }

    override fun invokeOnCompletion(function: (Throwable) -> Unit): DisposableHandle {
        return target.invokeOnCompletion(function)
    }

    override fun start(): Boolean {
        return target.start()
    }

    override suspend fun hasProperty(property: Value, runtime: EvalContext): Any? {
        return DelegateUtils.defaultHasProperty(this, property, runtime)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return target.get(key)
    }

    override fun isActive(): Boolean {
        return target.isActive()
    }

    override suspend fun ownKeys(runtime: EvalContext, flag: Boolean): List<Any?> = emptyList()

    override suspend fun join() {
        target.join()
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return target.minusKey(key)
    }

    override fun attachChild(key: JobKey): ChildHandle {
        return target.attachChild(key)
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return target.fold(initial, operation)
    }

    override fun getCancellationException(): CancellationException {
        return target.getCancellationException()
    }

    override fun isCompleted(): Boolean {
        return target.isCompleted()
    }

    /**
     * Unwrapping returns the AnimationJob rather than this wrapper, unlike accessor values, which
     * unwrap to themselves.
     */
    override fun unwrap(runtime: EvalContext): Any? {
        return target
    }

    override suspend fun getPrototype(runtime: EvalContext): Any? {
        // Read from the runtime's globals on each call, through Promise's PROTOTYPE_KEY property.
        val g = globalsOf(runtime).Promise
        return g.getProperty(ObjectSupport.PROTOTYPE_KEY, runtime)
    }

    /**
     * Deletion always reports true and changes nothing.
     */
    override suspend fun deleteProperty(property: Value, runtime: EvalContext): Any? {
        return true
    }

    override fun equals(other: Any?): Boolean {
        // Anything that is not a PromiseWrapper compares unequal, even the bare target job.
        val temp = (other as? PromiseWrapper)?.target ?: return false
        return target == temp
    }

    /**
     * Every wrapper prints as "Promise", whatever state its job is in.
     */
    override fun toString(): String = "Promise"

    override fun hashCode(): Int {
        return target.hashCode()
    }
}
