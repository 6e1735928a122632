/*
 * Runs one of several unrelated actions, chosen by caseId, each time a one-argument function
 * reference is invoked. Each case casts the captured receiver and the input to the types it
 * expects and calls into them. The cases close or relaunch session jobs, print to the console,
 * handle hardware keys for a text field, build a network client configuration, notify cache
 * listeners, forward errors and continuations, launch positioning work, and update view-model
 * state holders. Nothing is stored between calls beyond what the receivers hold. A receiver or
 * input of the wrong type for the chosen case fails at the cast.
 */
package app.dispatch

import android.view.KeyCharacterMap
import android.view.KeyEvent
import cache.CacheListener
import cache.LockedCache
import callbacks.CallbackHolder
import channels.ChannelAdapter
import channels.ChannelSource
import collections.CollectionUtils2
import collections.ListAccess
import collections.MapUtils
import commands.EventHandler
import concurrent.Builders
import concurrent.ErrorSink
import decimal.DecimalFraction
import defaults.DefaultDispatcher
import engine.DispatchConfig
import app.favorites.ui.FavoriteSetupItem
import functions.AlwaysTrue
import functions.FunctionAdapter
import functions.PredicateAdapter
import geometry.Offset
import httpclient.NetworkConfig
import httpclient.NetworkConfigBuilder
import httputil.TimeUnits
import interaction.PendingJob
import io.ktor.utils.io.I_2
import app.ui.text.TextInputState
import keys.KeyClassifier
import keys.KeyInput
import location.LocationPermission
import location.LocationState
import app.flow.ConsoleLogger
import nodes.NodeLookup
import ranges.Comparison
import requests.Request
import responder.Responder
import responder.ResponderKey
import scroll.OffsetCallback
import scroll.ScopedController
import tasks.SuspendTask
import app.render.InputContext
import textinput.CharKeyEvent
import textinput.TextValue
import timeout.TimeoutConfig
import util.CollectionUtils
import app.home.CombinedViewModel
import app.home.HomeViewModel2
import app.home.LocationStore
import app.home.SearchViewModel
import kotlin.Pair
import kotlin.concurrent.withLock
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref

/**
 * caseId is fixed at construction and picks the branch that invoke runs. The other parameters go
 * to FunctionReferenceImpl unchanged.
 */
class LambdaDispatch(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseId: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<Any?, Any?> {

    /**
     * Action-only cases return Unit. Key handling (6) and the predicate cases (14, 15) return a
     * Boolean, and case 7 returns a NetworkConfig. The adapter, continuation and submit cases
     * return whatever their receiver returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Any caseId outside 0 to 26, including a negative one, falls to the final branch, which
        // removes a favorite.
        return when (caseId) {
            0 -> {
                // True closes everything through closeAll. False first relaunches outstanding
                // work, then resets the job set.
                val isHome = input as Boolean
                val ctrl = receiver as SessionController

                val jobs = ctrl.jobs
                if (isHome) {
                    ctrl.closeAll()
                } else {
                    // Jobs are relaunched only while a task is pending, but the clearing further
                    // down runs either way.
                    if (ctrl.pendingTask != null) {
                        val elements = jobs.elements
                        val metadata = jobs.metadata
                        val lastIndex = metadata.size - 2
                        // Walk the metadata groups, eight slots each; a slot byte below 0x80 is occupied
                        if (lastIndex >= 0) {
                            var index = 0
                            while (true) {
                                var doubleVar = metadata[index]
                                val specialMask = -9187201950435737472L
                                // When match equals specialMask, the whole group is passed over
                                // without testing its single slots.
                                val match = (doubleVar.inv() shl 7) and doubleVar and specialMask
                                if (match != specialMask) {
                                    // On the last group, index minus lastIndex is 0, its inverse
                                    // is -1, and ushr 31 gives 1, so min is 7. On earlier groups
                                    // the difference is negative, the inverse is non-negative, and
                                    // min is 8.
                                    val min = 8 - ((index - lastIndex).inv() ushr 31)
                                    for (slot in 0 until min) {
                                        if (doubleVar and 255L < 128L) {
                                            // The element index is group times eight plus slot, so
                                            // group 2, slot 3 reads elements[19].
                                            val scoped = elements[(index shl 3) + slot] as PendingJob
                                            // Each occupied slot gets its own LaunchBlock in the
                                            // controller's scope with last argument 0, while
                                            // pendingJob below gets 1.
                                            Builders.launch(
                                                ctrl.coroutineScope(), null, null, LaunchBlock(
                                                    ctrl, scoped, null, 0
                                                ), 3
                                            )
                                        }
                                        // Shifting right by eight brings the next slot's byte into
                                        // the low position tested above.
                                        doubleVar = doubleVar shr 8
                                    }
                                    // Only the final group yields a min other than 8, so this ends
                                    // the walk right after that group.
                                    if (min != 8) {
                                        break
                                    }
                                }
                                if (index == lastIndex) {
                                    break
                                }
                                index++
                            }
                        }

                        val pJob = ctrl.pendingJob
                        if (pJob != null) {
                            Builders.launch(
                                ctrl.coroutineScope(), null, null, LaunchBlock(
                                    ctrl, pJob, null, 1
                                ), 3
                            )
                        }
                    }
                    // The set is cleared only after every launch has been issued with its job.
                    // notifyChanged comes last, so observers see both the empty set and the null
                    // pendingJob.
                    jobs.clear()
                    ctrl.pendingJob = null
                    ctrl.notifyChanged()
                }
                Unit
            }

            1 -> {
                val message = input
                val fx = receiver as ConsoleLogger
                // Cases 1 to 4 ignore the ConsoleLogger receiver and print the input's text to
                // standard output; a null input prints as null.
                println(message)
            }

            2 -> {
                val resourceId = input
                val fx = receiver as ConsoleLogger
                println(resourceId)
            }

            3 -> {
                val warnMsg = input
                val fx = receiver as ConsoleLogger
                println(warnMsg)
            }

            4 -> {
                val errorMsg = input
                val fx = receiver as ConsoleLogger
                println(errorMsg)
            }

            5 -> {
                val throwable = input
                val fx = receiver as ConsoleLogger

                // A Throwable has its full stack trace written to standard error. Any other input
                // is printed as in cases 1 to 4.
                if (throwable is Throwable) {
                    throwable.printStackTrace()
                } else {
                    println(throwable)
                }
            }

            6 -> {
                val keyInput = input as KeyInput
                val windowInfo = receiver as TextInputState
                val event = keyInput.keyEvent
                val callback = windowInfo.selectionState
                val state = windowInfo.editable

                val deadKeyTracker = windowInfo.deadKeyTracker
                val e = event
                val s = when {
                    // Key releases and ISO control characters produce no character and go to the
                    // key-mapping path below. This includes 0, which keys without a character
                    // report.
                    e.action != KeyEvent.ACTION_DOWN || Character.isISOControl(e.unicodeChar) -> null
                    else -> {
                        val result = run {
                            val u = e.unicodeChar
                            // A set top bit marks an accent key. The accent is stored without that
                            // bit and yields no text, so this event also goes to the key-mapping
                            // path.
                            val dead = u and Int.MIN_VALUE != 0
                            if (dead) {
                                deadKeyTracker.pendingDeadChar = u and 0x7FFFFFFF
                                null
                            } else {
                                val p = deadKeyTracker.pendingDeadChar
                                if (p != null) {
                                    deadKeyTracker.pendingDeadChar = null
                                    // The next printable key is combined with the stored accent.
                                    // If getDeadChar returns 0, meaning they don't combine, the
                                    // plain key is used; the accent is dropped because it was
                                    // already cleared.
                                    KeyCharacterMap.getDeadChar(p, u).takeIf { u32 ->
                                        u32 != 0
                                    } ?: u
                                } else u
                            }
                        }
                        result?.let {
                            // Building the String from a code point keeps characters outside the
                            // basic plane intact as a surrogate pair.
                            String(intArrayOf(it), 0, 1).let {
                                CharKeyEvent(it, 1)
                            }
                        }
                    }
                }

                if (s != null) {
                    // A typed character is applied only when the field is editable; otherwise
                    // nothing is applied and false is returned.
                    if (state) {
                        windowInfo.applyCommands(CollectionUtils.listOf(s))
                        // Clearing cachedOffset after an edit means a previously cached offset is
                        // not reused for the changed text.
                        callback.cachedOffset = null
                        true
                    } else false
                } else {
                    // Only classification 2 is looked up in the key mapping. Every other
                    // classification, and every key without a mapping, returns false.
                    when (KeyClassifier.classify(event)) {
                        2 -> {
                            val mapped = windowInfo.keyMapping.lookup(event)
                            when {
                                mapped != null -> when {
                                    // Mappings that edit text are refused when the field is not
                                    // editable, while mappings that don't edit text still run.
                                    mapped.editsText && !state -> false
                                    else -> {
                                        // The ref starts as true and is handed to the handler. The
                                        // method returns whatever the ref holds once the handler
                                        // has run.
                                        val r = Ref.BooleanRef().apply { element = true }

                                        val handler = EventHandler(mapped, windowInfo, r, 7)
                                        val selection = windowInfo.value
                                        // The handler works on a scratch InputContext built from
                                        // the current value, so the field itself changes only
                                        // through onValueChange below.
                                        val temp = InputContext(
                                            selection,
                                            windowInfo.offsetMapping,
                                            windowInfo.layoutHolder.layoutResult(),
                                            callback
                                        ).apply {
                                            handler.invoke(this)
                                        }
                                        // onValueChange fires only when the selection range or the
                                        // text differs, so a mapping that changes nothing sends no
                                        // update.
                                        if (!Comparison.rangesEqual(temp.selection, selection.selection) || temp.text != selection.text) {
                                            windowInfo.onValueChange.invoke(
                                                TextValue.copy(
                                                    selection,
                                                    temp.text,
                                                    temp.selection,
                                                    4
                                                )
                                            )
                                        }
                                        // This runs for every handled mapping, whether or not it
                                        // changed anything, and is skipped when undoTracker is
                                        // null.
                                        windowInfo.undoTracker?.consumed = true
                                        r.element
                                    }
                                }

                                else -> false
                            }
                        }

                        else -> false
                    }
                }
            }

            7 -> {
                val timeout = input as TimeoutConfig?
                val httpClient = (receiver as DispatchConfig).config
                // The shared default config's fields are only read: its interceptor lists are
                // copied into the builder's own lists with addAll, and every other field is
                // assigned across.
                val prototype = DispatchConfig.defaultClient.value as NetworkConfig
                val d = NetworkConfigBuilder()
                d.dispatcher = prototype.dispatcher
                d.connectionPool = prototype.connectionPool
                CollectionUtils2.addAll(d.interceptors, prototype.interceptors)
                CollectionUtils2.addAll(d.networkInterceptors, prototype.networkInterceptors)
                d.eventListenerFactory = prototype.eventListenerFactory
                d.retryOnConnectionFailure = prototype.retryOnConnectionFailure
                d.authenticator = prototype.authenticator
                d.followRedirects = prototype.followRedirects
                d.followSslRedirects = prototype.followSslRedirects
                d.cookieJar = prototype.cookieJar
                d.cache = prototype.cache
                d.dns = prototype.dns
                d.proxy = prototype.proxy
                d.proxySelector = prototype.proxySelector
                d.proxyAuthenticator = prototype.proxyAuthenticator
                d.socketFactory = prototype.socketFactory
                d.sslSocketFactory = prototype.sslSocketFactory
                d.trustManager = prototype.trustManager
                d.connectionSpecs = prototype.connectionSpecs
                d.protocols = prototype.protocols
                d.hostnameVerifier = prototype.hostnameVerifier
                d.certificatePinner = prototype.certificatePinner
                d.connectTimeout = prototype.connectTimeout
                d.readTimeout = prototype.readTimeout
                d.writeTimeout = prototype.writeTimeout
                d.certificateChainCleaner = prototype.certificateChainCleaner
                d.callTimeout = prototype.callTimeout
                d.pingInterval = prototype.pingInterval
                d.routeDatabase = prototype.routeDatabase
                // The copied dispatcher is replaced with a new DefaultDispatcher before the
                // receiver's block runs, so the block can still override it.
                d.dispatcher = DefaultDispatcher(23)
                // The block runs before the timeouts are applied, so any non-null TimeoutConfig
                // value overrides a timeout the block set. A null TimeoutConfig leaves the block's
                // values in place.
                httpClient.block.invoke(d)
                // Long.MAX_VALUE stands for "no timeout" and is passed on as 0
                timeout?.let {
                    it.connectTimeoutMillis?.let {
                        val connectTimeout = it.toLong()
                        d.connectTimeout = TimeUnits.checkDuration(
                            if (connectTimeout == Long.MAX_VALUE) 0L else connectTimeout
                        )
                    }
                    // The socket timeout sets both the read and write timeouts: 5000 gives 5000
                    // for each. A null socketTimeoutMillis leaves both unchanged.
                    it.socketTimeoutMillis?.let { c ->
                        val readTimeout = c.toLong()
                        d.readTimeout = TimeUnits.checkDuration(
                            if (readTimeout == Long.MAX_VALUE) 0L else readTimeout
                        )
                        d.writeTimeout = TimeUnits.checkDuration(
                            if (readTimeout != Long.MAX_VALUE) readTimeout else 0L
                        )
                    }
                }

                // The result is built from the builder only after all copying, the block, and the
                // timeout overrides have been applied.
                NetworkConfig(d)
            }

            8 -> {
                val keys = input as Set<*>
                val cache = receiver as LockedCache
                // Only copying the entries is done under the lock.
                val snapshot = cache.lock.withLock {
                    ListAccess.toList(cache.entries.values)
                }
                // Listeners are called on the snapshot after the lock is released. Their callbacks
                // therefore run without the lock held, and entries added or removed during
                // notification don't affect this pass.
                val iterator = snapshot.iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as CacheListener).notifyByTableIds(keys as Set<Int>)
                }
                Unit
            }

            9 -> {
                val throwable = input as Throwable
                val errorSink = receiver as ErrorSink
                errorSink.onError(throwable)
                Unit
            }

            10 -> {
                val boxed = input as Offset
                val value = boxed.packedValue
                val controller = receiver as ScopedController
                // When no Responder is found for the controller, nothing is launched and the
                // offset is dropped.
                val responder = NodeLookup.currentValueOf(controller, ResponderKey.KEY) as Responder?
                if (responder != null) {
                    // The packed offset value, not the boxed Offset, is what the callback and
                    // PositionTask receive.
                    val callback = OffsetCallback(controller, value)
                    Builders.launch(
                        controller.coroutineScope(), null, null, PositionTask(
                            controller, value, responder, callback, null
                        ), 3
                    )
                }
                Unit
            }

            11 -> {
                val callback = input as Function1<Any?, Any?>
                (receiver as CallbackHolder)
                    .registry.register(callback)
                Unit
            }

            12 -> {
                val value = input
                val item = receiver as FunctionAdapter
                // The adapter's result is cast to DecimalFraction?, so a result of any other
                // non-null type fails here.
                item.transform(value) as DecimalFraction?
            }

            13 -> {
                val id = input
                val map = receiver as FunctionAdapter
                map.table[id]
            }

            14 -> {
                val value = input
                val predicate = receiver as PredicateAdapter
                predicate.test(value)
            }

            15 -> {
                // The receiver is cast only to check its type; the input is ignored and the result
                // is always true.
                val unused = receiver as AlwaysTrue
                true
            }

            16 -> {
                val itr = input
                (receiver as FunctionAdapter)
                    .transform(itr) as Int?
            }

            17 -> {
                val itr = input
                (receiver as FunctionAdapter)
                    .transform(itr) as Int?
            }

            18 -> {
                val continuation = input as Continuation<Any?>
                val target = receiver as I_2
                // Whatever d returns for the continuation is passed back to the caller unchanged.
                target.d(continuation)
            }

            19 -> {
                val continuation = input as Continuation<Any?>
                val cont = receiver as SuspendTask
                cont.execute(continuation)
            }

            20 -> {
                val loc = input as LocationState
                val cont = receiver as LocationStore
                val currentLocationState = cont.state

                // Retrying until compareAndSet succeeds leaves the store holding loc whatever it
                // held before. Cases 21 and 22 do the same with their strings.
                do {
                    val expected = currentLocationState.getValue()
                } while (!currentLocationState.compareAndSet(expected, loc))
                Unit
            }

            21 -> {
                val code = input as String
                val cont = receiver as CombinedViewModel
                val inputState = cont.inputState
                do {
                    val expected = inputState.getValue()
                } while (!inputState.compareAndSet(expected, code))
                Unit
            }

            22 -> {
                val input = input as String
                val vm = receiver as SearchViewModel
                val queryState = vm.queryState
                do {
                    val expected = queryState.getValue()
                } while (!queryState.compareAndSet(expected, input))
                Unit
            }

            23 -> {
                val f = input as FavoriteSetupItem
                (receiver as HomeViewModel2)
                    .removeFavorite(f)
                Unit
            }

            24 -> {
                val request = input as Request
                (receiver as ChannelSource)
                    .submit(request)
            }

            25 -> {
                val request = input as Request
                (receiver as ChannelAdapter)
                    .submit(request)
            }

            26 -> {
                val permission = input as LocationPermission
                (receiver as HomeViewModel2)
                    .let { homeViewModel2: HomeViewModel2 ->
                        if (permission != LocationPermission.NO_PERMISSION) {
                            // Every permission other than NO_PERMISSION is logged, with
                            // location_service_on true only for SUCCESS.
                            homeViewModel2.analytics.logEvent(
                                "grant_location_permission",
                                MapUtils.mapOf(
                                    Pair("location_service_on", permission == LocationPermission.SUCCESS)
                                )
                            )
                        }
                        // The permission is stored before loadingState is set to true. Both are
                        // set even when no event was logged.
                        val permissionState = homeViewModel2.permissionState
                        do {
                            val expected = permissionState.getValue()
                        } while (!permissionState.compareAndSet(expected, permission))
                        val loadingState = homeViewModel2.loadingState
                        do {
                            val expected = loadingState.getValue()
                        } while (!loadingState.compareAndSet(expected, true))
                    }
                Unit
            }

            else -> {
                // Removes from favoritesState every item matched by the ItemFilter built from fav.
                // A list with no match is swapped for an equal copy.
                val fav = input as String
                val favorites = (receiver as HomeViewModel2).favoritesState
                do {
                    val current = favorites.getValue()
                    // Each attempt works on a fresh copy, so the held list is never changed in
                    // place. If another writer swaps the list first, compareAndSet fails and the
                    // removal is redone on the newer list.
                    val list = ListAccess.toMutableList(current as List<*>)
                    CollectionUtils2.removeAll(list, ItemFilter(fav, 15))
                } while (!favorites.compareAndSet(current, list))
                Unit
            }
        }
    }
}
