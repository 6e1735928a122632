/*
 * Packs many small suspend tasks into one function object. The constructor stores two untyped
 * operands and a switch id. invoke casts the operands to the types the chosen branch expects and
 * runs only that branch. The branches cover state emission, scroll and gesture handling,
 * frame-by-frame position tracking, sessions settings and lifecycle setup, and repository or DAO
 * work for several view models. Branches 4, 13 and the default branch return a computed value, and
 * every other branch ends with Unit.
 */
package app.dispatch

import android.util.Log
import app.alerts.SettingsBlock
import app.animation.AnimationPolicy
import app.bus.StopGroup
import app.busstop.settings.BusStopSettings
import app.core.ScriptKeys
import app.coroutine.ChannelBridge
import app.database.updater.DatabaseUpdateType
import app.flow.EvalContext
import app.flow.ScriptFunction
import app.frame.FrameClocks
import app.frame.StateCell
import app.geometry.Rect2
import app.home.CityViewModel
import app.home.CombinedViewModel
import app.home.HomeViewModel2
import app.home.LocationStore
import app.home.ReminderViewModel
import app.home.SearchViewModel
import app.location.LocationState
import app.model.ArrivalItem
import app.model.ArrivalType
import app.model.RouteItem
import app.model.ServiceItem
import app.model.StopItem
import app.places.PlaceInfo
import app.reminders.Reminder
import app.remote.RepositoryTask
import app.saved.SavedItem
import app.scroll.Controller
import app.scroll.DragDefaults
import app.scroll.Gesture
import app.scroll.JsValues
import app.scroll.ScrollState
import app.scroll.TemplateEval
import app.scroll.ZoomState
import app.source.Source
import app.source.ValueFlow
import app.state.Collector
import app.state.EventHandler
import app.state.EventHandler2
import app.state.StateHolder
import app.subscribers.Lifecycle
import app.units.NanoTime
import app.coroutine.ValueResolver
import app.view.EmptyFrameCallback
import app.view.ScrollView
import com.google.android.gms.internal.ads.zx
import firebase.sessions.SessionConfig
import firebase.sessions.SessionDetails
import firebase.sessions.SessionDetailsTask
import firebase.sessions.SessionFallbackEvent
import firebase.sessions.SessionLifecycle
import firebase.sessions.SessionSink
import firebase.sessions.SessionSinkTask
import firebase.sessions.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.SettingsConfig
import model.SettingsModel
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.coroutineContext

/**
 * Operands are held as Any? so one class can serve every switch id, and a wrong operand type for
 * an id fails at that branch's cast. first may be null when the task reads its input from the
 * invoke parameter instead.
 */
class SessionsTask(
    private val first: Any?,
    private val second: Any?,
    private val switchId: Int
) : suspend (Any?) -> Any? {

    // For the tasks that take their first value from the invocation parameter
    constructor(second: Any?, switchId: Int) : this(null, second, switchId)

    /**
     * Only branches 4, 5, 9, 13, 14 and the default read param, as a scope, a JSON object or a
     * script context; all other ids ignore it.
     */
    override suspend fun invoke(param: Any?): Any? {
        when (switchId) {
            0 -> {
                val stateHolder = first as StateHolder
                stateHolder.emit(second as EventHandler)
            }

            1 -> {
                val stateHolder = first as StateHolder
                stateHolder.emit(second as EventHandler2)
            }

            2 -> {
                // The nullable cast lets a missing job be skipped, so the batch runs at once;
                // otherwise the batch waits until the earlier job has finished.
                val job = first as Job?
                job?.join()
                val route = second as StopBatch
                // An empty batch does no dispatcher switch at all; a batch of size 3, for example,
                // runs StopBatchTask on DispatcherHolder.dispatcher.
                if (route.size > 0) {
                    withContext(DispatcherHolder.dispatcher, StopBatchTask(route, null, 2))
                }
            }

            3 -> {
                val audioChannel = first as Source
                val rect = second as Rect2
                ValueResolver.resolve(audioChannel, ValueFlow(rect, 0))
            }

            4 -> {
                // The side job is launched in the caller's scope before waiting, so it runs for as
                // long as receive is suspended.
                val crossfade = (param as CoroutineScope).launch(block = TemplateEval(2, null, 0))
                return try {
                    (second as ChannelBridge).receive()
                } finally {
                    // Cancellation sits in finally so the side job stops whether receive returns a
                    // value or throws, including when this coroutine is cancelled.
                    crossfade.cancel(null)
                }
            }

            5 -> {
                val values = second as JsValues
                val scope = param as CoroutineScope
                try {
                    // Handles incoming events until the scope is no longer active
                    while (scope.coroutineContext.isActive) {
                        // receive suspends until an event arrives, so the loop does not spin. The
                        // thresholds are converted with the current density for every event rather
                        // than once.
                        val event = values.events.receive()
                        val start = values.density.toPx(DragDefaults.startThreshold)
                        val end = values.density.toPx(DragDefaults.endThreshold)
                        JsValues.handleEvent(values, values.controller, event, start, end)
                    }
                } finally {
                    // Clearing activeJob on every exit path, cancellation included, tells the
                    // owner that no handler loop is running any more.
                    values.activeJob = null
                }
            }

            6 -> {
                val binder = first as Controller
                @Suppress("UNCHECKED_CAST")
                binder.scroll(InputPriority.UserInput, second as suspend Any?.() -> Unit)
            }

            7 -> {
                val gesture = first as Gesture
                // The direction sign is packed together with the amount. A reversed gesture of
                // amount 30 gives (-1.0, 30), and a forward one gives (1.0, 30).
                val offset = NanoTime.pack(
                    if (gesture.reversed) { -1.0f } else { 1.0f }, gesture.amount)
                (second as ScrollState).controller.animateBy(offset, false)
            }

            8 -> {
                val job = first as Job
                // finish must wait until the given job completes, so the zoom state is never
                // finalised while that job is still running.
                job.join()
                (second as ZoomState).finish()
            }

            9 -> {
                val scope = param as CoroutineScope
                val view = second as ScrollView
                // Checks once per frame whether the anchor moved on screen
                while (scope.isActive) {
                    val context = coroutineContext
                    if (context[AnimationPolicy.Key] != null) {
                        throw ClassCastException()
                    }
                    FrameClocks.clockOf(context).awaitFrame(EmptyFrameCallback)
                    // x and y are taken from the view's own location before the same array is
                    // refilled with the anchor's location. The comparison below is therefore
                    // between the view and its anchor.
                    val newLocation = view.locationOnScreen
                    // While the view is detached, the frame is awaited but no positions are
                    // compared and no update is made.
                    if (view.isAttachedToWindow) {
                        val x = newLocation[0]
                        val y = newLocation[1]
                        view.anchorView.getLocationOnScreen(newLocation)
                        if (x != newLocation[0] ||
                            y != newLocation[1]
                        ) { view.updatePosition() }
                    }
                }
            }

            10 -> {
                val arrayList = ArrayList<Any?>()
                val cancellable = first as StateHolder
                // Collecting never completes
                cancellable.events.collect(Collector(0, arrayList, second as StateCell))
            }

            11 -> {
                val sessionLifecycle = first as SessionLifecycle
                val settings = sessionLifecycle.settings
                val subscribers = Lifecycle.subscribers()
                // Setup stops before settings are refreshed when no subscriber is enabled, so
                // settings are fetched only when at least one subscriber is enabled.
                if (subscribers.values.none { it.delegate.isEnabled() }) {
                    Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to " +
                            "lifecycle events.")
                    return Unit
                }
                settings.updateSettings()
                // Local settings take precedence over remote ones, and true is the default when
                // neither sets a value. For example, local null with remote false disables the
                // SDK, while local true with remote false enables it.
                val enabled = settings.local.sessionsEnabled()
                    ?: settings.remote.sessionsEnabled()
                    ?: true
                if (!enabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val firebaseApp = sessionLifecycle.firebaseApp
                    val listener = AppListener(2)
                    // The app is checked before the listener is added, so a listener is never
                    // registered on an app that fails ensureAlive.
                    firebaseApp.ensureAlive()
                    firebaseApp.lifecycleListeners.add(listener)
                }
            }

            12 -> {
                val sessionEvent = second as SessionFallbackEvent
                val baseSessionGenerator = first as SessionDetails
                try {
                    // Normally the stored session data is updated through the data store. The
                    // fallback below runs only when that update throws.
                    baseSessionGenerator.dataStore.updateData(SessionDetailsTask(baseSessionGenerator, null, 1))
                } catch (e: Exception) {
                    Log.d("FirebaseSessions", "App foregrounded, failed to update data. " +
                            "Message: " + e.message)
                    // A new session is generated only if the failed event still calls for one.
                    // Otherwise the failure is just logged.
                    if (baseSessionGenerator.needsNewSession(sessionEvent)) {
                        val newSession = baseSessionGenerator.sessionGenerator.generateNewSession(sessionEvent.session)
                        // The last event is replaced with a copy that carries the new session, so
                        // later checks compare against it.
                        baseSessionGenerator.lastEvent = SessionFallbackEvent.copy(sessionEvent, newSession, null, null, 4)
                        val sink = baseSessionGenerator.sink as SessionSink
                        // The sink is notified on its own background context without blocking this
                        // call, and the session is then marked as FALLBACK.
                        CoroutineScope(sink.backgroundContext).launch(block = SessionSinkTask(sink, newSession, null))
                        SessionDetails.updateSession(baseSessionGenerator, newSession.sessionId, SessionState.FALLBACK)
                    }
                }
            }

            13 -> {
                val scriptRuntime = param as EvalContext
                // The script function is called directly, so this branch is rejected outright in a
                // runtime that allows suspending calls.
                if (scriptRuntime.isSuspendAllowed()) {
                    throw IllegalStateException("Synchronous invocation is only available in runtimes with suspending calls disabled. See ScriptRuntime.isSuspendAllowed")
                }
                val scriptFunction = second as ScriptFunction
                return scriptFunction.call(scriptRuntime)
            }

            14 -> {
                val settingsModel = second as SettingsModel
                val json = param as JSONObject
                Log.d("FirebaseSessions", "Fetched settings: $json")
                var sessionsEnabled: Boolean? = null
                var samplingRate: Double? = null
                var sessionTimeout: Int? = null
                var cacheDuration: Int? = null
                // Each key that is absent leaves its value null, and a missing app_quality object
                // leaves all four null. For example, {"app_quality":{"sessions_enabled":false}}
                // gives SettingsConfig(false, null, null, default duration, now).
                if (json.has("app_quality")) {
                    val appQuality = json.get("app_quality") as JSONObject
                    try {
                        sessionsEnabled = if (appQuality.has("sessions_enabled")) {
                            appQuality.get("sessions_enabled") as Boolean
                        } else {
                            null
                        }
                        samplingRate = if (appQuality.has("sampling_rate")) {
                            appQuality.get("sampling_rate") as Double
                        } else {
                            null
                        }
                        sessionTimeout = if (appQuality.has("session_timeout_seconds")) {
                            appQuality.get("session_timeout_seconds") as Int
                        } else {
                            null
                        }
                        if (appQuality.has("cache_duration")) {
                            cacheDuration = appQuality.get("cache_duration") as Int
                        }
                    } catch (e: JSONException) {
                        Log.e("FirebaseSessions", "Error parsing the configs " +
                                "remotely fetched: ", e)
                    }
                }
                // Only the cache duration has a fallback. The other settings stay null so that
                // readers can apply their own defaults.
                val duration = cacheDuration ?: SettingsModel.defaultCacheDuration
                val config = SettingsConfig(sessionsEnabled, samplingRate, sessionTimeout,
                        duration,
                        (settingsModel.timeProvider as SessionConfig).now().millis)
                settingsModel.cache.update(config)
            }

            15 -> {
                val combinedWeatherViewModel = first as CombinedViewModel
                combinedWeatherViewModel.repository.insertAll(second as List<*>)
            }

            16 -> {
                val repository = (first as CombinedViewModel).repository
                // The repository work runs on the repository's own dispatcher and suspends until
                // it is done. The branches for 17, 21, 24, 26 and 28 follow the same pattern with
                // other item types.
                withContext(repository.dispatcher, zx(repository, second as RouteItem, null, 14))
            }

            17 -> {
                val repository = (first as CombinedViewModel).repository
                withContext(repository.dispatcher, zx(repository, second as SavedItem, null, 18))
            }

            18 -> {
                (first as ReminderViewModel).daoProvider.get().insert(second as Reminder)
            }

            19 -> {
                val place = second as PlaceInfo
                val reminderViewModel = first as ReminderViewModel
                // The place id decides the path: a stored place submits a SettingsBlock built from
                // the place, and an unknown one is reported with that id instead.
                if (reminderViewModel.daoProvider.get().exists(place.id)) {
                    val alertModel = SettingsBlock(second, "", -1, 1000, 0.0f)
                    reminderViewModel.submit(alertModel)
                } else {
                    (first as ReminderViewModel).report(-1, 1000, place.id, "0SGB", "")
                }
            }

            20 -> {
                val state = second as LocationState
                val store = first as LocationStore
                // The row is deleted before the refresh, so the refresh at the state's position
                // reads data without the removed entry.
                store.daoProvider.get().deleteById(state.id)
                LocationStore.refresh(store, state.position, true)
            }

            21 -> {
                val repository = (first as LocationStore).repository
                withContext(repository.dispatcher, zx(repository, second as StopGroup, null, 20))
            }

            22 -> {
                val repository = (first as SearchViewModel).repository
                withContext(repository.dispatcher, RepositoryTask(repository, second as String, null, 0))
            }

            23 -> {
                val city = second as ArrivalType
                val home2 = first as HomeViewModel2
                val repository = home2.repository
                val remoteConfig = home2.remoteConfig
                // A city that already has rows is loaded straight away, with no database version
                // lookup and no update.
                if (repository.countFor(city) > 0L) {
                    home2.repository.loadCity(city)
                    return Unit
                }
                // The ordinal picks the remote version key: 0 is Singapore, 1 is Madrid and 2 is
                // Hong Kong. Any other ordinal throws.
                val databaseVersion = when (city.ordinal) {
                    0 -> remoteConfig.getLong("SINGAPORE_REMOTE_DATABASE_VERSION")
                    1 -> remoteConfig.getLong("MADRID_REMOTE_DATABASE_VERSION")
                    2 -> remoteConfig.getLong("HONG_KONG_REMOTE_DATABASE_VERSION")
                    else -> throw NoWhenBranchMatchedException()
                }
                val isDatabaseSyncSuccess = home2.databaseUpdater.update(
                    databaseVersion,
                    second,
                    DatabaseUpdateType.FULL_UPDATE
                )
                // The city is loaded only after a successful full update. A failed sync leaves the
                // city unloaded.
                if (isDatabaseSyncSuccess) {
                    home2.repository.loadCity(city)
                }
            }

            24 -> {
                val repository = (first as HomeViewModel2).repository
                withContext(repository.dispatcher, zx(repository, second as ServiceItem, null, 16))
            }

            25 -> {
                val item = second as ArrivalItem
                val repository = (first as HomeViewModel2).repository
                withContext(repository.dispatcher, zx(repository, item, null, 19))
                // The save comes after the repository work has finished, so it is skipped if that
                // work throws.
                BusStopSettings.save(item)
            }

            26 -> {
                val repository = (first as HomeViewModel2).repository
                withContext(repository.dispatcher, zx(repository, second as StopItem, null, 15))
            }

            27 -> {
                val city = second as ArrivalType
                val cityViewModel = first as CityViewModel
                // The selected city is set before loading, so observers see the new selection even
                // while the load is still suspended.
                cityViewModel.selectedCity.update { city }
                cityViewModel.repository.loadCity(city)
            }

            28 -> {
                val repository = (first as CityViewModel).repository
                withContext(repository.dispatcher, zx(repository, second as SavedItem, null, 18))
            }

            else -> {
                // The value of the script variable named msg is passed to the stored callback, and
                // the callback's result becomes the task's result.
                val scriptRuntime = param as EvalContext
                @Suppress("UNCHECKED_CAST")
                val callback = second as (Any?) -> Any?
                return callback(scriptRuntime.getVariable(ScriptKeys.nameOf("msg")))
            }
        }
        // This is reached by every branch that does not return early, so those tasks complete with
        // Unit.
        return Unit
    }
}
