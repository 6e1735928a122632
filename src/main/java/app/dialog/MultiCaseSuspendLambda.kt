/*
 * Runs one of several coroutine bodies in one suspend-lambda class, chosen by caseType and fed by
 * the three slots target, first and second. A caller builds an instance holding the captured
 * values; invoke then calls create to copy them into a fresh instance bound to the given
 * continuation, and runs invokeSuspend on it with a successful Unit result. Cases 6 to 15 edit
 * DataStore MutablePreferences passed as the receiver, while the rest take a CoroutineScope and
 * work on dialog transitions, events, the map camera, layouts, JSON streams and layers. No branch
 * suspends, so invoke returns each body's result directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(ExperimentalSerializationApi::class)

package app.dialog

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.Navigator
import app.action.ActionState
import app.display.FontScale
import app.input.EventSource
import app.lambdas.Function2Lambda
import app.layers.ActiveLayerEntry
import app.layers.Layer
import app.layers.LayerController
import app.layers.LayerGraphics
import app.layers.model.LayerList
import app.layout.LayoutController
import app.layout.LayoutState
import app.map.MapCamera
import app.model.MapPoint
import app.settings.SettingsStore
import app.settings.options.DisplayMode
import app.settings.options.DistanceUnit
import app.settings.options.MapType
import app.settings.options.SortOrder
import app.settings.options.ThemeMode
import app.settings.options.TimeFormat
import app.state.BooleanRef
import app.time.Weekday
import app.ui.EventSink
import app.ui.EventSuspendLambda
import app.util.DateUtils
import app.viewmodel.MainViewModel
import com.google.android.gms.internal.ads.zx
import com.google.android.gms.internal.measurement.z1_2
import com.google.android.gms.maps.model.LatLng
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.DecodeSequenceMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeToSequence
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

/**
 * Passes arity 2 to SuspendLambda because invoke takes a receiver value and a continuation.
 */
class MultiCaseSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Chooses the body in both create and invokeSuspend; 0 to 16 have their own branches and any
     * other value falls to the layer-list branch, whose copy is built with 17.
     */
    val caseType: Int
    /**
     * Mutable because cases 1, 6 to 15 and the fallback leave it null at construction and create
     * then fills it with the receiver value; the other cases copy it from the prototype.
     */
    var target: Any?
    val first: Any?
    val second: Any?

    constructor(
        target: Any?,
        first: Any?,
        second: Any?,
        completion: Continuation<*>?,
        caseType: Int
    ) : super(2, completion as Continuation<Any?>?) {
        this.caseType = caseType
        this.target = target
        this.first = first
        this.second = second
    }

    /**
     * For bodies whose target is the receiver value, which create assigns after construction.
     */
    constructor(
        first: Any?,
        second: Any?,
        completion: Continuation<*>?,
        caseType: Int
    ) : super(2, completion as Continuation<Any?>?) {
        this.caseType = caseType
        this.target = null
        this.first = first
        this.second = second
    }

    /**
     * Cases 6 to 15 cast the receiver to MutablePreferences and every other case, the fallback
     * included, casts it to CoroutineScope, so a wrong receiver type fails here with a
     * ClassCastException before any body runs.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? = when (caseType) {
        in 6..15 -> (create(p1 as MutablePreferences, p2 as Continuation<*>) as MultiCaseSuspendLambda).invokeSuspend(Result.success(Unit))
        else -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as MultiCaseSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    /**
     * Each branch casts the captured slots to the types its body expects and keeps the caseType,
     * so a prototype built with mismatched values fails here rather than inside invokeSuspend.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (caseType) {
            // The receiver value is ignored here; target, first and second all come from the
            // prototype, and the same applies to cases 2 to 5 and 16.
            0 -> return MultiCaseSuspendLambda(target as State<*>, first as DialogNavigator, second as SnapshotStateList<*>, completion, 0)
            1 -> {
                val lambda = MultiCaseSuspendLambda(first as EventSource, second as EventSink, completion, 1)
                lambda.target = value
                return lambda
            }
            2 -> return MultiCaseSuspendLambda(target as List<*>, first as MapCamera, second as String, completion, 2)
            3 -> return MultiCaseSuspendLambda(target as BooleanRef, first as LayoutController, second as LayoutState, completion, 3)
            4 -> return MultiCaseSuspendLambda(target as ByteReadChannel, first as TypeInfo, second as Json, completion, 4)
            5 -> return MultiCaseSuspendLambda(target as CoroutineScope, first as Function0<*>, second as ActionState, completion, 5)
            6 -> {
                val lambda = MultiCaseSuspendLambda(first as SettingsStore, second as List<*>, completion, 6)
                lambda.target = value
                return lambda
            }
            7 -> {
                val lambda = MultiCaseSuspendLambda(first as Preferences.Key<*>, second as String, completion, 7)
                lambda.target = value
                return lambda
            }
            8 -> {
                val lambda = MultiCaseSuspendLambda(first as SettingsStore, second as DisplayMode, completion, 8)
                lambda.target = value
                return lambda
            }
            9 -> {
                val lambda = MultiCaseSuspendLambda(first as SettingsStore, second as SortOrder, completion, 9)
                lambda.target = value
                return lambda
            }
            10 -> {
                val lambda = MultiCaseSuspendLambda(first as SettingsStore, second as DistanceUnit, completion, 10)
                lambda.target = value
                return lambda
            }
            11 -> {
                val lambda = MultiCaseSuspendLambda(first as SettingsStore, second as ThemeMode, completion, 11)
                lambda.target = value
                return lambda
            }
            12 -> {
                val lambda = MultiCaseSuspendLambda(first as SettingsStore, second as TimeFormat, completion, 12)
                lambda.target = value
                return lambda
            }
            13 -> {
                val lambda = MultiCaseSuspendLambda(first as SettingsStore, second as FontScale, completion, 13)
                lambda.target = value
                return lambda
            }
            14 -> {
                val lambda = MultiCaseSuspendLambda(first as SettingsStore, second as MapType, completion, 14)
                lambda.target = value
                return lambda
            }
            15 -> {
                val lambda = MultiCaseSuspendLambda(first as SettingsStore, second as Weekday, completion, 15)
                lambda.target = value
                return lambda
            }
            16 -> return MultiCaseSuspendLambda(target as MainViewModel, first as String, second as String, completion, 16)
            else -> {
                val lambda = MultiCaseSuspendLambda(first as LayerController, second as LayerList, completion, 17)
                lambda.target = value
                return lambda
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseType) {
            0 -> {
                result.throwOnFailure()
                // The set of entries currently in transition is read once from the State at the
                // start of this run.
                val inProgress = (target as State<Set<NavBackStackEntry>>).value
                val navigator: Navigator<*> = first as DialogNavigator
                val disposing = second as SnapshotStateList<NavBackStackEntry>
                // Entries neither on the back stack nor being disposed are marked as finished transitioning.
                for (entry in inProgress) {
                    if (!navigator.state.backStack.value.contains(entry) && !disposing.contains(entry)) {
                        navigator.state.markTransitionComplete(entry)
                    }
                }
                return Unit
            }
            1 -> {
                result.throwOnFailure()
                val scope = target as CoroutineScope
                // With UNDISPATCHED, each launch runs its block in the caller's thread up to its
                // first suspension, so the first forwarding job has started before the second is
                // launched.
                val start = CoroutineStart.UNDISPATCHED
                val source = first as EventSource
                val sink = second as EventSink
                scope.launch(start = start, block = EventSuspendLambda(source, sink, null, 1) as suspend CoroutineScope.() -> Unit)
                // Only the second job is returned; the first is left to run on in the same scope.
                return scope.launch(start = start, block = EventSuspendLambda(source, sink, null, 2) as suspend CoroutineScope.() -> Unit)
            }
            2 -> {
                result.throwOnFailure()
                val points = target as List<*>
                if (!points.isEmpty()) {
                    val id = second as String
                    // With an empty list or no point whose id matches, the body returns Unit and
                    // the camera stays where it is.
                    val point = points.firstOrNull { (it as MapPoint).id == id } as MapPoint? ?: return Unit
                    // A NullPointerException thrown while moving the camera is caught and dropped,
                    // so this body still returns Unit.
                    try {
                        (first as MapCamera).move(z1_2.y(LatLng(point.latitude, point.longitude), 15.0f))
                    } catch (e: NullPointerException) {
                    }
                }
                return Unit
            }
            3 -> {
                val layoutState = second as LayoutState
                val controller = first as LayoutController
                result.throwOnFailure()
                // The same BooleanRef is handed to every copy made by create, so the flag persists
                // across runs of one prototype.
                val flag = target as BooleanRef
                // Skip the first run; apply only on later ones.
                if (flag.value == true) {
                    controller.updateCurrent(layoutState.current())
                    controller.updateTarget(layoutState.target())
                }
                flag.value = true
                return Unit
            }
            4 -> {
                result.throwOnFailure()
                val channel = target as ByteReadChannel
                // The returned sequence decodes from this stream lazily as it is iterated, so the
                // channel has to stay readable until the caller has consumed it.
                val stream = channel.toInputStream()
                val elementType = Ma.w_2.f(first as TypeInfo)
                val json = second as Json
                val deserializer = La.b_2.A(json.serializersModule, elementType) as DeserializationStrategy<Any?>
                // AUTO_DETECT accepts either a top-level JSON array or whitespace-separated
                // values; each element is decoded with the deserializer built from the serializers
                // module.
                return json.decodeToSequence(stream, deserializer, DecodeSequenceMode.AUTO_DETECT)
            }
            5 -> {
                result.throwOnFailure()
                (target as CoroutineScope).launch(block = zx(first as Function0<*>, second as ActionState, null, 11) as suspend CoroutineScope.() -> Unit)
                // Returns as soon as the job is launched, without waiting for it to finish.
                return Unit
            }
            6 -> {
                val preferences = target as MutablePreferences
                result.throwOnFailure()
                val store = first as SettingsStore
                val values = second as List<String>
                // The list needs at least four items; with fewer, the read of a missing index
                // throws IndexOutOfBoundsException and the edit is abandoned.
                preferences[store.firstItemKey] = values[0]
                preferences[store.secondItemKey] = values[1]
                preferences[store.thirdItemKey] = values[2]
                preferences[store.fourthItemKey] = values[3]
                return Unit
            }
            7 -> {
                val preferences = target as MutablePreferences
                result.throwOnFailure()
                // Writes any string setting whose key was captured by the caller, replacing a
                // value already stored under that key.
                preferences[first as Preferences.Key<String>] = second as String
                return Unit
            }
            8 -> {
                val preferences = target as MutablePreferences
                result.throwOnFailure()
                // Cases 8 to 14 share one shape: the selected option's code is written under that
                // option's own key in the settings store.
                preferences[(first as SettingsStore).displayModeKey] = (second as DisplayMode).code
                return Unit
            }
            9 -> {
                val preferences = target as MutablePreferences
                result.throwOnFailure()
                preferences[(first as SettingsStore).sortOrderKey] = (second as SortOrder).code
                return Unit
            }
            10 -> {
                val preferences = target as MutablePreferences
                result.throwOnFailure()
                preferences[(first as SettingsStore).distanceUnitKey] = (second as DistanceUnit).code
                return Unit
            }
            11 -> {
                val preferences = target as MutablePreferences
                result.throwOnFailure()
                preferences[(first as SettingsStore).themeModeKey] = (second as ThemeMode).code
                return Unit
            }
            12 -> {
                val preferences = target as MutablePreferences
                result.throwOnFailure()
                preferences[(first as SettingsStore).timeFormatKey] = (second as TimeFormat).code
                return Unit
            }
            13 -> {
                val preferences = target as MutablePreferences
                result.throwOnFailure()
                preferences[(first as SettingsStore).fontScaleKey] = (second as FontScale).code
                return Unit
            }
            14 -> {
                val preferences = target as MutablePreferences
                result.throwOnFailure()
                preferences[(first as SettingsStore).mapTypeKey] = (second as MapType).code
                return Unit
            }
            15 -> {
                val weekday = second as Weekday
                val preferences = target as MutablePreferences
                result.throwOnFailure()
                val store = first as SettingsStore
                // Toggle this weekday's flag in the stored mask.
                val builder = StringBuilder(preferences[store.weekdayMaskKey] ?: "01111111")
                // The mask is read as a string of '0' and '1' characters, defaulting to the
                // eight-character string shown when nothing is stored; for example, a day number
                // of 9 gives index 9 % 7 = 2, and the default mask becomes "01011111".
                builder.setCharAt(
                    DateUtils.dayNumber(weekday) % 7,
                    if (builder[DateUtils.dayNumber(weekday) % 7] == '0') '1' else '0'
                )
                // Writing the whole rebuilt string back means this edit changes only the one
                // toggled character.
                preferences[store.weekdayMaskKey] = builder.toString()
                return Unit
            }
            16 -> {
                result.throwOnFailure()
                val viewModel = target as MainViewModel
                val firstText = first as String
                val secondText = second as String
                // The job runs in viewModelScope, so it is cancelled when the ViewModel is cleared
                // rather than when this lambda's scope ends.
                viewModel.viewModelScope.launch(block = Function2Lambda(viewModel, firstText, secondText, null, 19) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            else -> {
                val scope = target as CoroutineScope
                result.throwOnFailure()
                val controller = first as LayerController
                val incoming = second as LayerList
                // Without a host, no layer is attached and the first release pass is skipped, but
                // the list is still replaced and the second release pass still runs.
                val host = controller.host.value
                if (host != null) {
                    val retained = ArrayList<Layer>()
                    val current = controller.layerList.value
                    // Only ActiveLayerEntry items of the current list count as retained; entries
                    // of other kinds are skipped.
                    for (i in 0 until current.size) {
                        val entry = current[i]
                        if (entry is ActiveLayerEntry) {
                            retained.add(entry.layer)
                        }
                    }
                    // Every incoming item is cast to ActiveLayerEntry, so any other entry type
                    // throws ClassCastException here.
                    for (i in 0 until incoming.size) {
                        retained.add((incoming[i] as ActiveLayerEntry).layer)
                    }
                    // Release graphics of attached layers that are no longer present.
                    synchronized(controller.lock) {
                        // Both release passes take controller.lock before layer.lock, and each
                        // released layer has its graphics cleared to null even when none were
                        // held.
                        for (layer in controller.attachedLayers) {
                            if (!retained.contains(layer)) {
                                synchronized(layer.lock) {
                                    val graphics = layer.graphics
                                    if (graphics != null) {
                                        LayerGraphics.release(graphics)
                                    }
                                    layer.graphics = null
                                }
                            }
                        }
                    }
                    for (i in 0 until incoming.size) {
                        val entry = incoming[i] as ActiveLayerEntry
                        // Cancellation is checked before each attach, so a cancelled scope stops
                        // attaching partway and leaves layerList unchanged.
                        if (!scope.isActive) {
                            return Unit
                        }
                        try {
                            // An exception from attach is caught, so one layer that fails to
                            // attach does not stop the remaining layers.
                            entry.layer.attach(host, controller.options)
                        } catch (e: Throwable) {
                        }
                    }
                }
                if (!scope.isActive) {
                    return Unit
                }
                // The list is replaced only once attaching has finished; for example, with current
                // [A, B] and incoming [C], the first pass keeps A, B and C, while this second pass
                // releases A and B.
                controller.layerList.value = incoming
                val active = incoming.map { (it as ActiveLayerEntry).layer }
                // The second pass compares attached layers with the incoming list alone, so layers
                // kept only through the old list lose their graphics now.
                synchronized(controller.lock) {
                    for (layer in controller.attachedLayers) {
                        if (!active.contains(layer)) {
                            synchronized(layer.lock) {
                                val graphics = layer.graphics
                                if (graphics != null) {
                                    LayerGraphics.release(graphics)
                                }
                                layer.graphics = null
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }
}
