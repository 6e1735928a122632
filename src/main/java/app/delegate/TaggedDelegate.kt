/*
 * Holds one untyped target whose meaning depends on an integer kind, and exposes a different
 * behaviour per kind through many implemented interfaces. The secondary constructors pair each
 * kind with the target they build. Each method casts target to the type its kind expects, so
 * calling a method on a delegate of another kind fails with a ClassCastException. The callback
 * methods branch on kind (13 for signal collection, 0 versus the rest for menus, 28 for spring
 * animations). The other methods assume one fixed target type, such as a route planner, connection
 * pool, byte array or state holder.
 */
package app.delegate

import adconfig.AdSettings
import adservices.AdServices
import adutil.AdLog
import adutil.Hashing
import adutil.JsonSupport
import adutil.JsonWritable
import android.os.Build
import android.os.Looper
import android.os.RemoteException
import android.util.Base64
import android.util.JsonWriter
import android.util.Pair
import android.view.MenuItem
import android.view.Window
import android.widget.EditText
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import animation.AnimationSet
import animation.FloatAnimation
import animation.SpringAnimation
import animation.ValueVector
import app.dispatch.BlockExecutor
import checks.Failures
import collection.LongArrayList
import collection.MutableLongArrayList
import com.google.android.gms.internal.ads.B9_2
import com.google.android.gms.internal.ads.Cl
import com.google.android.gms.internal.ads.EL
import com.google.android.gms.internal.ads.F9_2
import com.google.android.gms.internal.ads.Gx
import com.google.android.gms.internal.ads.lE
import com.google.android.gms.internal.ads.nD
import com.google.android.gms.internal.ads.zx
import connection.Connection
import connection.ConnectionFinder
import connection.ConnectionPool
import connection.DefaultRoutePlanner
import connection.RoutePlanner
import descriptors.Descriptor
import events.EventListener
import flow.FlowPump
import flow.MutableState
import helpers.PromiseHelper
import host.HostComponent
import info.InfoSource
import json.SchemaKey
import legacy.LegacyPlatform
import media.MediaContentHolder
import menu.MenuCallback
import menu.MenuModel
import modern.ModernPlatform
import offsets.FixedOffset
import offsets.Offset
import offsets.OffsetSource
import offsets.RelativeOffset
import app.flow.EvalContext
import app.flow.ScriptFunction
import signals.SignalGenerator
import signals.SignalInfo
import signals.SignalResult
import store.ClosedState
import store.FailedState
import store.InitialState
import store.LoadedState
import store.StoreState
import store.UninitializedState
import app.util3.InternalUtils
import tasks.TaskRunner
import textinput.EditTextHelper
import utils.NamedThreadFactory
import utils.TimeUnits
import views.ItemClickListener
import views.ToolbarItemListener
import java.io.IOException
import java.net.Socket
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Delegate serving several unrelated roles; [kind] selects the active one.
 */
class TaggedDelegate(
    var target: Any?,
    val kind: Int,
) :
    MenuCallback,
    EventListener,
    JsonWritable,
    ItemClickListener,
    nD,
    ScriptFunction,
    ConnectionFinder,
    AnimationSet {


    companion object {



        /**
         * Builds the target for the single-argument constructor. Kind 16 picks a platform by API
         * level, with 28 and above getting the modern one. Kind 18 gets a concurrent map, 20 a
         * connection pool on the shared task runner, and 21 a main-looper handler. Every other
         * kind gets a state flow seeded with the initial state.
         */
        private fun createTarget(kind: Int): Any? {
            return when (kind) {
                16 -> if (Build.VERSION.SDK_INT >= 28) ModernPlatform() else LegacyPlatform()
                18 -> ConcurrentHashMap<Any, Any>(16)
                20 -> ConnectionPool(TaskRunner.shared)
                21 -> InternalUtils.createHandler(Looper.getMainLooper())
                else -> FlowPump.create(InitialState.instance)
            }
        }

        /**
         * Copies the given values into a new mutable long list, so the caller's array never backs
         * the list. Null input yields an empty list with capacity 16.
         */
        private fun createLongList(values: LongArray?): LongArrayList {
            val list: LongArrayList
            if (values != null) {
                val copy = values.copyOf()
                val mutableList = MutableLongArrayList(copy.size)
                list = mutableList
                // start is the list's current size, which is 0 for the freshly built list; a
                // negative size is rejected before anything is copied.
                val start = mutableList.size
                if (start < 0) {
                    Failures.fail("")
                    throw NullPointerException()
                }
                if (copy.size != 0) {
                    val required = copy.size + start
                    val content = mutableList.content
                    // Capacity grows to the larger of the needed size and 1.5 times the current
                    // size; for example, 4 slots needing 10 become max(10, 6) = 10.
                    if (content.size < required) {
                        val grown = Arrays.copyOf(content, Math.max(required, content.size * 3 / 2))
                        mutableList.content = grown
                    }
                    val buffer = mutableList.content
                    val end = mutableList.size
                    // Elements already at or after start are moved up by copy.size first; for a
                    // fresh list start equals end, so this is skipped.
                    if (start != end) {
                        PromiseHelper.copyRange(buffer, buffer, copy.size + start, start, end)
                    }
                    // The new values fill the gap at start, and size is then raised by their
                    // count.
                    PromiseHelper.copyRange(copy, buffer, start, 0, copy.size)
                    mutableList.size += copy.size
                }
            } else {
                list = MutableLongArrayList(16)
            }
            return list
        }

        /**
         * Creates one spring per vector component, each sharing start and end but taking its own
         * component value; get() indexes this array for kind 28.
         */
        private fun createSpringAnimations(start: Float, end: Float, vector: ValueVector): Array<SpringAnimation> {
            return Array(vector.size()) { index ->
                SpringAnimation(start, end, vector.valueAt(index))
            }
        }


    }

    constructor(kind: Int, flag: Boolean) : this(null, kind)

    constructor(kind: Int) : this(createTarget(kind), kind)

    /**
     * Kind 11 wraps an atomic boolean seeded with the given value.
     */
    constructor(initial: Boolean) : this(AtomicBoolean(initial), 11)

    constructor(text: EditText) : this(EditTextHelper(text), 17)

    constructor(initial: LongArray?) : this(createLongList(initial), 26)

    /**
     * Kind 24 uses a pool with no core threads, no practical thread cap and a 60-second idle
     * timeout. The SynchronousQueue hands each task straight to an idle or new thread instead of
     * queueing it.
     */
    constructor(threadFactory: NamedThreadFactory) : this(
        ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactory,
        ),
        24,
    )

    constructor(
        start: Float,
        end: Float,
        vector: ValueVector
    ) : this(createSpringAnimations(start, end, vector), 28)

    /**
     * Kind 13 reports the webview setup failure and logs an sgf event carrying the current attempt
     * count. It retries initializeWebView while flag Va is on, the webview is not yet ready and
     * the attempt number stays below limit Wa. Other kinds wrap the message and pass it to the
     * target while synchronized on it.
     */
    override fun zza(e: Throwable) {
        when (kind) {
            13 -> {
                AdServices.instance.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", e)
                val generator = target as SignalGenerator
                val pairs = arrayOf(
                    Pair("sgf_reason", e.message),
                    Pair("se", "query_g"),
                    Pair("ad_format", "BANNER"),
                    Pair("rtype", 6.toString()),
                    Pair("scar", "true"),
                    Pair("sgi_rn", generator.attemptCount.get().toString()),
                )
                InternalUtils.reportEvent(generator.eventLogger, "sgf", pairs)
                AdLog.error("Failed to initialize webview for loading SDKCore. ", e)
                val flag: B9_2 = F9_2.Va
                val settings = AdSettings.instance
                if ((settings.flags.get(flag) as Boolean) && !generator.webViewReady.get()) {
                    // getAndIncrement returns the count before incrementing, so with a limit of 3,
                    // attempts 0, 1 and 2 retry and the fourth failure stops.
                    val attempt = generator.attemptCount.getAndIncrement()
                    val limitFlag: B9_2 = F9_2.Wa
                    if (attempt < (settings.flags.get(limitFlag) as Int)) {
                        generator.initializeWebView()
                    }
                }
            }
            else -> {
                val el: EL = target as Cl
                val message = e.message
                synchronized(el) {
                    el.i1(lE(message, 6))
                }
            }
        }
    }

    /**
     * Kind 13 logs success and, when flag Va is on, emits an sgs event and marks the webview
     * ready, which makes zza skip further retries. Other kinds wrap the result and pass it to the
     * target under its lock.
     */
    override fun zzb(result: Any?) {
        when (kind) {
            13 -> {
                result as SignalResult?
                AdLog.info("Initialized webview successfully for SDKCore.")
                val flag: B9_2 = F9_2.Va
                if (AdSettings.instance.flags.get(flag) as Boolean) {
                    val generator = target as SignalGenerator
                    val pairs = arrayOf(
                        Pair("se", "query_g"),
                        Pair("ad_format", "BANNER"),
                        Pair("rtype", 6.toString()),
                        Pair("scar", "true"),
                        Pair("sgi_rn", generator.attemptCount.get().toString()),
                    )
                    InternalUtils.reportEvent(generator.eventLogger, "sgs", pairs)
                    generator.webViewReady.set(true)
                }
            }
            else -> {
                val el: EL = target as Cl
                val signal = result as SignalResult?
                synchronized(el) {
                    el.i1(Gx(signal, 18))
                }
            }
        }
    }

    /**
     * Asks the planner for plans until one yields a connection or the call is canceled. A plan
     * that is not ready connects first. If that step gives neither a follow-up plan nor a failure,
     * the plan finishes connecting.
     */
    override fun find(): Connection {
        val planner = target as DefaultRoutePlanner
        var firstException: IOException? = null

        while (!planner.call.canceled) {
            try {
                val plan = planner.plan()
                if (!plan.isReady()) {
                    var outcome = plan.connect()
                    if (outcome.nextPlan == null && outcome.failure == null) {
                        outcome = plan.finishConnect()
                    }
                    val nextPlan = outcome.nextPlan
                    val failure = outcome.failure
                    if (failure != null) {
                        throw failure
                    }
                    if (nextPlan != null) {
                        // A follow-up plan goes to the front of deferredPlans, so the next
                        // planner.plan() call can pick it up before other routes.
                        planner.deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }
                return plan.toConnection()
            } catch (e: IOException) {
                // Later failures are attached to the first one as suppressed exceptions.
                if (firstException == null) {
                    firstException = e
                } else {
                    firstException.addSuppressed(e)
                }
                // When the planner has no further route, the first exception is thrown, carrying
                // every later one as suppressed.
                if (!planner.canRetry(null)) {
                    throw firstException
                }
            }
        }

        // Reached only when the loop sees the call canceled.
        throw IOException("Canceled")
    }

    override fun planner(): RoutePlanner {
        return this.target as DefaultRoutePlanner
    }

    /**
     * Requires target to be a BlockExecutor and launches a block over it through PromiseHelper
     * within the given context.
     */
    override suspend fun call(context: EvalContext): Any? {
        return PromiseHelper.launch(
            context,
            null,
            false,
            true,
            false,
            zx(this.target as BlockExecutor, null, 28)
        )
    }

    /**
     * Fixed offsets pass through unchanged; any other offset becomes relative to the negated
     * source value, so a source value of 5 gives RelativeOffset(-5, value).
     */
    fun relativeTo(value: Offset): Offset {
        if (value is FixedOffset) {
            return value
        }
        return RelativeOffset(-(target as OffsetSource).value(), value)
    }

    /**
     * Writes a params object holding the body Base64-encoded with default flags. Bodies of 10000
     * bytes or more are replaced by an MD5 digest of the encoded text, which is omitted when the
     * digest is null. bodylength is the raw byte count, not the encoded length.
     */
    override fun writeTo(writer: JsonWriter) {
        JsonSupport.state
        writer.name("params").beginObject()
        val body = target as ByteArray
        val length = body.size
        val encodeToString = Base64.encodeToString(
            body,
            0
        )
        if (length < 10000) {
            writer.name("body").value(encodeToString)
        } else {
            val digest = Hashing.digest(
                encodeToString,
                "MD5"
            )
            if (digest != null) {
                writer.name("bodydigest").value(digest)
            }
        }

        writer.name("bodylength").value(length.toLong())
        writer.endObject()
    }

    /**
     * Kind 0 never handles a selection. Other kinds reach the toolbar through the action menu
     * view's listener, which must itself be a TaggedDelegate targeting a Toolbar. The item counts
     * as handled when toolbar.i0 accepts it, or else when the item listener's window callback does
     * with feature id 0.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        when (kind) {
            0 -> return false
            else -> {
                val listener = (target as ActionMenuView).c0
                var handled = false
                if (listener != null) {
                    val toolbar = (listener as TaggedDelegate).target as Toolbar
                    val itemListener: ToolbarItemListener? = toolbar.k0
                    val selected = toolbar.i0.a(item) ||
                            (if (itemListener != null) (itemListener as ToolbarMenuListener).host.windowCallback.onMenuItemSelected(0, item) else false)
                    if (selected) {
                        handled = true
                    }
                }

                return handled
            }
        }
    }
    /**
     * For kind 0, the panel is closed when the toolbar's o() returns true; otherwise it is opened
     * only if the window callback first agrees to prepare the options panel. Other kinds forward
     * to the action menu view's U callback when it is set.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        when (kind) {
            0 -> {
                val host = target as ToolbarHost
                val callback: Window.Callback = host.windowCallback
                if (host.decor.toolbar.o()) {
                    callback.onPanelClosed(
                        108,
                        menu
                    )
                } else if (callback.onPreparePanel(
                        Window.FEATURE_OPTIONS_PANEL,
                        null,
                        menu
                    )
                ) {
                    callback.onMenuOpened(
                        108,
                        menu
                    )
                }
            }
            else -> {

                val callback = (target as ActionMenuView).U
                callback?.onMenuModeChange(menu)
            }
        }

    }

    /**
     * Only checks the target's type, throwing ClassCastException when it is not a HostComponent.
     */
    fun checkHost() {
        target as HostComponent
    }





    /**
     * Kind 28 returns the spring at the index; any other kind returns the target itself, whatever
     * the index.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): FloatAnimation {
        return when (kind) {
            28 -> (target as Array<SpringAnimation>)[index]
            else -> target as FloatAnimation
        }
    }

    /**
     * Removes each connection with no active calls and sets noNewUses under its lock, so no new
     * call can pick it up. The socket is closed after the lock is released, keeping the lock free
     * during I/O. Once the pool is empty, its cleanup queue is cancelled.
     */
    fun evictIdleConnections() {
        val connectionPool = this.target as ConnectionPool
        val iterator = connectionPool.connections.iterator()
        var socket: Socket?
        while (iterator.hasNext()) {
            val connection = iterator.next() as Connection
            // Reset on each pass so that a busy connection never closes the socket taken from the
            // previous one.
            socket = null
            synchronized(connection) {
                if (connection.calls.isEmpty()) {
                    iterator.remove()
                    connection.noNewUses = true
                    socket = connection.socket
                }
            }

            socket?.let { TimeUnits.closeQuietly(it) }
        }
        if (connectionPool.connections.isEmpty()) {
            connectionPool.cleanupQueue.cancelAll()
        }
    }


    /**
     * Two-level lookup: returns null when either the descriptor or the key is absent, and throws
     * ClassCastException when the inner value is not a Map.
     */
    fun lookup(descriptor: Descriptor, key: SchemaKey): Any? {
        return (target as ConcurrentHashMap<*, *>)[descriptor]?.let { it as Map<*, *> }?.let { it[key] }
    }


    @Suppress("UNCHECKED_CAST")
    fun currentState(): StoreState {
        return (target as MutableState<StoreState>).value
    }

    fun snapshotInfo(): SignalInfo {
        return SignalInfo((target as InfoSource).snapshot())
    }

    /**
     * Compare-and-set loop: it reads the current state, picks the winner, and retries if another
     * writer changed the value in between. For example, with loaded version 3, a new version 2
     * keeps the current state, and the CAS still confirms nothing changed. A closed store throws.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateState(newState: StoreState) {
        val ref = target as MutableState<StoreState>

        while (true) {
            val currentState = ref.value

            // Only a newer version replaces loaded data; a failed read is always replaced.
            val stateToCompare = when (currentState) {
                is UninitializedState, InitialState.instance -> newState
                is LoadedState ->
                    if (newState.version > currentState.version) newState else currentState
                is FailedState ->
                    newState
                is ClosedState ->
                    throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                else -> throw NoWhenBranchMatchedException()
            }

            if (ref.compareAndSet(currentState, stateToCompare)) {
                break
            }
        }
    }
    /**
     * Does nothing when the holder has no delegate. Otherwise it passes null to the delegate's x3
     * and logs a RemoteException instead of rethrowing it.
     */
    fun clearMediaContent() {
        val delegate = (target as MediaContentHolder).delegate ?: return
        try {
            delegate.x3(
               null
            )
        } catch (e: RemoteException) {
            AdLog.error(
                "Unable to call setMediaContent on delegate",
                e
            )
        }
    }




}
