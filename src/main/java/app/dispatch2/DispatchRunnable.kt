/*
 * Bundles twenty-one small jobs into one Runnable: run() switches on kind and casts first and
 * second to the types that branch expects, so each kind is tied to a fixed pair of argument types.
 * The branches cover work cancellation, lock release after a task, font and sheet callbacks,
 * one-shot and queued deferred values, job completion, worker thread setup, future completion,
 * Crashlytics flags and non-fatal events, event publishing, back-callback registration, transport
 * uploads, fragment strict-mode penalties and processor notification. Kinds 0 to 19 are explicit,
 * and any other value falls into the listener broadcast. No state is kept besides the two
 * arguments.
 */
package app.dispatch2

import android.app.job.JobParameters
import android.graphics.Typeface
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.util.LongSparseArray
import androidx.work.impl.WorkDatabase
import app.dispatch.Comparator
import app.work.WorkerConfig
import app.work.ResultFuture
import app.work.coroutine.Releasable
import app.work.coroutine.WorkCancellation
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.z1_2
import requests.EventDispatchRequest
import fonts.FontCallback
import events.Event
import crash.CrashReporter
import crash.CrashlyticsController
import analytics.EventMetadata
import app.lambdas.SheetCallback
import back.BackCallback
import back.BackHost
import holders.Holder
import storage.TaskDao
import strictmode.FragmentViolation
import tasks.TaskCompletionQueue
import tasks.TaskCompletionProvider
import execution.ProcessorSet
import wrappers.Wrapper
import recording.ExceptionRecorder
import database.NetworkCalls
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import transport.Context
import transport.TransportRuntime
import priority.Priority
import scheduling.Scheduler
import workers.Worker
import bridge.Bridge
import analytics.EventSink
import execution.Processor
import execution.Listener
import execution.WorkStatus
import app.favorites.WorkInfo
import providers.Deferred
import providers.Listener as DeferredListener

// Runs one of several small tasks, chosen by [kind], on the two stored arguments.
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any,
    @JvmField val second: Any
) : Runnable {

    /**
     * Builds a kind 12 runnable that, when run, records e as a non-fatal exception on the
     * reporter's controller.
     */
    constructor(reporter: CrashReporter, e: Exception) : this(12, reporter, e) {
        Collections.emptyMap<Any, Any>()
    }

    override fun run() {
        when (kind) {

            0 ->
                z1_2.m(first as Pipeline, second as LongSparseArray<*>)

            1 -> {
                val db = first as WorkDatabase
                val processor = second as ProcessorSet
                val wsd = db.w()
                // Queries the database for a list of id strings and cancels each one through the
                // processor set; an empty list cancels nothing.
                val value = NetworkCalls.perform(wsd.database, true, false, Comparator(12)) as List<String>
                for (s in value) {
                    WorkCancellation.cancel(processor, s)
                }
                Unit
            }

            // Cancels the work whose id is the string form of the UUID in second.
            2 ->
                WorkCancellation.cancel(first as ProcessorSet, (second as UUID).toString())

            3 -> {
                val runnable = first as Runnable
                val lock = second as Releasable
                // release() runs in finally, so the lock is freed even when the task throws, and
                // the exception still propagates.
                try {
                    runnable.run()
                } finally {
                    lock.release()
                }
            }

            4 ->
                (first as FontCallback).onFontLoaded(second as Typeface)

            5 ->
                (first as SheetCallback).deliver(second as Event, Unit)

            6 -> {
                val completionProvider = first as TaskCompletionProvider
                val task = second as Deferred
                // A provider takes one value: once value is no longer EMPTY, another call throws.
                // The listener swap and value store happen together under the provider's lock, and
                // the listener is notified after the lock is released.
                if (completionProvider.value !== TaskCompletionProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val listener: DeferredListener?
                synchronized(completionProvider) {
                    listener = completionProvider.listener
                    completionProvider.listener = null
                    completionProvider.value = task
                }
                listener!!.onAvailable(task)
            }

            7 -> {
                val queue = first as TaskCompletionQueue
                val listener = second as Deferred
                // Under the queue's lock, the deferred waits in pending while values is null. Once
                // values exists, the result of get() is appended directly.
                synchronized(queue) {
                    if (queue.values == null) {
                        queue.pending.add(listener)
                    } else {
                        queue.values.add(listener.get())
                    }
                }
            }

            8 -> {
                val service = first as JobInfoSchedulerService
                val parameters = second as JobParameters
                JobInfoSchedulerService.z
                // Reports the job as finished with reschedule set to false.
                service.jobFinished(parameters, false)
            }

            9 -> {
                val config = first as WorkerConfig
                val runnable = second as Runnable
                // Applies the configured thread priority and, when present, the StrictMode thread
                // policy before the task runs, so the task runs under both.
                Process.setThreadPriority(config.threadPriority)
                config.threadPolicy?.let { StrictMode.setThreadPolicy(it) }
                runnable.run()
            }

            10 -> {
                val callable = first as Callable<*>
                val future = (second as Holder).value as ResultFuture
                // The callable's result or its Exception completes the future held in second. Only
                // Exception is caught, so an Error escapes to the caller.
                try {
                    future.setResult(callable.call())
                } catch (e: Exception) {
                    future.setException(e)
                }
            }

            // Sets the named flag to false on the controller.
            11 ->
                (first as CrashlyticsController).putFlag(second as String, false)

            12 -> {
                val reporter = first as CrashReporter
                val e = second as Exception
                val map: Map<String, String> = Collections.emptyMap()
                val controller = reporter.controller
                val thread = Thread.currentThread()
                val now = System.currentTimeMillis()
                val session = controller.session
                // Recording is skipped while the session is handling a crash; a null session does
                // not block it. Without a current session id, only a warning is logged.
                if (session == null || !session.handlingCrash.get()) {
                    val currentSessionId: String? = controller.currentSessionId()
                    if (currentSessionId == null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.",
                            null
                        )
                    } else {
                        // The timestamp is stored in whole seconds: for example, now = 12,345 ms
                        // gives 12.
                        val data = EventMetadata(currentSessionId, now / 1000, map)
                        val exceptionRecorder: ExceptionRecorder = controller.recorder
                        // Verbose logging (level 2) happens only when it is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v(
                                "FirebaseCrashlytics",
                                "Persisting non-fatal event for session $currentSessionId",
                                null
                            )
                        }
                        // Persists the exception for the current thread with type "error" and the
                        // empty metadata map.
                        exceptionRecorder.persistEvent(e, thread, "error", data, false)
                    }
                }
            }

            13 -> {
                val bridge = first as Bridge
                // Publishes the argument list under the bridge's key through its sink.
                val args = second as List<*>
                (bridge.sink as EventSink).publish(bridge.key as String, args)
            }

            // Registers the back callback with the host through its generated accessor.
            14 ->
                BackHost.`_access$addObserverForBackInvoker`(first as BackHost, second as BackCallback)

            15 -> {
                val worker = first as Worker
                val latch = second as CountDownLatch
                // Upload failures are caught and ignored, so countDown always runs and a thread
                // waiting on the latch is released.
                try {
                    val scheduler = worker.scheduler as Scheduler
                    val context = (scheduler.target as Context).withPriority(Priority.HIGHEST)
                    TransportRuntime.instance().uploader.upload(context, 1)
                } catch (e: Exception) {
                }
                latch.countDown()
            }

            16 -> {
                val lockable = first as Releasable
                val runnable = second as Runnable
                // Same as kind 3, but with the lock in first and the runnable in second.
                try {
                    runnable.run()
                } finally {
                    lockable.release()
                }
            }

            17 -> {
                val tag = first as String
                val violation = second as FragmentViolation
                // Logs the violation with the tag, then throws it, so this runnable always ends by
                // throwing.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $tag", violation)
                throw violation
            }

            18 -> {
                val listener = first as Listener
                val workInfo = second as WorkInfo
                // Calls onExecuted on every processor while holding the listener's lock. The loop
                // runs by index up to the size captured before it starts.
                synchronized(listener.lock) {
                    val schedulers = listener.processors
                    val count = schedulers.size
                    var i = 0
                    while (i < count) {
                        (schedulers[i] as Processor).onExecuted(workInfo, false)
                        i++
                    }
                }
            }

            19 ->
                ((first as Wrapper).dao as TaskDao).update(second as WorkStatus, 3)

            else -> {
                // Any kind not listed delivers the request payload to each listener in first, in
                // list order.
                val request = second as EventDispatchRequest
                (first as List<*>).forEach {
                    (it as listeners.Listener).handle(request.payload)
                }
            }
        }
    }
}
