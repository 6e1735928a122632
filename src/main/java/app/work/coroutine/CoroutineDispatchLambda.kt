/*
 * Runs one of many unrelated suspend tasks, chosen by a case number fixed at construction, with
 * four positional captured values that each task casts to the types it needs. `invoke` dispatches
 * on `caseIndex` to one private method, and only some cases use the argument passed to `invoke`.
 * The secondary constructors fill fixed slots, leave leading slots null and, for three shapes, fix
 * the case number (16, 3 and 23). All fields are read-only, so any mutable state lives inside
 * captured objects such as an `AtomicInteger`, `AtomicReference` or `Mutex`. Case 13 builds a new
 * instance for case 12, so one case can hand work to another.
 */
package app.work.coroutine

import android.content.Context
import android.graphics.Rect
import android.view.ScrollCaptureSession
import android.view.textclassifier.TextClassifier
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import client.LookupClient
import data.RepositoryQuery
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import lookup.LookupItem
import lookup.LookupParams
import lookup.LookupRepository
import lookup.LookupResponse
import model.Item
import permission.PermissionStatus
import places.Place
import points.Point
import source.FetchResult
import source.RemoteSource
import ui.MainScreenState
import ui.MainViewModel
import ui.MainViewModelTask
import ui.PermissionTask
import ui.PermissionViewModel
import ui.PointCalculator

/**
 * Suspend block whose work is chosen by [caseIndex]; the captured values are
 * kept by position and read according to the selected case.
 */
class CoroutineDispatchLambda(
    private val captured1: Any?,
    private val captured2: Any?,
    private val captured3: Any?,
    private val captured4: Any?,
    private val caseIndex: Int
) : suspend (Any?) -> Any? {

    /**
     * Puts `textState` in slot 3 and `block` in slot 4, the slots that `classifyText` (case 16)
     * reads.
     */
    constructor(textState: Z.r, block: Function2<*, *, *>) :
        this(null, null, textState, block, 16)

    /**
     * Parameter order differs from slot order: `delegate` goes to captured1, `workSpec` to
     * captured2, `worker` to captured3 and `tracker` to captured4. `runConstrainedWork` (case 3)
     * reads them back in the order `ConstraintTrackingWorker.c` takes them.
     */
    constructor(
        worker: ConstraintTrackingWorker,
        delegate: ListenableWorker,
        tracker: O0.g_2,
        workSpec: B3.o_2
    ) : this(delegate, workSpec, worker, tracker, 3)

    /**
     * captured1 is left null, so this shape suits only cases that never cast captured1. A null
     * cast to a non-null type throws.
     */
    constructor(captured2: Any?, captured3: Any?, captured4: Any?, caseIndex: Int) :
        this(null, captured2, captured3, captured4, caseIndex)

    /**
     * Both captured1 and captured2 are left null, so this shape suits only cases that read slots 3
     * and 4 alone.
     */
    constructor(captured3: Any?, captured4: Any?, caseIndex: Int) :
        this(null, null, captured3, captured4, caseIndex)

    /**
     * Case 23 is not listed in `invoke` and so reaches the else branch,
     * `withSessionCancellingPrevious`, which reads slots 2, 3 and 4 as placed here.
     */
    constructor(
        sessionInitializer: Function1<*, *>,
        sessionHolder: AtomicReference<*>,
        session: Function2<*, *, *>
    ) : this(null, sessionInitializer, sessionHolder, session, 23)

    /**
     * Any `caseIndex` outside 0..22, including 23 and negative values, runs the else branch and
     * casts `value` to `CoroutineScope`. A wrong runtime type for `value` or for a captured slot
     * throws `ClassCastException`.
     */
    override suspend fun invoke(value: Any?): Any? = when (caseIndex) {
        0 -> updateForegroundNotification()
        1 -> settleTransition(value as CoroutineScope)
        2 -> storeResultAndCancel()
        3 -> runConstrainedWork()
        4 -> calculatePoints()
        5 -> evaluateNumber(value as F8.h0_2)
        6 -> defineLocal(value as F8.h0_2)
        7 -> invokeAndEvaluate(value as F8.h0_2)
        8 -> joinAndRelease()
        9 -> evaluateInstanceOf(value as F8.h0_2)
        10 -> loadCachedBitmap(value as Ma.s_2)
        11 -> fetchRemoteValue()
        12 -> handleSharingCommand(value as T9.g0_2)
        13 -> launchSharing()
        14 -> runInScope(value as c1.O_2)
        15 -> fetchFirstLookupItem()
        16 -> classifyText()
        17 -> showWelcomeScreenIfNeeded()
        18 -> captureScrollArea()
        19 -> continueIfPermitted()
        20 -> runLockedBlock()
        21 -> runOnMainImmediate(value as CoroutineScope)
        22 -> animateToTarget()
        else -> withSessionCancellingPrevious(value as CoroutineScope)
    }

    /**
     * Awaits the worker's `foregroundInfoAsync` through `u3.C_2.a`. A null result throws
     * `IllegalStateException` naming the class taken from captured2. Otherwise it logs, then
     * submits a task labelled "setForegroundAsync" to the executor reached through `updater.a.a`.
     * It returns whatever `H4.a_2.c` yields for that future.
     */
    private suspend fun updateForegroundNotification(): Any? {
        val workerClassName = (captured2 as B3.o_2).c
        val worker = captured1 as ListenableWorker
        val foregroundInfo = u3.C_2.a(worker.foregroundInfoAsync, worker) as ForegroundInfo?
            ?: throw IllegalStateException(
                "Worker was marked important ($workerClassName) but did not provide ForegroundInfo"
            )
        app.util3.A_2.e().a(C3.p_2.a, "Updating notification for $workerClassName")
        val updater = captured3 as C3.r
        val context = captured4 as Context
        val id = worker.id
        val serialExecutor = updater.a.a
        val setForeground = C3.q_2(updater, id, foregroundInfo, context, 0)
        val future = G3.a_2.t(A6.q_2(serialExecutor, "setForegroundAsync", setForeground, 9))
        return H4.a_2.c(future)
    }

    private suspend fun settleTransition(scope: CoroutineScope): Any? {
        val entry = captured3 as D2.j_2
        val transitionState = captured2 as y.b0
        // When the state's current value `B` is not `entry`, work goes to `y.P_2.a` only if `D` is
        // non-null; otherwise nothing happens. When it already equals `entry`, `fraction` is
        // animated back to 0.
        if (transitionState.B.value != entry) {
            val transition = transitionState.D
            if (transition != null) {
                y.P_2.a(transitionState.J, y.W_2(transition, transitionState, entry, null))
            }
        } else {
            val fraction = transitionState.G
            // total duration is kept in nanoseconds
            val totalDurationMillis = ((captured4 as y.u0_2).l.value as Number).toLong() / 1000000
            // The tween length scales with the remaining fraction. With a fraction of 0.5 and a
            // total of 300 ms, the product is 150.0, so the tween lasts 150 ms. `toInt` truncates,
            // so a fraction near 0 gives a 0 ms tween.
            animate(
                initialValue = fraction.h(),
                targetValue = 0f,
                animationSpec = tween(durationMillis = (fraction.h() * totalDurationMillis).toInt()),
                block = C.K0_2(scope, transitionState, entry, 2)
            )
        }
        return Unit
    }

    /**
     * The number is stored in the `AtomicInteger` before `cancel(true)` runs, so code that reacts
     * to the cancellation can already read it. `toInt` truncates any fractional or wider value.
     */
    private suspend fun storeResultAndCancel(): Any? {
        val result = E3.i_2.a(captured1 as O0.g_2, captured2 as B3.o_2) as Number
        (captured3 as AtomicInteger).set(result.toInt())
        (captured4 as L5.b_2).cancel(true)
        return Unit
    }

    private suspend fun runConstrainedWork(): Any? {
        return ConstraintTrackingWorker.c(
            captured3 as ConstraintTrackingWorker,
            captured1 as ListenableWorker,
            captured4 as O0.g_2,
            captured2 as B3.o_2
        )
    }

    /**
     * Each `Place` becomes a `Point` from its `first` and `second`. The list in captured4 is
     * passed on unchanged.
     */
    private suspend fun calculatePoints(): Any? {
        val calculator = captured1 as PointCalculator
        val from = captured2 as Place
        val start = Point(from.first, from.second)
        val to = captured3 as Place
        val end = Point(to.first, to.second)
        return PointCalculator.calculate(calculator, start, end, captured4 as ArrayList<*>)
    }

    /**
     * The operand is evaluated first. captured4 is evaluated afterwards only for its effects, and
     * its result is dropped. The returned value comes from `M5.b_2.o` applied to the operand's
     * number.
     */
    private suspend fun evaluateNumber(runtime: F8.h0_2): Any? {
        val operand = (captured3 as F8.m_2).m(runtime) as I8.M1_2
        val number = runtime.E(operand) as Number
        (captured4 as F8.m_2).m(runtime)
        return M5.b_2.o(number)
    }

    /**
     * The name from captured2 is bound with kind `Local` before captured4 is evaluated, so that
     * evaluation runs after the binding exists.
     */
    private suspend fun defineLocal(runtime: F8.h0_2): Any? {
        runtime.K0(M5.b_2.n(captured2 as String), captured3 as I8.M1_2, F8.v0_2.Local)
        return (captured4 as F8.m_2).m(runtime)
    }

    /**
     * captured2 runs first with the same runtime. A value of type `F8.u0_2` is replaced by
     * `runtime.S0()` before the call to `u3.s_2.Z`.
     */
    private suspend fun invokeAndEvaluate(runtime: F8.h0_2): Any? {
        @Suppress("UNCHECKED_CAST")
        (captured2 as suspend (Any?) -> Any?).invoke(runtime)
        val value = captured3 as I8.M1_2
        val target = if (value is F8.u0_2) runtime.S0() else value
        val declaration = captured4 as I8.d0
        return u3.s_2.Z(runtime, target, declaration.F, true, false, I7.e_2(declaration, null, 1))
    }

    /**
     * The `finally` calls `frame.A` with an empty list even when the join throws or is cancelled.
     * In that case no value is returned.
     */
    private suspend fun joinAndRelease(): Any? {
        val runtime = captured4 as F8.h0_2
        val frame = captured3 as F8.c_2
        try {
            u3.s_2.P(captured2 as Job)
            return I8.R2_2.z
        } finally {
            frame.A(emptyList<Any?>(), runtime)
        }
    }

    /**
     * A left operand that is not an `F8.f_2` throws before the right operand is evaluated, so
     * captured4 is never evaluated in that case.
     */
    private suspend fun evaluateInstanceOf(runtime: F8.h0_2): Any? {
        val left = (captured3 as F8.m_2).m(runtime) as I8.M1_2
        if (left !is F8.f_2) {
            throw I8.O2_2("Illegal usage of 'instanceof' operator", null)
        }
        val right = (captured4 as F8.m_2).m(runtime) as I8.M1_2
        val result = left.J(right, runtime) as Boolean
        return I8.L_2(result)
    }

    /**
     * Resolves the resource for `environment`. It uses the density of the first `Ma.d_2`
     * qualifier, or 160 when there is none, and scales it against the screen density from
     * captured3.
     */
    private suspend fun loadCachedBitmap(environment: Ma.s_2): Any? {
        val resolved = Ma.v_2.a(captured2 as Ma.e_2, environment)
        val densityQualifier = (resolved.a as Iterable<*>)
            .firstOrNull { (it as Ma.o_2) is Ma.d_2 } as Ma.d_2?
        val resourceDensity = densityQualifier?.z ?: 160
        val screenDensity = (captured3 as Ma.s_2).d.z
        val path = resolved.b
        // Only the path and the screen density form the key. For example, path "img.png" at 480
        // gives "img.png-480dpi", so the resource's own density never changes the cache entry.
        val key = "$path-${screenDensity}dpi"
        val density = Ma.h_2(resourceDensity, screenDensity)
        val cache = Ma.l.d
        val loader = Ma.i_2(density, captured4 as Ma.c_2, path, null)
        val cached = coroutineScope(E6.P_2(cache, key, loader, null))
        return (cached as Ma.f_2).a
    }

    /**
     * A null `FetchResult` yields null rather than throwing.
     */
    private suspend fun fetchRemoteValue(): Any? {
        val service = (captured1 as RemoteSource).service
        val result = service.fetch(captured2 as String, captured3 as String, captured4 as String) as FetchResult?
        return result?.value
    }

    /**
     * Ordinal 0 starts the upstream `a` call on `shared`, 1 does nothing, and 2 passes captured4
     * to `shared.i`. Any other ordinal throws.
     */
    private suspend fun handleSharingCommand(command: T9.g0_2): Any? {
        val shared = captured3 as T9.m0_2
        when (command.ordinal) {
            0 -> (captured2 as T9.i_2).a(shared)
            1 -> {}
            2 -> {
                // This is an identity comparison: only the object `T9.e0.a` itself triggers the
                // exception, and an equal object does not.
                if (captured4 === T9.e0.a) {
                    throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                }
                shared.i(captured4)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }

    /**
     * There are three paths. A `started` identical to `T9.h0_2.a` runs upstream at once. One not
     * identical to `T9.h0_2.b` turns `shared.g()` into a command flow. The `T9.h0_2.b` case waits,
     * then runs upstream.
     */
    private suspend fun launchSharing(): Any? {
        val upstream = captured2 as T9.i_2
        val shared = captured3 as T9.m0_2
        val started = captured1 as T9.j0_2
        if (started === T9.h0_2.a) {
            upstream.a(shared)
            return Unit
        }
        if (started !== T9.h0_2.b) {
            val subscriptionCount = shared.g()
            val commands = U9.k(I8.D(started, null), subscriptionCount, EmptyCoroutineContext, -2, S9.a_2.SUSPEND)
            // The command flow goes through `T9.w_2` and is wrapped twice by `T9.e0.h` before it
            // is collected.
            val distinctCommands = T9.e0.h(T9.e0.h(T9.w_2(commands, H6.c_2(2, null, 3), 0)))
            // Each command runs in a fresh case-12 instance with upstream, shared and captured4 in
            // slots 2 to 4. This is the layout `handleSharingCommand` reads, and it never reads
            // the null slot 1.
            T9.e0.f(distinctCommands, CoroutineDispatchLambda(upstream, shared, captured4, 12))
            return Unit
        }
        // wait for the first subscriber before collecting
        T9.e0.k(shared.g(), T6.c_2(2, null, 1))
        upstream.a(shared)
        return Unit
    }

    private suspend fun runInScope(scope: c1.O_2): Any? {
        return coroutineScope(
            C.j1_2(scope, captured2 as Function1<*, *>, captured3 as X.b_2, captured4 as X.o_2, null)
        )
    }

    /**
     * Returns null when the response is null, when its items are null or when the list is empty;
     * otherwise it returns the first item.
     */
    private suspend fun fetchFirstLookupItem(): Any? {
        val client: LookupClient = (captured1 as LookupRepository).client
        val response = client.request(
            captured2 as String,
            captured3 as String,
            captured4 as String,
            LookupParams()
        ) as LookupResponse?
        return response?.items?.getOrNull(0) as LookupItem?
    }

    private suspend fun classifyText(): Any? {
        val textState = captured3 as Z.r
        // The lock covers only the choice of classifier. A classifier that is present and not
        // destroyed is reused. Otherwise a new one comes from `Q9.O0_2.b` with `E3.h_2`, and it
        // may be null.
        val classifier = textState.e.withLock {
            val current = textState.f
            if (current != null && !current.isDestroyed) {
                current
            } else {
                Q9.O0_2.b(300L, E3.h_2(textState, null, 3)) as TextClassifier?
            }
        }
        // This call runs after the lock is released, so other callers can enter the locked section
        // meanwhile.
        return Q9.O0_2.b(200L, I7.e_2(classifier, captured4 as Function2<*, *, *>, null))
    }

    private suspend fun showWelcomeScreenIfNeeded(): Any? {
        val navController = captured3 as D2.G_2
        val viewModel = captured1 as MainViewModel
        // `launch` returns at once, so the task runs alongside the rest of this method.
        viewModel.viewModelScope.launch(block = MainViewModelTask(viewModel, null, 1))
        val repository = (captured2 as MainScreenState).repository
        // `runBlocking` holds the current thread until the repository query finishes. Navigation
        // is considered only when the query returns false.
        if (!(runBlocking(EmptyCoroutineContext, RepositoryQuery(3, repository, null)) as Boolean)) {
            val destination = navController.b.g()
            val currentRoute = destination?.let { it.A.A as String? }
            // The route check keeps the welcome screen from being pushed again when it is already
            // current.
            if (currentRoute != "welcome_screen_route") {
                withContext(Dispatchers.IO, T6.c_2(2, null, 3))
                D2.p_2.b(navController, "welcome_screen_route")
            }
        }
        (captured4 as () -> Unit).invoke()
        return Unit
    }

    private suspend fun captureScrollArea(): Any? {
        val rect = captured3 as Rect
        // Copies the rectangle's four edges into a `y1.k`. The result of `i1.c_2.a` is passed
        // through `H0.F_2.D` before it reaches the consumer.
        val bounds = y1.k(rect.left, rect.top, rect.right, rect.bottom)
        val captured = i1.c_2.a(captured1 as i1.c_2, captured2 as ScrollCaptureSession, bounds) as y1.k
        @Suppress("UNCHECKED_CAST")
        (captured4 as Consumer<Any?>).accept(H0.F_2.D(captured))
        return Unit
    }

    private suspend fun continueIfPermitted(): Any? {
        @Suppress("UNCHECKED_CAST")
        val result = (captured1 as suspend () -> Any?).invoke()
        // Only a status other than `NO_PERMISSION` launches the task and invokes captured4. The
        // launch does not wait, so captured4 may run before the task finishes.
        if (result != PermissionStatus.NO_PERMISSION) {
            val viewModel = captured2 as PermissionViewModel
            val item = captured3 as Item
            viewModel.viewModelScope.launch(block = PermissionTask(item, viewModel, null, 1))
            (captured4 as () -> Unit).invoke()
        }
        return Unit
    }

    private suspend fun runLockedBlock(): Any? {
        (captured3 as Mutex).withLock {
            coroutineScope(app.loader.P_2(captured4 as k2.p_2, null, 4))
        }
        return Unit
    }

    private suspend fun runOnMainImmediate(scope: CoroutineScope): Any? {
        // Runs the `w2.G_2` block on `Dispatchers.Main.immediate` and suspends until it completes.
        withContext(
            Dispatchers.Main.immediate,
            w2.G_2(captured2 as Lifecycle, captured3 as Lifecycle.State, scope, captured4 as k2.p_2, null)
        )
        return Unit
    }

    private suspend fun animateToTarget(): Any? {
        val animatable = captured2 as y.c_2
        // When captured1 already equals the current value, the method returns without calling `c`
        // or the listener.
        if (captured1 == animatable.e.value) {
            return Unit
        }
        animatable.c(captured1, (captured3 as l0.g0_2).value as y.j_2)
        @Suppress("UNCHECKED_CAST")
        val listener = (captured4 as l0.g0_2).value as ((Any?) -> Any?)?
        listener?.invoke(animatable.d())
        return Unit
    }

    private suspend fun withSessionCancellingPrevious(scope: CoroutineScope): Any? {
        @Suppress("UNCHECKED_CAST")
        val sessionHolder = captured3 as AtomicReference<z0.s_2?>
        @Suppress("UNCHECKED_CAST")
        val newSession = z0.s_2(
            scope.coroutineContext.job,
            (captured2 as (CoroutineScope) -> Any?).invoke(scope)
        )
        // The previous session's job is cancelled and fully joined before captured4 runs, so the
        // old and new blocks do not overlap from this point on.
        sessionHolder.getAndSet(newSession)?.let { it.a.cancelAndJoin() }
        try {
            @Suppress("UNCHECKED_CAST")
            return (captured4 as suspend (Any?) -> Any?).invoke(newSession.b)
        } finally {
            // clear the holder only while it still refers to this session
            while (!sessionHolder.compareAndSet(newSession, null) && sessionHolder.get() === newSession) {
            }
        }
    }
}
