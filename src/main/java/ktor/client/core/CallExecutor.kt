/*
 * Runs an HTTP call on an engine as an async job and suspends until its result arrives. The call's
 * execution context is wrapped as a job handle and combined with the engine context and the
 * call-context key. When the calling coroutine carries a CoroutineKeyHolder entry, a completion
 * handler is registered on each side, linking it and the handle.
 */
package ktor.client.core

import app.coroutine.core.AnimationJob
import app.coroutine.core.CoroutineBuilders
import app.coroutine.core.CoroutineKeyHolder
import app.coroutine.core.CoroutineScope
import app.coroutine.core.JobHandleWrapper
import app.engine.EngineBase
import app.database.updater.DispatchLambda
import app.request.HttpCall
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

interface CallExecutor : CoroutineScope, Closeable {

    companion object {
        suspend fun executeCall(engine: EngineBase, call: HttpCall): Any? {
            // A call whose execution context is not an AnimationJob fails here with a
            // ClassCastException.
            val callerJob = call.executionContext as AnimationJob
            val callHandle = JobHandleWrapper(callerJob)
            val fullCallContext: CoroutineContext = engine.coroutineContext + callHandle +
                ClientKeys.callContextKey

            // Links the call job to the job of the calling coroutine, if there is one
            val crossScopeParent = coroutineContext[CoroutineKeyHolder.key]
            if (crossScopeParent != null) {
                val linkedJob = crossScopeParent.invokeOnCompletion(
                    true,
                    true,
                    LaunchBlock(callHandle, 1)
                )
                callHandle.invokeOnCompletion(LaunchBlock(linkedJob, 0))
            }

            val callJob = CoroutineBuilders.async(
                engine,
                fullCallContext + CallContextElement(fullCallContext),
                DispatchLambda(engine, call, null, 5),
                2
            )
            return callJob.await()
        }
    }
}
