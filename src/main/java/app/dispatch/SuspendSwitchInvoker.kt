/*
 * Runs one of several two-argument suspend-style targets on a bound receiver, chosen by `kind`:
 * focus-change handling for two node types, forwarding a request to an executor or client, running
 * a database transaction, computing a field's null flag, or toggling a bus number on a saved stop.
 * Every branch casts the receiver and both arguments to the types it needs, so a mismatched `kind`
 * and receiver fails with a `ClassCastException`. Branches that have nothing to return give
 * `Unit`. The receiver is read from the base function reference.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import api.ApiClient
import coroutines.Launcher
import database.Database
import descriptors.Descriptor
import focus.FocusStatus
import focus.FocusStatusValue
import focusable.PinningNode
import focusable.PinningReader
import interaction.FocusGained
import interaction.FocusLost
import java.util.ArrayList
import json.FieldTracker
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import nodes.NodeEffects
import pin.PinHandle
import requests.Request
import requests.RequestExecutor
import screens.SavedStopsModel
import stops.SavedStop
import transactions.Transactions

/**
 * Bound suspend function reference whose [kind] selects which two-argument target is invoked.
 */
class SuspendSwitchInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?>, SuspendFunction {

    /**
     * Dispatches on `kind`; kinds 2–8 pass `a2` as the continuation, so their result is whatever
     * the called target returns.
     */
    override fun invoke(a1: Any?, a2: Any?): Any? {
        val r = receiver
        return when (kind) {
            0 -> {
                val e = a1 as FocusStatus
                val newFocus = a2 as FocusStatus
                val node = r as FocusableNode
                // A detached node ignores focus changes entirely, so no pin, listener call or
                // interaction is produced for it.
                if (node.isAttached) {
                    val willBeFocused = (newFocus as FocusStatusValue).isFocused()
                    val wasFocused = (e as FocusStatusValue).isFocused()

                    // Work happens only on a focused/unfocused transition; a status change that
                    // keeps the same focused value does nothing.
                    if (willBeFocused != wasFocused) {
                        // Notify the focus listener
                        node.onFocusChange?.invoke(willBeFocused)

                        if (willBeFocused) {
                            // Launch focus change handler
                            Launcher.launch(
                                node.coroutineScope(),
                                null,
                                null,
                                FocusableLaunchBlock(node, null, 0),
                                3
                            )

                            // Pin the node while it is focused
                            val modifierRef = Ref.ObjectRef<PinHandle?>()
                            // The reader runs under read observation and may store a handle in
                            // `modifierRef`; if it stores none, nothing is pinned and `pinHandle`
                            // becomes null.
                            NodeEffects.observeReads(node, PinnableReader(1, modifierRef, node))
                            val modifier = modifierRef.element
                            modifier?.pin()
                            // The handle is kept so the losing-focus path can release exactly what
                            // was pinned here.
                            node.pinHandle = modifier

                            // Report focused bounds if the coordinates are attached
                            val keyModifier = node.coordinates
                            // Bounds are reported on gaining focus only when coordinates exist and
                            // their tail node is attached.
                            if (keyModifier != null && keyModifier.tailNode().isAttached) {
                                node.reportFocusedBounds()
                            }
                        } else {
                            // Release the pin
                            node.pinHandle?.release()
                            node.pinHandle = null
                            // On losing focus, bounds are reported without the coordinates check,
                            // after the pin is dropped.
                            node.reportFocusedBounds()
                        }

                        // Invalidate semantics
                        NodeEffects.invalidateSemantics(node)

                        // Emit focus interactions
                        val focusModifier = node.interactionSource
                        if (focusModifier != null) {
                            if (willBeFocused) {
                                // End the previous focus interaction
                                node.focusInteraction?.let {
                                    // Any outstanding focus interaction is closed with a matching
                                    // `FocusLost` before a new one starts, so at most one
                                    // `FocusGained` stays open.
                                    node.emitInteraction(focusModifier, FocusLost(it))
                                    node.focusInteraction = null
                                }

                                // Start a new focus interaction
                                val transactionCallback = FocusGained()
                                node.emitInteraction(focusModifier, transactionCallback)
                                // Stored so a later loss of focus can emit `FocusLost` referencing
                                // this same `FocusGained`.
                                node.focusInteraction = transactionCallback
                            } else {
                                // End the current focus interaction
                                node.focusInteraction?.let {
                                    node.emitInteraction(focusModifier, FocusLost(it))
                                    node.focusInteraction = null
                                }
                            }
                        }
                    }
                }
                Unit
            }

            // Same transition test as kind 0, but for a `PinningNode` only the pin is managed: no
            // listener, launch, bounds or interactions.
            1 -> {
                val e = a1 as FocusStatus
                val newFocus = a2 as FocusStatus
                val node = r as PinningNode
                if (node.isAttached) {
                    val willBeFocused = (newFocus as FocusStatusValue).isFocused()
                    val wasFocused = (e as FocusStatusValue).isFocused()

                    if (willBeFocused != wasFocused) {
                        if (willBeFocused) {
                            // Pin the node while it is focused
                            val modifierRef = Ref.ObjectRef<PinHandle?>()
                            NodeEffects.observeReads(node, PinningReader(modifierRef, node))
                            // The handle is pinned before it is stored; a null handle leaves
                            // `pinHandle` null.
                            node.pinHandle = modifierRef.element?.also { it.pin() }
                        } else {
                            // Release the pin
                            node.pinHandle?.release()
                            node.pinHandle = null
                        }
                    }
                }
                Unit
            }

            2, 3, 6 -> (r as RequestExecutor).execute(a1 as Request, a2 as Continuation<Any?>)
            4, 5 -> (r as ApiClient).send(a1 as Request, a2 as Continuation<Any?>)
            7, 8 -> Transactions.run(r as Database, a1 as Function1<Any?, Any?>, a2 as Continuation<Any?>)
            9 -> {
                (a1 as Number).toDouble()
                (a2 as Number).toDouble()
                Unit
            }
            10 -> {
                val descriptor = a1 as Descriptor
                val index = (a2 as Number).toInt()
                val tracker = r as FieldTracker
                // True only when the element at `index` is not optional and its own descriptor is
                // nullable; for example, a required nullable field gives true, while an optional
                // nullable field gives false.
                val isNull = !descriptor.isOptional(index) && descriptor.elementAt(index).isNullable()
                // The tracker remembers the result, and the same Boolean is returned to the
                // caller.
                tracker.lastWasNull = isNull
                isNull
            }
            else -> {
                // Any `kind` not matched above, including 11 and above or negative values, toggles
                // `argHash` in the selected buses of the stop whose code equals `tableName`.
                val tableName = a1 as String
                val argHash = a2 as String
                val currentState = r as SavedStopsModel
                val state = currentState.savedStops
                var currentArgs: Any?
                var updated: ArrayList<SavedStop>
                // Compare-and-set loop: the list is rebuilt from the latest value on each attempt
                // and retried if another writer replaced it in between.
                do {
                    currentArgs = state.value
                    val stops = currentArgs as List<SavedStop>
                    updated = ArrayList(stops.size)
                    for (tableArgs in stops) {
                        var entry = tableArgs
                        // Every entry with a matching code is toggled, so duplicate codes all
                        // change; other entries are reused as they are.
                        if (tableArgs.busStopCode == tableName) {
                            val args = tableArgs.selectedBuses.toMutableList()
                            // Removes the first occurrence, or appends if absent; for example,
                            // ["12","14"] toggling "12" gives ["14"], and toggling "7" gives
                            // ["14","7"].
                            if (!args.remove(argHash)) {
                                args.add(argHash)
                            }
                            // A new `SavedStop` is built instead of mutating, so the old list
                            // compared by `compareAndSet` is left unchanged.
                            entry = SavedStop(tableArgs.busStopCode, tableArgs.busStopName, tableArgs.busStopRoad, tableArgs.busNumbers, args)
                        }
                        updated.add(entry)
                    }
                } while (!state.compareAndSet(currentArgs, updated))
                Unit
            }
        }
    }
}
