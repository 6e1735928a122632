// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.database.updater

import android.net.Uri
import android.view.View
import android.view.textclassifier.TextClassifier
import androidx.compose.runtime.withFrameMillis
import androidx.room.util.performSuspending
import app.billing.BillingManager
import app.blocks.DaoBlock
import app.blocks.GestureBlock
import app.client.ClosedException
import app.collect.ValueCollector
import app.coroutine.NativeFunction
import app.coroutine.Transitions
import app.editing.EditRequest
import app.flow.EvalContext
import app.frames.FrameCallback
import app.gesture.GestureAction
import app.gesture.GestureDetector
import app.handlers.CancelHandler
import app.http.HttpEngine
import app.http.StreamBody
import app.http.StreamException
import app.imports.ImportController
import app.input.PointerScope
import app.io.OutputSink
import app.io.SinkStream
import app.io.adapter.RawSinkAdapter
import app.lookup.LookupItem
import app.lookup.LookupRepository
import app.notes.Note
import app.platform.PlatformTarget
import app.platform.SessionOwner
import app.platform.TextInputHost
import app.platform.TextInputSessions
import app.platform.ViewTags
import app.predicates.StatePredicate
import app.queries.LookupBlock
import app.database.dao.RecordEntity
import app.records.RecordRepository
import app.registry.Registry
import app.request.RequestData
import app.result.Outcome
import app.runtime.CompositionHost
import app.session.SessionHandle
import app.session.SessionScope
import app.state.ViewState
import app.sync.SyncService
import app.sync.api.SyncRequest
import app.tags.TagRepository
import app.textinput.ActiveInput
import app.touch.TouchHandler
import app.ui.CursorState
import app.ui.EditorState
import app.ui.QueryBlock
import app.ui.UiController
import app.ui.UiTarget
import app.util.Lists
import com.android.billingclient.api.Purchase
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.Y_2
import io.ktor.utils.io.copyTo
import io.ktor.utils.io.m_2
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs one of many unrelated suspending tasks in a single coroutine class: the kind number picks
 * the task, and the stored values first and second are cast to whatever that task needs. Each
 * invoke call goes through create to get a fresh copy and then starts the chosen block through
 * step on the first pass of invokeSuspend. If the block suspends, it later resumes this lambda.
 * That second pass only hands back the block's result or rethrows its failure. The label field is
 * the only state carried between the two passes.
 */
class DispatchLambda(
    a: Any?,
    b: Any?,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 means the block has not started. Every branch sets it to 1 before starting its block, so a
     * later resume skips the branch and reaches the final return instead of running the block
     * twice.
     */
    var label = 0
    /**
     * For kinds 0, 1, 7, 16 to 19 and 26, create replaces this with the first invoke argument, so
     * the constructor value matters only for the other kinds.
     */
    var first: Any? = a
    val second: Any? = b

    /**
     * Leaves first null; create uses this form for kind 10, whose block reads only second.
     */
    constructor(b: Any?, completion: Continuation<Any?>?, kind: Int) : this(null, b, completion, kind)

    /**
     * Kind 25: the block calls the function only when the classifier is not null, and otherwise
     * yields null.
     */
    constructor(classifier: TextClassifier?, function: suspend (TextClassifier) -> Any?, completion: Continuation<Any?>?) :
        this(classifier, function, completion, 25)

    /**
     * Kind 13: the block calls the function with the handle and yields its result.
     */
    constructor(function: suspend (SessionHandle) -> Any?, handle: SessionHandle, completion: Continuation<Any?>?) :
        this(function, handle, completion, 13)

    /**
     * For example, a kind 19 lambda holding a collector, called with the value 5, produces a copy
     * whose first is 5 and whose second is the same collector, so that copy emits 5. Kind 10 drops
     * first. All other kinds ignore the value and copy both fields unchanged.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (kind) {
            0, 1, 7, 16, 17, 18, 19, 26 -> DispatchLambda(value, second, completion as Continuation<Any?>, kind)
            10 -> DispatchLambda(second, completion as Continuation<Any?>, kind)
            else -> DispatchLambda(first, second, completion as Continuation<Any?>, kind)
        }

    /**
     * p2 must be the caller's Continuation. Building a copy gives each call its own label, so one
     * instance can be invoked repeatedly, and the copy is started with a Unit result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val outcome = (create(p1, p2 as Continuation<*>) as DispatchLambda).invokeSuspend(Result.success(Unit))
        // These blocks never complete normally.
        return if (kind == 23 || kind == 24 || kind == 26 || kind == 28) COROUTINE_SUSPENDED else outcome
    }

    // Runs a suspending block with this lambda as its completion.
    private fun step(block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(this)

    /**
     * On a fresh copy, every branch takes its label 0 path and returns what step gives back:
     * either the block's result or COROUTINE_SUSPENDED.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // On a resumed pass, a failure from the block is rethrown here, so it propagates to this
        // lambda's completion rather than being returned as a value.
        val value = result.getOrThrow()
        when (kind) {
            // The points are written through DaoBlock on a writable connection inside a
            // transaction (isReadOnly false, inTransaction true).
            0 -> { val points = first as List<*>; if (label == 0) { label = 1; return step { val dao = (second as EntryRepository).entryDao; performSuspending(dao.database, false, true, DaoBlock(dao, points, 13)); Unit } } }
            1 -> { val ctx = first as EvalContext; if (label == 0) { label = 1; return step { (second as NativeFunction).evaluator.evaluate(ctx) } } }
            2 -> if (label == 0) { label = 1; return step { (first as ImportController).source.importFrom(second as Uri); Unit } }
            3 -> if (label == 0) { label = 1; return step { (first as SyncService).client.send(second as SyncRequest) } }
            4 -> if (label == 0) { label = 1; return step { Transitions.run(first as ViewState, second as GestureAction); Unit } }
            5 -> if (label == 0) {
                label = 1
                return step {
                    val engine = first as HttpEngine
                    val job = engine.coroutineContext[Job]
                    // A missing Job counts as closed too, so execute is reached only while the
                    // engine's job is still active.
                    if (job == null || !job.isActive) throw ClosedException("Client already closed", 0)
                    engine.execute(second as RequestData)
                }
            }
            6 -> if (label == 0) { label = 1; return step { GestureDetector.detect(first as PointerScope, null, null, GestureBlock(second as TouchHandler, 1)); Unit } }
            7 -> if (label == 0) { label = 1; return step { (second as OutgoingContent.WriteChannelContent).writeTo((first as WriterScope).channel); Unit } }
            8 -> if (label == 0) {
                label = 1
                return step {
                    try {
                        (first as StreamBody).source().copyTo(Y_2(RawSinkAdapter(SinkStream(second as OutputSink))))
                        Unit
                    } catch (e: IOException) {
                        throw e
                    } catch (e: Throwable) {
                        throw StreamException(e)
                    }
                }
            }
            // The callback in second runs whether Registry.load returns or throws.
            9 -> if (label == 0) { label = 1; return step { try { Registry.load(first as Registry) } finally { (second as () -> Any?)() }; Unit } }
            10 -> if (label == 0) {
                label = 1
                return step {
                    val repository = second as RecordRepository
                    // The read uses a read-only connection outside a transaction, and its result
                    // is handed straight to RecordRepository.sync.
                    val list = performSuspending(repository.recordDao.database, true, false, QueryBlock(7))
                    RecordRepository.sync(repository, list)
                }
            }
            // Same write pattern as kind 0, but the DaoBlock carries the note and the note DAO.
            11 -> if (label == 0) { label = 1; return step { val dao = (first as RecordRepository).noteDao; performSuspending(dao.database, false, true, DaoBlock(24, dao, second as Note)); Unit } }
            12 -> if (label == 0) { label = 1; return step { (first as suspend (SessionScope) -> Any?)(second as SessionScope) } }
            13 -> if (label == 0) { label = 1; return step { (first as suspend (SessionHandle) -> Any?)(second as SessionHandle) } }
            14 -> if (label == 0) {
                label = 1
                return step {
                    val dao = (first as LookupRepository).recordDao
                    val key = (second as LookupItem).key
                    // If the query yields null or has no element at index 0, or that record's
                    // value is null, the block yields an empty string instead.
                    val list = performSuspending(dao.database, true, false, LookupBlock(key, 27)) as List<*>?
                    (list?.let { Lists.elementOrNull(0, it) as RecordEntity? })?.value ?: ""
                }
            }
            15 -> if (label == 0) {
                label = 1
                return step {
                    val channel = second as m_2
                    (first as OutgoingContent.WriteChannelContent).writeTo(channel)
                    // Called only after writeTo returns normally, so a failed write skips it.
                    channel.k()
                    Unit
                }
            }
            16 -> if (label == 0) { label = 1; return step { (second as OutgoingContent.WriteChannelContent).writeTo((first as WriterScope).channel); Unit } }
            17 -> if (label == 0) { label = 1; return step { (second as ChannelFlow<Any?>).collectTo(first as ProducerScope<Any?>); Unit } }
            18 -> if (label == 0) { label = 1; return step { (second as ChannelFlowOperator<Any?, Any?>).flowCollect(first as FlowCollector<Any?>); Unit } }
            19 -> if (label == 0) { label = 1; return step { (second as FlowCollector<Any?>).emit(first); Unit } }
            // The item built from the purchase is emitted into the billing manager's products flow
            // and suspends until the flow accepts it.
            20 -> if (label == 0) { label = 1; return step { (first as BillingManager).productsFlow.emit((second as Purchase).a()); Unit } }
            21 -> if (label == 0) { label = 1; return step { val dao = (first as TagRepository).tagDao; performSuspending(dao.database, false, true, DaoBlock(25, dao, second as Note)); Unit } }
            22 -> if (label == 0) {
                label = 1
                return step {
                    // Waits for one frame before collecting. When updates() returns null, nothing
                    // is collected and the block completes right away.
                    withFrameMillis(FrameCallback(28))
                    (first as UiController).updates()?.collect(ValueCollector(second as UiTarget, 1))
                    Unit
                }
            }
            23 -> if (label == 0) {
                label = 1
                return step {
                    val state = second as CursorState
                    (first as Job?)?.cancelAndJoin()
                    try {
                        state.alpha.floatValue = 1.0f
                        // Without animation the cursor stays fully visible until the coroutine is
                        // cancelled.
                        if (!state.animate) awaitCancellation()
                        while (true) {
                            // One cycle lasts 1000 ms: alpha is 1 for the first 500 ms, then 0 for
                            // the next 500 ms, then back to 1.
                            delay(500L)
                            state.alpha.floatValue = 0.0f
                            delay(500L)
                            state.alpha.floatValue = 1.0f
                        }
                    } finally {
                        // Cancellation is the only way out of this block, and it always leaves the
                        // cursor hidden.
                        state.alpha.floatValue = 0.0f
                    }
                }
            }
            // Whatever this returns, invoke reports COROUTINE_SUSPENDED for kind 24.
            24 -> if (label == 0) { label = 1; return step { TextInputSessions.start(first as EditorState, second as EditRequest) } }
            25 -> if (label == 0) {
                label = 1
                return step {
                    val classifier = first as TextClassifier?
                    if (classifier != null) (second as suspend (TextClassifier) -> Any?)(classifier) else null
                }
            }
            26 -> if (label == 0) {
                label = 1
                return step {
                    val owner = first as SessionOwner
                    val host = second as TextInputHost
                    // The continuation is never resumed, so the input session stays active until
                    // the coroutine is cancelled.
                    suspendCancellableCoroutine<Nothing> { continuation ->
                        val holder = host.holder
                        val service = holder.service
                        service.startInput()
                        holder.current.set(ActiveInput(holder, service))
                        // The owner and host are passed to the cancellation handler, which runs
                        // when this wait is cancelled.
                        continuation.invokeOnCancellation(CancelHandler(9, owner, host))
                    }
                }
            }
            27 -> if (label == 0) {
                label = 1
                return step {
                    val host = first as CompositionHost
                    val view = second as View
                    try {
                        // Suspends until the host's state flow emits a value that matches the
                        // predicate.
                        host.state.first(StatePredicate(2, null, 6))
                    } finally {
                        // The tag is cleared only while the view still reports this host, so a
                        // view already bound to another host keeps its tag.
                        if (ViewTags.compositionOf(view) === host) {
                            view.setTag(2131296338, null)
                        }
                    }
                    Unit
                }
            }
            28 -> if (label == 0) {
                label = 1
                return step {
                    (first as Flow<Any?>).collect(ValueCollector(second as PlatformTarget, 3))
                    // collect on this flow is expected not to return, so reaching this line throws
                    // instead of completing the block.
                    throw KotlinNothingValueException()
                }
            }
            else -> {
                if (label == 0) {
                    label = 1
                    return step {
                        val r = (first as suspend () -> Any?)()
                        // The comparison is by identity, so any result other than the
                        // Outcome.SUCCESS instance, including null, triggers the callback in
                        // second.
                        if (r !== Outcome.SUCCESS) (second as () -> Any?)()
                        Unit
                    }
                }
            }
        }
        // label is only ever set to 1, so this guard fires only if the field was changed from
        // outside before a resume.
        if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        return value
    }
}
