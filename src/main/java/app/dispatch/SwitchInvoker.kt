/*
 * Runs one of many zero-argument targets on a bound receiver, selected by `kind`: focus lookups
 * and focus-event invalidation, database shutdown, in-app update requests, atomic state resets,
 * thread-name checks, content-capture session setup, back dispatch and launching a billing
 * purchase flow. Each branch casts the receiver to the type it expects and either returns that
 * target's result or `Unit`. Several `kind` values share identical bodies. The atomic branches use
 * compare-and-set loops, so they retry until their write lands even under concurrent updates.
 */
package app.dispatch

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import appupdate.UpdateChecker
import back.BackDispatcher
import billing.BillingManager
import billingflow.BillingFlowBlock
import capture.CaptureSessions
import checks.Errors
import com.android.billingclient.api.SkuDetails
import compat.ViewShims
import coroutines.Launcher
import coroutines.Scopes
import database.Database
import flow.StateCell
import focus.FocusEventNode
import focus.FocusStatusValue
import focus.FocusTargets
import focus.InvalidationManager
import install.InstallError
import java.io.Closeable
import java.util.ArrayList
import kotlin.Unit
import kotlin.jvm.internal.FunctionReferenceImpl
import listener.ListenerAdapter
import load.NotLoading
import modifier.ModifierNode
import nodes.LayoutElement
import nodes.NodeLookup
import pool.PooledConnections
import purchase.PurchaseOptions
import remote.PlayLogger
import screens.DetailScreen
import screens.FlagScreen
import screens.LoadingScreen
import screens.UpgradeScreen
import search.SearchIdle
import session.SessionHandle
import source.ValueSource
import source.ValueSources
import support.OpenHelper
import task.TaskSource
import task.TaskThreads
import taskutil.TaskFactory
import ui.ValueProducer
import update.UpdateService
import update.UpdateTask

/**
 * Bound function reference whose [kind] selects which zero-argument target is invoked.
 */
class SwitchInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    /**
     * Returns a branch-specific value: a lookup result, a Boolean, a Float, a session handle or
     * null, or `Unit`.
     */
    override fun invoke(): Any? {
        val r = receiver
        return when (kind) {
            0 -> {
                FocusTargets.resolve((r as FocusableNode).focusTargetNode)
            }

            // Kinds 1 and 2 both read the receiver's value source; the same happens in the next
            // branch.
            1 -> {
                ValueSources.read(r as ValueSource)
            }

            2 -> {
                ValueSources.read(r as ValueSource)
            }

            // Processes pending focus invalidations: every event node is told its new focus state,
            // then both pending sets are cleared and `scheduled` is reset.
            3 -> {
                val holder = r as InvalidationManager
                val pend = holder.targetNodes
                val layout = holder.eventNodes
                val fo = holder.owner
                val focusedNode = fo.activeTarget()
                // With no active target, every pending event node receives `Inactive`.
                if (focusedNode == null) {
                    // No active target - mark all pending event nodes inactive
                    val stack = layout.elements
                    val items = layout.metadata
                    // Metadata holds one Long per group of 8 slots; for example, size 3 gives
                    // `lastGroup` 1, so groups 0 and 1 are scanned, and a size below 2 scans
                    // nothing.
                    val lastGroup = items.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = items[group]
                            // The group is skipped when every byte has its top bit set and its
                            // lowest bit clear, since no byte in it is below 128.
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // Yields 8 for groups before the last and 7 for the last; for
                                // example, group 0 with `lastGroup` 1 gives diff −1, `inv` 0,
                                // count 8, while group 1 gives diff 0, `inv` −1, count 7.
                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until count) {
                                    // A slot byte below 128 marks a filled slot, whose element
                                    // sits at index group*8+slot.
                                    if ((slots and 0xffL) < 128L) {
                                        (stack[(group shl 3) + slot] as FocusEventNode).onFocusEvent(FocusStatusValue.Inactive)
                                    }
                                    // Shifts the next slot's byte into the low 8 bits.
                                    slots = slots shr 8
                                }
                                // Only the last group scans fewer than 8 slots, so this ends the
                                // walk after it.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                } else if (focusedNode.isAttached) {
                    // A focused node still pending is invalidated first, so `focusState()` below
                    // reads its updated state.
                    if (pend.contains(focusedNode)) {
                        focusedNode.invalidateFocus()
                    }
                    val desired = focusedNode.focusState()
                    if (!focusedNode.node.isAttached) {
                        // Ancestor walking requires an attached node; otherwise an illegal-state
                        // error is raised here.
                        Errors.illegalState("visitAncestors called on an unattached node")
                    }
                    // Update focus states for the ancestor chain
                    var node: ModifierNode? = focusedNode.node
                    var element: LayoutElement? = NodeLookup.requireLayoutElement(focusedNode)
                    var focusTargetCount = 0
                    while (element != null) {
                        // A whole layout element is skipped unless its head's aggregate child mask
                        // has either tested bit set.
                        if ((element.chain.head.aggregateChildKindSet and 0x1400) != 0) {
                            while (node != null) {
                                val kindSet = node.kindSet
                                if ((kindSet and 0x1400) != 0) {
                                    // Nodes carrying the 0x400 bit are counted from the focused
                                    // node upward; while the count is at most 1 an event node
                                    // receives the focused node's own state, and above that
                                    // `ActiveParent`.
                                    if ((kindSet and 0x400) != 0) {
                                        focusTargetCount++
                                    }
                                    if (node is FocusEventNode && layout.contains(node)) {
                                        if (focusTargetCount <= 1) {
                                            node.onFocusEvent(desired)
                                        } else {
                                            node.onFocusEvent(FocusStatusValue.ActiveParent)
                                        }
                                        // Removed so the leftover scan below only sees event nodes
                                        // off the ancestor chain.
                                        layout.remove(node)
                                    }
                                }
                                node = node.parent
                            }
                        }
                        element = element.parentElement()
                        // Continues the walk at the tail of the parent element's chain.
                        node = element?.chain?.tail
                    }
                    // Event nodes left over are not on the ancestor chain
                    val stack = layout.elements
                    val items = layout.metadata
                    val lastGroup = items.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = items[group]
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until count) {
                                    if ((slots and 0xffL) < 128L) {
                                        (stack[(group shl 3) + slot] as FocusEventNode).onFocusEvent(FocusStatusValue.Inactive)
                                    }
                                    slots = slots shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                }
                // Focus is reset when no active target remains or the root ended up inactive.
                if (fo.activeTarget() == null || fo.root.focusState() == FocusStatusValue.Inactive) {
                    fo.resetFocus()
                }
                // Clearing both sets and resetting `scheduled` lets the next invalidation schedule
                // this pass again.
                pend.clear()
                layout.clear()
                holder.scheduled = false
                Unit
            }

            4 -> {
                // Shuts the database down in order: the coroutine scope is cancelled and
                // invalidation stopped before the pool and open helper are closed.
                val holder = r as Database
                val scope = holder.coroutineScope
                Scopes.cancel(scope, null)
                holder.stopInvalidation()
                val conn = holder.connectionManager
                (conn.pool as PooledConnections).close()
                val helper: Closeable? = conn.openHelper as OpenHelper?
                helper?.close()
                Unit
            }

            5 -> {
                (r as ValueProducer).produce()
            }

            6 -> {
                // Requests update info; without a service connection it logs error code −9 and
                // uses a failed task, and in both cases the result callback is attached on the
                // main thread.
                val holder = r as UpdateChecker
                val ctx = holder.updateManager
                val appContext = ctx.service
                val packageName = ctx.context.packageName
                val updateService = appContext.connection
                val resultHandler = if (updateService == null) {
                    val logger = UpdateService.LOGGER
                    val args = arrayOf<Any?>(-9)
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args))
                    }
                    TaskFactory.forError(InstallError(-9))
                } else {
                    UpdateService.LOGGER.info("requestUpdateInfo(%s)", packageName)
                    val task = TaskSource()
                    val bridge = UpdateTask(appContext, task, packageName, task)
                    val workerRunnable = UpdateTask(updateService, task, task, bridge, 2)
                    updateService.handler().post(workerRunnable)
                    task.task
                }
                val callback = UpdateResultCallback(holder, 8)
                val listener = ListenerAdapter(callback, 1)
                resultHandler.addCompleteListener(TaskThreads.MAIN, listener)
                Unit
            }

            7 -> {
                // Requests completion of an update the same way as kind 6, but the task is
                // discarded and no listener is attached.
                val holder = r as UpdateChecker
                val ctx = holder.updateManager
                val appContext = ctx.service
                val packageName = ctx.context.packageName
                val updateService = appContext.connection
                if (updateService == null) {
                    val logger = UpdateService.LOGGER
                    val args = arrayOf<Any?>(-9)
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args))
                    }
                    TaskFactory.forError(InstallError(-9))
                } else {
                    UpdateService.LOGGER.info("completeUpdate(%s)", packageName)
                    val task = TaskSource()
                    val bridge = UpdateTask(appContext, task, task, packageName, 1)
                    val workerRunnable = UpdateTask(updateService, task, task, bridge, 2)
                    updateService.handler().post(workerRunnable)
                }
                Unit
            }

            8 -> {
                // Forces the load state to `NotLoading` whatever its current value; the loop
                // retries only when a concurrent write intervenes.
                val ref = (r as LoadingScreen).controller.loadState
                var current: Any?
                do {
                    current = ref.value
                } while (!ref.compareAndSet(current, NotLoading))
                Unit
            }

            // Kinds 9 and 10 return whether the current thread's name starts with the given
            // prefix, compared case-sensitively.
            9 -> {
                Thread.currentThread().name.startsWith("Firebase Background Thread #", false)
            }

            10 -> {
                Thread.currentThread().name.startsWith("Firebase Blocking Thread #", false)
            }

            11 -> {
                // Content capture is enabled only at SDK 30 or higher; at SDK 29 or higher a
                // handle is returned when the view has a session, and null otherwise.
                val v = r as View
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 30) {
                    ViewShims.enableContentCapture(v)
                }
                if (sdk >= 29) {
                    val session: ContentCaptureSession? = CaptureSessions.sessionOf(v)
                    if (session != null) {
                        return SessionHandle(session, v)
                    }
                }
                null
            }

            // Kinds 12 and 13 both call `dispatch()` on the back dispatcher.
            12 -> {
                (r as BackDispatcher).dispatch()
                Unit
            }

            13 -> {
                (r as BackDispatcher).dispatch()
                Unit
            }

            14 -> {
                // Kinds 14 and 16 set the flag to true, and kinds 15 and 17 set it to false, each
                // through the same retry loop.
                val ref = (r as FlagScreen).flag
                var current: Any?
                do {
                    current = ref.value
                } while (!ref.compareAndSet(current, true))
                Unit
            }

            15 -> {
                val ref = (r as FlagScreen).flag
                var current: Any?
                do {
                    current = ref.value
                } while (!ref.compareAndSet(current, false))
                Unit
            }

            16 -> {
                val ref = (r as FlagScreen).flag
                var current: Any?
                do {
                    current = ref.value
                } while (!ref.compareAndSet(current, true))
                Unit
            }

            17 -> {
                val ref = (r as FlagScreen).flag
                var current: Any?
                do {
                    current = ref.value
                } while (!ref.compareAndSet(current, false))
                Unit
            }

            18 -> {
                // Resets the detail screen's search state to `SearchIdle`.
                val ref = (r as DetailScreen).model.state
                var current: Any?
                do {
                    current = ref.value
                } while (!ref.compareAndSet(current, SearchIdle))
                Unit
            }

            // Kinds 19 and 20 invoke the wrapped function and cast its result to Float, which
            // throws if it is not a Float.
            19 -> {
                (r as Function0<*>).invoke() as Float
            }

            20 -> {
                (r as Function0<*>).invoke() as Float
            }

            21 -> {
                // Same reset to `NotLoading` as kind 8.
                val ref = (r as LoadingScreen).controller.loadState
                var current: Any?
                do {
                    current = ref.value
                } while (!ref.compareAndSet(current, NotLoading))
                Unit
            }

            else -> {
                // Returns true only when billing is connected, the activity is still referenced
                // and the product's details are cached; a missing product logs an error, and every
                // other case returns false.
                val holder = r as UpgradeScreen
                val billing = holder.viewModel.billing
                var launched = false
                if (billing.connected) {
                    // The details are looked up by product id in a map of state cells; a missing
                    // cell or an empty value both give null.
                    val product = (billing.skuDetails["bus_buddy_pro_version"] as StateCell?)?.value as SkuDetails?
                    val acholder: Activity? = billing.activityRef.get()
                    if (acholder != null) {
                        if (product != null) {
                            val params = BillingParams(15, false).apply {
                                updateOptions = PurchaseOptions(3)
                                // The purchase parameters carry a one-element list holding only
                                // this product.
                                skuDetailsList = ArrayList<SkuDetails>().also { it.add(product) }
                            }
                            // Launch the billing flow coroutine
                            Launcher.launch(billing.scope, null, null, BillingFlowBlock(billing, acholder, params, null, 10), 3)
                            launched = true
                        } else {
                            Log.e(BillingManager.TAG, "SkuDetails not found for: ".plus("bus_buddy_pro_version"))
                        }
                    }
                }
                launched
            }
        }
    }
}
