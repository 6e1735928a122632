/*
 * A single two-argument function that picks one of thirty unrelated bodies by caseIndex: 0 to 28
 * each have their own branch, and every other value, negative ones included, runs the last branch.
 * Each body casts capture, p1 and p2 to the types it expects. A wrong pairing of capture, index
 * and arguments fails with ClassCastException before any work is done. The bodies cover composable
 * content, layout alignment, HTTP header copying, pointer handling, bottom-sheet anchors,
 * flow-context checks and snapshot-change observers. No state is shared between calls except the
 * captured object.
 */
package app.lambdas

import activityresult.ActionSink
import activityresult.ActionSinkWrapper
import activityresult.LauncherKeys
import activityresult.RegistryOwnerLocals
import alerts.AlertContent
import alerts.AlertState
import android.app.RemoteAction
import android.content.Context
import android.content.ContextWrapper
import android.graphics.RectF
import android.view.textclassifier.TextClassification
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.d0
import animation.VisibilityAnimations
import blocks.IndexedComposable
import cards.CardState
import cards.Cards
import channels.EventChannel
import channels.SendPort
import client.ClientLambda
import client.RetryRequest
import com.google.android.gms.internal.ads.F4_2
import com.google.android.gms.internal.measurement.I1_2
import com.syleren.activity.MainActivity
import composables.ComposableLambdas
import coroutines.CancellableTask
import coroutines.ChildLink
import coroutines.CoroutineBuilders
import coroutines.CoroutineJob
import coroutines.JobBase
import coroutines.JobKeys
import collection.EmptySets
import collection.MutableItemSet
import app.dialog.DialogNavigator
import dispatch.ModifierOps
import app.dispatch.ModuleLambda
import app.dispatch.SearchActionHandler
import app.dispatch.SwitchInvoker
import effects.MainEffectTask
import events.ListenerRegistry
import app.talritix.ui.TalriTixUiState
import flowimpl.CheckedCollector
import geometry.Offset
import graphics.RectConversions
import handlers.ActivityAction
import app.handlers.ActivityActionHandler
import handlers.ActivityValueAction
import app.handlers.ExactAlarmCheckCoroutine
import http.HeaderBuilder
import icons.IconCache
import iterables.CollectionOps
import labels.SubtitleLabel
import labels.TitleLabel
import launcher.ActivityResultLambda
import layout.Arrangements
import layout.ColumnPolicies
import layout.Sizes
import layout.Spacers
import listeners.Listener
import network.NetworkHeaders
import node.NodeCallbacks
import params.ValuesBuilder
import places.PlacesSearchViewModel
import pointer.PointerChange
import request.RequestBuilder
import app.resources.LazyProviders
import res.StringGetters
import res.StringProviders
import app.util.StringResource
import resources.StringResources
import result.ActivityResultRegistryOwner
import routes.RouteLabel
import rows.TimingRow
import runtime.ComposeLambdaHolder
import runtime.Composer
import runtime.ComposerDefaults
import runtime.ComposerUtils
import runtime.Effects
import runtime.NodeLifecycleCallback
import runtime.RecomposeController
import runtime.RecomposeState
import runtime.ReleasableScope
import runtime.RememberedScope
import runtime.StateHolder
import saveable.StringResolver
import scopes.ScopedCoroutine
import screens.ComposeMainComposables
import search.SearchState
import sets.ItemStack
import sets.ScatterSetView
import sheet.MapAnchors
import sheet.SheetAnchorConfig
import sheet.SheetValue
import snapshots.SnapshotView
import snapshots.StateRecordOwner
import state.InternalState
import text.StyledText
import textops.StringOps
import app.callbacks.ColorScheme
import app.callbacks.LocalColors
import theme.PressNode
import theme.PressTask
import app.callbacks.TextView
import app.callbacks.ThemeLocal
import app.callbacks.TypeStyle
import timings.TimingMode
import timings.TimingsCard
import ui.Alignments
import ui.ComposedModifiers
import ui.ZoomDelta
import ui.ZoomGroup
import ui.ZoomSize
import unit.LayoutConstraints
import unit.LayoutMeasure
import unit.LayoutPoint
import unit.LayoutSize
import app.util3.InternalUtils
import widgets.ItemCallback
import widgets.ItemSetter
import widgets.ZoomSwitcher
import zoom.RectMatcher
import app.render.ZoomStateHolder
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KFunction

/**
 * A two-argument function whose behaviour is chosen by [caseIndex]; [capture] holds the object
 * the chosen behaviour works on.
 */
class SwitchFunction2(
    @JvmField val capture: Any?,
    @JvmField val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {

    // The middle argument is ignored.
    constructor(capture: Any?, ignored: Int, caseIndex: Int) : this(capture, caseIndex)

    /**
     * Dispatches once on caseIndex. The return type depends on the branch: Unit, Boolean, Int,
     * Long, String, Pair, LayoutSize or null.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val item = capture as LayoutItem
                val floatValue = p1 as Float
                val floatValue1 = p2 as Float
                // Starts the work in the item's own coroutine scope and returns true at once,
                // without waiting for the coroutine to run or finish.
                CoroutineBuilders.launch(item.coroutineScope(), null, null,
                    LayoutItemLambda(item, floatValue, floatValue1, null), 3)
                true
            }

            1 -> {
                val navigator = capture as DialogNavigator
                val composer = p1 as Composer
                // p2 is ignored here. The changed-flags value passed down is always rebuilt from
                // the constant 1 and is never taken from the caller.
                IconCache.render(navigator, composer, ComposerUtils.updateChangedFlags(1))
                Unit
            }

            2 -> {
                val group = capture as ZoomGroup
                val point = p1 as LayoutPoint
                val measure = p2 as LayoutMeasure
                // The upper 32 bits are zero and the lower 32 bits hold align's result. That
                // result is aligned against the low half of point. Masking with 0xffffffff keeps a
                // negative result from sign-extending into the upper half. For example, a result
                // of -1 packs as 0x00000000FFFFFFFF, and a point whose low half is 20 gives
                // align(0, 20) in the low word. measure is not read.
                val packed = (0L shl 32) or
                    (group.align(0, (point.packedValue and 0xffffffffL).toInt()).toLong() and 0xffffffffL)
                LayoutSize(packed)
            }

            3 -> {
                val delta = capture as ZoomDelta
                val point = p1 as LayoutPoint
                val measure = p2 as LayoutMeasure
                // Unlike case 2, the whole packed point and the measure go to align, and its
                // result is wrapped as-is.
                val aligned = delta.align(0L, point.packedValue, measure)
                LayoutSize(aligned)
            }

            4 -> {
                val cs = capture as CharArray
                val sequence = p1 as CharSequence
                val intValue = p2 as Int
                // The search for any of the captured characters starts at intValue. A hit is
                // reported as (position, 1) because every candidate is one character long. For
                // example, cs = [',', ';'] and "a,b" from 0 gives Pair(1, 1), and a miss gives
                // null.
                val index = StringOps.indexOfAny(sequence, cs, intValue, false)
                if (index >= 0) Pair(index, 1) else null
            }

            5 -> {
                val builder = capture as HeaderBuilder
                val key = p1 as String
                val values = p2 as List<*>
                // Content-Length and Content-Type are never copied into the builder. Both keys
                // fall through with nothing appended.
                if ("Content-Length" == key) {
                    Unit
                } else if ("Content-Type" == key) {
                    Unit
                } else {
                    // Keys listed in separateValueHeaders get one append per value. Any non-String
                    // value fails the cast once the loop reaches it.
                    if (NetworkHeaders.separateValueHeaders.contains(key)) {
                        for (value in values as Iterable<String>) {
                            builder.append(key, value)
                        }
                    } else {
                        // All other keys become one joined value: Cookie uses "; " and every other
                        // key uses ",". For example, Accept with [a, b] gives "a,b", and Cookie
                        // with [x=1, y=2] gives "x=1; y=2".
                        builder.append(key, CollectionOps.joinToString(values, if ("Cookie" == key) "; " else ",",
                            null, null, null, 62))
                    }
                    Unit
                }
            }

            6 -> {
                val holder = capture as ZoomStateHolder
                val composer = p1 as Composer
                // This has the same shape as case 1. p2 is ignored and the changed flags are
                // rebuilt from 1.
                ZoomSwitcher.render(holder, composer, ComposerUtils.updateChangedFlags(1))
                Unit
            }

            7 -> {
                val callback = capture as ItemCallback
                val change = p1 as PointerChange
                // Only the offset is forwarded. The pointer change is neither read nor consumed,
                // unlike case 15.
                callback.onOffset((p2 as Offset).packedValue)
                Unit
            }

            8 -> {
                val setter = capture as ItemSetter
                val composer = p1 as Composer
                // Here the arguments go in the other order from the neighbouring render calls: the
                // flags come first and the composer second.
                setter.render(ComposerUtils.updateChangedFlags(1), composer)
                Unit
            }

            9 -> {
                val function = capture as ModuleLambda
                val request = p1 as RetryRequest
                val integer = p2 as Int
                // The lambda's result must be a Number. It is clamped to be non-negative, so -500
                // becomes 0 and 1200 stays 1200.
                maxOf((function.invoke(request, integer) as Number).toLong(), 0L)
            }

            10 -> {
                val routeLabel = capture as RouteLabel
                val composer = p1 as Composer
                // The replace group brackets a plain property read so the group structure stays
                // the same on every pass. Each startReplaceGroup in this file is closed by the
                // end(false) that follows it.
                composer.startReplaceGroup(666084174)
                val label = routeLabel.label
                composer.end(false)
                label
            }

            11 -> {
                val classification = capture as TextClassification
                val composer = p1 as Composer
                composer.startReplaceGroup(950061013)
                val labelText: CharSequence? = classification.label
                // label is nullable, and calling toString on a null CharSequence gives the text
                // "null".
                val label = labelText.toString()
                composer.end(false)
                label
            }

            12 -> {
                val action = capture as RemoteAction
                val composer = p1 as Composer
                composer.startReplaceGroup(-1376593684)
                // The action title is turned into a String inside its own replace group, as in
                // cases 10 and 11.
                val title = action.title.toString()
                composer.end(false)
                title
            }

            13 -> {
                val activity = capture as MainActivity
                // The same Lazy is read again below for the view model. After its first
                // initialisation, Lazy.value returns the same instance every time.
                val updateManager = activity.updateManagerLazy as Lazy<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                val groups = MainActivity.stringGroups
                val empty = ComposerDefaults.EMPTY
                // The second argument is false only when the low two bits of changed equal 2. For
                // example, changed = 6 (binary 110) gives false and changed = 7 gives true.
                // shouldExecute combines this with bit 0, and when it says no, the whole group is
                // skipped.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val enabledState = I1_2.n(activity.enabledFlow, composer)
                    val talriTixState = I1_2.n(activity.talriTixStateFlow, composer)
                    val searchStateHolder = I1_2.n((updateManager.value as PlacesSearchViewModel).updateFlow, composer)
                    val contract = d0(4)
                    // Every remember block here has one shape. rememberedValue returns the EMPTY
                    // sentinel on the first pass, and the new value is then stored. Keep every
                    // block, and every changed() call, in place and in order, because stored
                    // values are matched to the calls that wrote them by position.
                    var callbackValue = composer.rememberedValue()
                    if (callbackValue === empty) {
                        callbackValue = ClientLambda(26)
                        composer.updateRememberedValue(callbackValue)
                    }
                    val onResult = callbackValue as Function1<*, *>
                    // Its result is discarded, but the call still takes its remembered slot, so
                    // removing it would shift every slot after it.
                    ComposerUtils.rememberUpdatedState(contract, composer)
                    val currentOnResult = ComposerUtils.rememberUpdatedState(onResult, composer)
                    // With no inputs, the saveable key is made once by LauncherKeys.keyFactory and
                    // kept across saved state. It identifies the launcher in the registry.
                    val key = StringResolver.rememberSaveable(arrayOfNulls<Any>(0), null, LauncherKeys.keyFactory,
                        composer, 3072, 6) as String
                    // A locally provided registry owner is preferred. Only when none is provided
                    // is the context chain searched.
                    var registryOwner = composer.consume(RegistryOwnerLocals.localRegistryOwner)
                        as ActivityResultRegistryOwner?
                    if (registryOwner == null) {
                        // The two branches open groups with different keys, and the single
                        // end(false) after the if/else closes whichever one was opened.
                        composer.startReplaceGroup(1006590171)
                        var context: Context? = composer.consume(LocalContext) as Context
                        // Unwrap context wrappers until one owns an activity result registry.
                        while (true) {
                            // Only ContextWrapper instances are climbed through baseContext.
                            // Reaching any other Context, or a null base, ends the search with
                            // null.
                            if (context is ContextWrapper) {
                                if (context !is ActivityResultRegistryOwner) {
                                    context = context.baseContext
                                    continue
                                }
                            } else {
                                context = null
                            }
                            registryOwner = context as ActivityResultRegistryOwner?
                            break
                        }
                    } else {
                        composer.startReplaceGroup(1006589303)
                    }
                    composer.end(false)
                    // When neither the local provider nor the context chain yields an owner,
                    // composition stops here with IllegalStateException.
                    if (registryOwner == null) {
                        throw IllegalStateException(
                            "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
                    }
                    val activityResultRegistry = registryOwner.activityResultRegistry
                    // The sink and its wrapper are remembered without any change check, so each is
                    // created once. This keeps sinkWrapper's identity stable for the search
                    // handler's change check below.
                    var sinkValue = composer.rememberedValue()
                    if (sinkValue === empty) {
                        sinkValue = ActionSink()
                        composer.updateRememberedValue(sinkValue)
                    }
                    val sink = sinkValue as ActionSink
                    var wrapperValue = composer.rememberedValue()
                    if (wrapperValue === empty) {
                        wrapperValue = ActionSinkWrapper(sink)
                        composer.updateRememberedValue(wrapperValue)
                    }
                    val sinkWrapper = wrapperValue as ActionSinkWrapper
                    // The non-short-circuit or makes every changed() call run and record its value
                    // even after one returns true. The launcher is rebuilt if the sink, registry,
                    // key, contract or callback state changes.
                    val launcherChanged = composer.changedInstance(sink) or
                        composer.changedInstance(activityResultRegistry) or composer.changed(key) or
                        composer.changedInstance(contract) or composer.changed(currentOnResult)
                    var launcherValue = composer.rememberedValue()
                    if (launcherChanged || launcherValue === empty) {
                        launcherValue = ActivityResultLambda(sink, activityResultRegistry, key, contract, currentOnResult)
                        composer.updateRememberedValue(launcherValue)
                    }
                    val register = launcherValue as Function1<*, *>
                    // The holder depends only on the registry, key and contract. A new onResult
                    // alone does not rebuild it.
                    val effectChanged = composer.changed(activityResultRegistry) or composer.changed(key) or
                        composer.changed(contract)
                    var holderValue = composer.rememberedValue()
                    if (effectChanged || holderValue === empty) {
                        holderValue = ComposeLambdaHolder(register)
                        composer.updateRememberedValue(holderValue)
                    }
                    val disposable = holderValue as ComposeLambdaHolder
                    val scopeState: InternalState = InternalUtils.rememberState(composer)
                    // The effect task is rebuilt when the activity or the remembered scope state
                    // changes. launchedEffect is keyed on Unit, and that key never changes.
                    val taskChanged = composer.changedInstance(activity) or composer.changedInstance(scopeState)
                    var taskValue = composer.rememberedValue()
                    if (taskChanged || taskValue === empty) {
                        taskValue = MainEffectTask(activity, scopeState, null, 2)
                        composer.updateRememberedValue(taskValue)
                    }
                    Effects.launchedEffect(Unit, taskValue as Function2<*, *, *>, composer)
                    // The three state holders are read only after all effects are set up. Their
                    // values are passed straight to MainScreen.
                    val enabled = enabledState.value as Boolean
                    val talriTixUiState = talriTixState.value as TalriTixUiState
                    val searchState = searchStateHolder.value as SearchState
                    val checkTarget = updateManager.value as PlacesSearchViewModel
                    val checkChanged = composer.changedInstance(checkTarget)
                    var checkValue = composer.rememberedValue()
                    if (checkChanged || checkValue === empty) {
                        // These are bound references to the view model's update-check and
                        // complete-update methods. Each is rebuilt only when the lazily held
                        // view-model instance changes, and each is later cast to Function0.
                        checkValue = SwitchInvoker(0, checkTarget, PlacesSearchViewModel::class.java,
                            "checkFlexibleInAppUpdate", "checkFlexibleInAppUpdate()V", 0, 6)
                        composer.updateRememberedValue(checkValue)
                    }
                    val checkUpdate = checkValue as KFunction<*>
                    val completeTarget = updateManager.value as PlacesSearchViewModel
                    val completeChanged = composer.changedInstance(completeTarget)
                    var completeValue = composer.rememberedValue()
                    if (completeChanged || completeValue === empty) {
                        completeValue = SwitchInvoker(0, completeTarget, PlacesSearchViewModel::class.java,
                            "completeUpdate", "completeUpdate()V", 0, 7)
                        composer.updateRememberedValue(completeValue)
                    }
                    val completeUpdate = completeValue as KFunction<*>
                    // Each callback from here to MainScreen is rebuilt only when the activity
                    // instance changes. The integer passed to ActivityAction, ActivityValueAction
                    // and ActivityActionHandler selects which of their behaviours each instance
                    // runs.
                    val action0Changed = composer.changedInstance(activity)
                    var action0Value = composer.rememberedValue()
                    if (action0Changed || action0Value === empty) {
                        action0Value = ActivityAction(activity, 0)
                        composer.updateRememberedValue(action0Value)
                    }
                    val activityAction0 = action0Value as Function0<*>
                    val valueActionChanged = composer.changedInstance(activity)
                    var valueActionValue = composer.rememberedValue()
                    if (valueActionChanged || valueActionValue === empty) {
                        valueActionValue = ActivityValueAction(activity, 0)
                        composer.updateRememberedValue(valueActionValue)
                    }
                    val activityValueAction = valueActionValue as Function1<*, *>
                    val action1Changed = composer.changedInstance(activity)
                    var action1Value = composer.rememberedValue()
                    if (action1Changed || action1Value === empty) {
                        action1Value = ActivityAction(activity, 1)
                        composer.updateRememberedValue(action1Value)
                    }
                    val activityAction1 = action1Value as Function0<*>
                    val checkForUpdate = checkUpdate as Function0<*>
                    val searchChanged = composer.changedInstance(activity) or composer.changedInstance(sinkWrapper)
                    var searchValue = composer.rememberedValue()
                    if (searchChanged || searchValue === empty) {
                        // The search handler also depends on sinkWrapper, so it is rebuilt
                        // whenever either instance changes.
                        searchValue = SearchActionHandler(19, activity, sinkWrapper)
                        composer.updateRememberedValue(searchValue)
                    }
                    val searchAction = searchValue as Function0<*>
                    val finishUpdate = completeUpdate as Function0<*>
                    val handler2Changed = composer.changedInstance(activity)
                    var handler2Value = composer.rememberedValue()
                    if (handler2Changed || handler2Value === empty) {
                        handler2Value = ActivityActionHandler(activity, null, 2)
                        composer.updateRememberedValue(handler2Value)
                    }
                    val handler2 = handler2Value as Function1<*, *>
                    val handler3Changed = composer.changedInstance(activity)
                    var handler3Value = composer.rememberedValue()
                    if (handler3Changed || handler3Value === empty) {
                        handler3Value = ActivityActionHandler(activity, null, 3)
                        composer.updateRememberedValue(handler3Value)
                    }
                    val handler3 = handler3Value as Function1<*, *>
                    val alarmChanged = composer.changedInstance(activity)
                    var alarmValue = composer.rememberedValue()
                    if (alarmChanged || alarmValue === empty) {
                        alarmValue = ExactAlarmCheckCoroutine(activity, null, 0)
                        composer.updateRememberedValue(alarmValue)
                    }
                    val alarmCheck = alarmValue as Function1<*, *>
                    val handler0Changed = composer.changedInstance(activity)
                    var handler0Value = composer.rememberedValue()
                    if (handler0Changed || handler0Value === empty) {
                        handler0Value = ActivityActionHandler(activity, null, 0)
                        composer.updateRememberedValue(handler0Value)
                    }
                    val handler0 = handler0Value as Function1<*, *>
                    val handler1Changed = composer.changedInstance(activity)
                    var handler1Value = composer.rememberedValue()
                    if (handler1Changed || handler1Value === empty) {
                        handler1Value = ActivityActionHandler(activity, null, 1)
                        composer.updateRememberedValue(handler1Value)
                    }
                    val handler1 = handler1Value as Function1<*, *>
                    val action2Changed = composer.changedInstance(activity)
                    var action2Value = composer.rememberedValue()
                    if (action2Changed || action2Value === empty) {
                        action2Value = ActivityAction(activity, 2)
                        composer.updateRememberedValue(action2Value)
                    }
                    val activityAction2 = action2Value as Function0<*>
                    val action3Changed = composer.changedInstance(activity)
                    var action3Value = composer.rememberedValue()
                    if (action3Changed || action3Value === empty) {
                        action3Value = ActivityAction(activity, 3)
                        composer.updateRememberedValue(action3Value)
                    }
                    // The arguments are positional: three state values, then thirteen callbacks in
                    // exactly MainScreen's parameter order, then the composer and a flags value of
                    // 0. Swapping two callbacks of the same function type would still compile.
                    ComposeMainComposables.MainScreen(enabled, talriTixUiState, searchState, activityAction0,
                        activityValueAction, activityAction1, checkForUpdate, searchAction, finishUpdate, handler2,
                        handler3, alarmCheck, handler0, handler1, activityAction2, action3Value as Function0<*>,
                        composer, 0)
                } else {
                    // When execution is skipped, the group's previous output is kept and none of
                    // the remember blocks above are read.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            14 -> {
                // This is one step of a fold over the emitting coroutine's context. p1 is the
                // running count of elements that match the collector's context. A mismatch drops
                // the count to Int.MIN_VALUE, and it stays negative for the rest of a realistic
                // fold. For example, three matching elements count 0→3, while one differing
                // element leaves the result negative.
                val collector = capture as CheckedCollector
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = collector.collectContext[key]
                // The job element is not compared by identity. Instead, its ancestry is checked
                // against the collector's job.
                if (key === JobKeys.KEY) {
                    val collectJob = collectElement as CoroutineJob?
                    var job = element as CoroutineJob?
                    var emittingJob: CoroutineJob? = null
                    // Skip scoped coroutines to find the job the emission really comes from.
                    while (job != null) {
                        // The walk stops at the collector's own job or at the first job that is
                        // not a ScopedCoroutine. Scoped coroutines in between are climbed through
                        // their parent handle.
                        if (job === collectJob || job !is ScopedCoroutine) {
                            emittingJob = job
                            break
                        }
                        // A null parent handle ends the walk with emittingJob null. That null
                        // equals the collector's job only when the collector has no job.
                        val handle = JobBase.PARENT_HANDLE.get(job) as ChildLink?
                        if (handle != null) {
                            job = handle.parent
                            continue
                        }
                        job = null
                    }
                    // An emission whose effective job differs from the collector's job always
                    // throws. This includes a collector with no job receiving an emission from
                    // one.
                    if (emittingJob !== collectJob) {
                        val message = ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                            + emittingJob + ", expected child of " + collectJob
                            + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                            .toString()
                        throw IllegalStateException(message)
                    }
                    // A job element counts as a match only when the collector itself has a job.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // Any other element that is not the same instance as the collector's entry for
                    // that key marks the fold as mismatched.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                count
            }

            15 -> {
                val ref = capture as Ref.LongRef
                val change = p1 as PointerChange
                val offset = p2 as Offset
                // The pointer change is consumed before the offset is stored. The caller reads the
                // latest packed offset from ref.element afterwards.
                change.consume()
                ref.element = offset.packedValue
                Unit
            }

            16 -> {
                val config = capture as SheetAnchorConfig
                val point = p1 as LayoutPoint
                // fullHeight is the constraint's maximum height. The low 32 bits of point are used
                // below as the content height.
                val fullHeight = LayoutConstraints.maxHeight((p2 as LayoutConstraints).value).toFloat()
                // The LinkedHashMap keeps insertion order: Hidden, then HalfExpanded, then
                // Expanded.
                val anchorsMap = LinkedHashMap<SheetValue, Float>()
                var target = SheetValue.Hidden
                anchorsMap[target] = fullHeight
                val halfHeight = fullHeight / 2.0f
                val skipHalfExpanded = config.skipHalfExpanded
                val dragState = config.dragState
                // HalfExpanded is added only when it is not skipped and the content is taller than
                // half the space. For example, fullHeight 1000 with content 700 adds 500, but
                // content 400 adds none.
                if (!skipHalfExpanded && (point.packedValue and 0xffffffffL).toInt() > halfHeight) {
                    anchorsMap[SheetValue.HalfExpanded] = halfHeight
                }
                val height = (point.packedValue and 0xffffffffL).toInt()
                if (height != 0) {
                    // Expanded is placed at fullHeight minus the content height, floored at 0. For
                    // example, 1000 - 700 = 300, and content of 1200 gives 0. Zero-height content
                    // leaves only Hidden.
                    anchorsMap[SheetValue.Expanded] = maxOf(0.0f, fullHeight - height)
                }
                val anchors = MapAnchors(anchorsMap)
                val hasAnchors = dragState.anchors().points.size > 0
                var value = dragState.currentValue.value as SheetValue
                // The current value is kept only when the drag state has no anchors yet and the
                // new map contains that value. Otherwise the target is taken from the drag state's
                // target value.
                if (hasAnchors || !anchorsMap.containsKey(value)) {
                    val ordinal = (dragState.targetValue.value as SheetValue).ordinal
                    // Ordinal 0 leaves the target as Hidden. Ordinal 1 or 2 prefers HalfExpanded,
                    // then Expanded, and falls back to Hidden if neither anchor exists. Any other
                    // ordinal throws.
                    if (ordinal != 0) {
                        if (ordinal != 1 && ordinal != 2) {
                            throw NoWhenBranchMatchedException()
                        }
                        value = SheetValue.HalfExpanded
                        if (!anchorsMap.containsKey(value)) {
                            value = SheetValue.Expanded
                            if (anchorsMap.containsKey(value)) {
                                target = value
                            }
                        } else {
                            target = value
                        }
                    }
                } else {
                    target = value
                }
                // The result pairs the new anchors with the value the sheet should settle on.
                Pair(anchors, target)
            }

            17 -> {
                val state = capture as StateHolder
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // state.value is read once for each field. Both reads cast to AlertState.
                    val banner = (state.value as AlertState).banner
                    val notice = (state.value as AlertState).notice
                    val arrangement = Arrangements.spacedBy(4f)
                    val modifier = ZoomSize.INSTANCE
                    val policy = ColumnPolicies.columnMeasurePolicy(arrangement, Alignments.start, composer, 6)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, modifier)
                    val factory = NodeCallbacks.factory
                    // The node is emitted in a fixed order: the node is started, then created when
                    // inserting or reused otherwise, then the measure policy, local map, key hash,
                    // node update and modifier are set. The children follow, and end(true) closes
                    // the node. Reordering these steps would break the composer's node
                    // bookkeeping.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.update(policy, NodeCallbacks.setMeasurePolicy, composer)
                    ComposerUtils.update(localMap, NodeCallbacks.setLocalMap, composer)
                    ComposerUtils.setCompositeKeyHash(composer, keyHash, NodeCallbacks.setCompositeKeyHash)
                    ComposerUtils.applyNodeUpdate(composer, NodeCallbacks.applyNode)
                    ComposerUtils.update(materialized, NodeCallbacks.setModifier, composer)
                    // Both visibility blocks use the same condition: whether notice exists and has
                    // a non-null message. The first shows content built from banner and notice,
                    // and the second shows AlertContent.
                    VisibilityAnimations.animatedVisibility((if (notice != null) notice.message else null) != null,
                        null, null, null, null,
                        ComposableLambdas.remember(1144803095, IndexedComposable(5, banner, notice), composer),
                        composer, 1572870)
                    VisibilityAnimations.animatedVisibility((if (notice != null) notice.message else null) != null,
                        null, null, null, null,
                        ComposableLambdas.remember(782096320, AlertContent(notice, 0), composer),
                        composer, 1572870)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            18 -> {
                val builder = capture as RequestBuilder
                val key = p1 as String
                val values = p2 as List<*>
                // Unlike case 5, every key is copied, with all its values and no filtering or
                // joining.
                builder.headers.appendAll(key, values)
                Unit
            }

            19 -> {
                val registry = capture as ListenerRegistry
                val enabled = p2 as Boolean
                // For each listener, flag p1 is set to whether enabled differs from its current
                // state. A missing entry counts as false. For example, enabled true with current
                // false sets true, enabled true with current true sets false, and enabled false
                // with current true sets true.
                for (listener in registry.listeners as Set<Listener>) {
                    val current = listener.flags.states.get(p1) == true
                    listener.flags.update(p1, enabled != current)
                }
                Unit
            }

            20 -> {
                val card = capture as TimingsCard
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val spacing = 8f
                    val arrangement = Arrangements.spacedBy(spacing)
                    val modifier = ZoomSize.INSTANCE
                    val policy = ColumnPolicies.columnMeasurePolicy(arrangement, Alignments.start, composer, 6)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, modifier)
                    val factory = NodeCallbacks.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.update(policy, NodeCallbacks.setMeasurePolicy, composer)
                    ComposerUtils.update(localMap, NodeCallbacks.setLocalMap, composer)
                    ComposerUtils.setCompositeKeyHash(composer, keyHash, NodeCallbacks.setCompositeKeyHash)
                    ComposerUtils.applyNodeUpdate(composer, NodeCallbacks.applyNode)
                    ComposerUtils.update(materialized, NodeCallbacks.setModifier, composer)
                    // Every branch below opens its own keyed replace group, even the empty one, so
                    // the group structure stays consistent when showHeader or the mode flips.
                    val showHeader = card.showHeader
                    val primary = card.primary
                    // When shown, the header is muted body text followed by a spacer of the same
                    // 8-unit spacing the column uses.
                    if (showHeader) {
                        composer.startReplaceGroup(-1181707539)
                        val header = StringResources.resolve(LazyProviders.headerText.value as StringResource, composer)
                        val headerStyle: StyledText =
                            (composer.consume(ThemeLocal.localTypeStyle) as TypeStyle).bodyStyle
                        TextView.text(header, null,
                            (composer.consume(LocalColors.localColorScheme) as ColorScheme).mutedColor, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, headerStyle, composer, 0, 0, 131066)
                        Spacers.spacer(composer, Sizes.height(modifier, spacing))
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1181370228)
                        composer.end(false)
                    }
                    val title: String
                    // Only REAL_TIME mode uses the real-time title. Every other mode uses the
                    // default title.
                    if (primary.mode == TimingMode.REAL_TIME) {
                        composer.startReplaceGroup(-1181239935)
                        title = StringResources.resolve(StringProviders.realTimeTitle.value as StringResource, composer)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1181127963)
                        title = StringResources.resolve(StringProviders.defaultTitle.value as StringResource, composer)
                        composer.end(false)
                    }
                    val titleStyle: StyledText = (composer.consume(ThemeLocal.localTypeStyle) as TypeStyle).bodyStyle
                    TextView.text(title, null,
                        (composer.consume(LocalColors.localColorScheme) as ColorScheme).mutedColor, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131066)
                    Spacers.spacer(composer, Sizes.height(modifier, spacing))
                    // The three timing rows always appear, in this order: main label with primary,
                    // extra label with secondary, and detail title with tertiary.
                    TimingRow.render(StringResources.resolve(StringGetters.mainLabel(), composer), primary, composer, 0)
                    TimingRow.render(StringResources.resolve(StringGetters.extraLabel(), composer), card.secondary,
                        composer, 0)
                    TimingRow.render(
                        StringResources.resolve(StringProviders.detailTitle.value as StringResource, composer),
                        card.tertiary, composer, 0)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            21 -> {
                val node = capture as PressNode
                val change = p1 as PointerChange
                val offset = p2 as Offset
                // The press task runs in the node's scope with the offset. The pointer change is
                // not consumed and invoke returns at once.
                CoroutineBuilders.launch(node.coroutineScope(), null, null, PressTask(node, offset, null, 0), 3)
                Unit
            }

            22 -> {
                val builder = capture as ValuesBuilder
                val name = p1 as String
                val values = p2 as List<*>
                // Every value for the name is appended. Unlike case 5, nothing is filtered or
                // joined.
                builder.appendAll(name, values)
                Unit
            }

            23 -> {
                val cardState = capture as CardState
                val composer = p1 as Composer
                // This has the same shape as cases 1 and 6. p2 is ignored and the flags are
                // rebuilt from 1.
                Cards.render(cardState, composer, ComposerUtils.updateChangedFlags(1))
                Unit
            }

            24 -> {
                val tracker = capture as F4_2
                // Only p2 is used. One value can match several of the three type checks, and each
                // match is handled in turn.
                if (p2 is NodeLifecycleCallback) {
                    var callbacks = tracker.h as MutableItemSet?
                    if (callbacks == null) {
                        // The callback set is created only when the first NodeLifecycleCallback
                        // arrives. The value is then both included in that set and pushed onto the
                        // stack.
                        val emptySet = EmptySets.EMPTY
                        callbacks = MutableItemSet()
                        tracker.h = callbacks
                    }
                    callbacks.include(p2)
                    (tracker.f as ItemStack).push(p2)
                }
                if (p2 is RememberedScope) {
                    tracker.e(p2)
                }
                if (p2 is ReleasableScope) {
                    // A ReleasableScope is released at once, after any other handling above.
                    p2.release()
                }
                Unit
            }

            25 -> {
                val controller = capture as RecomposeController
                val changes = p1 as Set<*>
                val snapshot = p2 as SnapshotView
                var continuation: Any? = null
                // The pending set and continuation are updated under stateLock. When the state is
                // below Idle, the changes are dropped and nothing is resumed.
                synchronized(controller.stateLock) {
                    if ((controller.stateFlow.value as RecomposeState).compareTo(RecomposeState.Idle) >= 0) {
                        val pending = controller.pendingChanges
                        if (changes is ScatterSetView) {
                            val scatter = changes.set
                            val elements = scatter.elements
                            val metadata = scatter.metadata
                            // For example, a metadata size of 3 gives lastIndex 1.
                            val lastIndex = metadata.size - 2
                            // Walks the packed control bytes; a byte below 0x80 marks an occupied slot.
                            if (lastIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var word = metadata[i]
                                    if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                        // slots is 8 for every word before lastIndex and 7 at
                                        // lastIndex. For example, with lastIndex 1, word 0 scans 8
                                        // slots and word 1 scans 7.
                                        val slots = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until slots) {
                                            if ((word and 0xffL) < 128L) {
                                                // Slot j of word i maps to element i*8 + j, and each
                                                // shift by 8 brings the next control byte into the
                                                // low position.
                                                val item = elements[(i shl 3) + j]
                                                // Items are kept unless they are StateRecordOwners
                                                // that fail isReadIn(1). The plain-set branch below
                                                // applies the same rule.
                                                if (item !is StateRecordOwner || item.isReadIn(1)) {
                                                    pending.add(item)
                                                }
                                            }
                                            word = word shr 8
                                        }
                                        if (slots != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }
                        } else {
                            for (item in changes) {
                                if (item is StateRecordOwner && !item.isReadIn(1)) {
                                    continue
                                }
                                pending.add(item)
                            }
                        }
                        // The continuation is taken inside the lock and resumed after the
                        // synchronized block ends, so the resumption never runs while stateLock is
                        // held.
                        continuation = controller.nextContinuation()
                    }
                }
                if (continuation != null) {
                    (continuation as CancellableTask).resumeWith(Unit)
                }
                Unit
            }

            26 -> {
                val channel: SendPort = capture as EventChannel
                val changes = p1 as Set<*>
                val snapshot = p2 as SnapshotView
                // The whole change set is sent at most once, as soon as one qualifying item is
                // found. The result of trySend is not checked.
                if (changes is ScatterSetView) {
                    val scatter = changes.set
                    val elements = scatter.elements
                    val metadata = scatter.metadata
                    val lastIndex = metadata.size - 2
                    // Walks the packed control bytes; a byte below 0x80 marks an occupied slot.
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var word = metadata[i]
                            if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                val slots = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until slots) {
                                    if ((word and 0xffL) < 128L) {
                                        val item = elements[(i shl 3) + j]
                                        // An item qualifies unless it is a StateRecordOwner that
                                        // fails isReadIn(4).
                                        if (item !is StateRecordOwner || item.isReadIn(4)) {
                                            channel.trySend(changes)
                                            return Unit
                                        }
                                    }
                                    word = word shr 8
                                }
                                if (slots != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    return Unit
                }
                val iterable: Iterable<*> = changes
                // An empty collection returns without sending.
                if (iterable is Collection<*> && iterable.isEmpty()) {
                    return Unit
                }
                val iterator = iterable.iterator()
                // The loop skips non-qualifying items and breaks on the first qualifying one.
                // Running out of items returns without sending.
                while (true) {
                    if (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item is StateRecordOwner && !item.isReadIn(4)) {
                            continue
                        }
                        break
                    }
                    return Unit
                }
                channel.trySend(changes)
                Unit
            }

            27 -> {
                val matcher = capture as RectMatcher
                val first = p1 as RectF
                val second = p2 as RectF
                val firstBounds = RectConversions.toBounds(first)
                val secondBounds = RectConversions.toBounds(second)
                // The matcher's own caseIndex 22 selects an overlap test. Any other value tests
                // whether second contains the centre of first. For example, first (0,0,10,10) has
                // centre (5,5), which (4,4,20,20) contains.
                val matches: Boolean = when (matcher.caseIndex) {
                    22 -> firstBounds.overlaps(secondBounds)
                    else -> secondBounds.contains(firstBounds.center())
                }
                matches
            }

            28 -> {
                val label = capture as TitleLabel
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The entry title is rendered with padding built from ZoomSize.INSTANCE. The
                    // trailing integers are passed through unchanged.
                    TextView.text(label.entry.title, ModifierOps.padded(ZoomSize.INSTANCE, 0.0f, 63), 0L, 0L, null,
                        0L, null, 0L, 0, false, 1, 0, null, composer, 48, 24576, 245756)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                // Every index other than 0 to 28 lands here, negative values included. This branch
                // renders the entry's subtitle the same way case 28 renders the title.
                val label = capture as SubtitleLabel
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextView.text(label.entry.subtitle, ModifierOps.padded(ZoomSize.INSTANCE, 0.0f, 63), 0L, 0L,
                        null, 0L, null, 0L, 0, false, 1, 0, null, composer, 48, 24576, 245756)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
