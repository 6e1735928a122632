/*
 * Packs one of several composable bodies into a single callable: an integer selector plus five
 * untyped slots that the selected branch casts back to concrete types when the composer invokes
 * it. The secondary constructors take named arguments and store them in the order the matching
 * branch reads them, so a constructor and its branch must change together. Branches 0, 3, 4 and 6
 * build UI inline: a box node, a row of floating buttons, map markers for merged routes, and a
 * clickable location icon. The other branches forward the slots to another composable. State
 * shared across calls lives in the composer's remembered slots, the caller's MarkerMap and the
 * MyLocationIcon.cached field.
 */
package app.ui

import actions.StateAction
import alerts.LiveAlerts
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import callbacks.StateCallback
import app.lambdas.ClickLambda
import com.google.android.gms.internal.measurement.AppBarState
import com.google.android.gms.internal.measurement.AppBars
import com.google.android.gms.internal.play_billing.MapMarkers
import com.google.android.gms.maps.model.LatLng
import composables.FabContents
import content.ContentSlot
import controls.ActionCallback
import controls.BarColors
import coroutines.TaskScope
import favorites.MarkerItem
import foundation.Clicks
import foundation.ItemContent
import graphics.ColorValues
import graphics.ShapeSpec
import graphics.SolidFill
import icons.MyLocationIcon
import labels.StateLabel
import lambdas.ContentAnimator
import lambdas.Lambdas
import layout.Arrangements
import layout.BoxPolicies
import layout.Insets
import layout.ItemCallback
import layout.Paddings
import layout.RowPolicies
import layout.Sizes
import lists.ListAccess
import location.LocationMode
import maps.MarkerPosition
import material.Buttons
import material.IconViews
import material.Palette
import material.Theme
import measure.LayoutModifiers
import models.ScreenModel
import modifiers.SystemBars
import node.NodeSetters
import paths.Paths
import app.alerts.ui.ReminderScreens
import resources.StringRes
import resources.Strings
import routes.RouteState
import runtime.ComposerSession
import runtime.Slots
import runtime.Updates
import runtime.ValueState
import screens.ScreenContent
import app.busstop.search.SearchScreen
import snapshots.MarkerMap
import texts.StringKeys
import ui.Alignments
import ui.ModifierChain
import ui.ModifierRoot
import ui.Modifiers
import vector.VectorBuilder
import vector.VectorDefaults
import app.home.AlertSettingsViewModel
import app.home.AlertViewModel
import app.home.CombinedViewModel
import viewmodels.HomeViewModel
import app.home.PlacesViewModel
import app.home.ReminderViewModel
import app.home.StatusViewModel
import app.favorites.ui.WelcomeScreen
import widgets.MarkerIcons
import widgets.SelectionState

/**
 * Composable content lambda shared by several screens: [targetClass] selects
 * which body runs, the other fields hold the captured arguments.
 */
class DispatchLambda(
    @JvmField val targetClass: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val function: Function<*>?
) : Function2<ComposerSession, Int, Unit> {

    /**
     * Takes the same five values in the same slot order as the primary constructor; flags is
     * accepted but dropped, so nothing in invoke can depend on it.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        function: Function<*>?,
        flags: Int,
        targetClass: Int
    ) : this(targetClass, first, second, third, fourth, function)

    /**
     * Stores the slots in the order branch 1 reads them (shape, colors, content, padding,
     * onNavigate); barState and flags are dropped, and branch 1 passes null in the bar state
     * position instead.
     */
    constructor(
        onNavigate: Function0<*>,
        barState: AppBarState?,
        shape: ShapeSpec,
        colorScheme: BarColors,
        padding: Insets,
        content: ContentAnimator,
        flags: Int
    ) : this(1, shape, colorScheme, content, padding, onNavigate)

    /**
     * Orders the slots for branch 3: onConfirm first, the three ValueState objects next, and
     * onDismiss in the function slot.
     */
    constructor(
        onDismiss: Function0<*>,
        onConfirm: Function2<*, *, *>,
        expanded: ValueState,
        firstSelection: ValueState,
        secondSelection: ValueState
    ) : this(3, onConfirm, expanded, firstSelection, secondSelection, onDismiss)

    /**
     * Selector 10 has no branch of its own, so these values reach the else branch, which reads
     * onClose from first, onShowDatePicker from second, the two view models from third and fourth,
     * and onSave from function.
     */
    constructor(
        onClose: Function1<*, *>,
        onSave: Function0<*>,
        onShowDatePicker: Function0<*>,
        homeViewModel: HomeViewModel,
        reminderViewModel: ReminderViewModel,
        flags: Int
    ) : this(10, onClose, onShowDatePicker, homeViewModel, reminderViewModel, onSave)

    /**
     * The caller supplies the selector; the slot order (two Function1 callbacks, then two models,
     * then a Function0) matches what branches 5 and 9 read back, and each of those branches casts
     * third and fourth to its own view model types.
     */
    constructor(
        onFirst: Function1<*, *>,
        onSecond: Function1<*, *>,
        onAction: Function0<*>,
        firstModel: ScreenModel,
        secondModel: ScreenModel,
        flags: Int,
        targetClass: Int
    ) : this(targetClass, onFirst, onSecond, firstModel, secondModel, onAction)

    /**
     * Puts the modifier in first and the content lambda in function, matching the casts in branch
     * 2.
     */
    constructor(
        selection: SelectionState,
        items: List<*>,
        otherSelection: SelectionState,
        content: Function2<*, *, *>,
        modifier: ModifierChain,
        flags: Int
    ) : this(2, modifier, selection, items, otherSelection, content)

    /**
     * Every cast happens here, not at construction, so a slot of the wrong type fails with
     * ClassCastException only when the composer calls this. Only branches 0, 3, 4 and 6 read
     * changed; the others ignore it.
     */
    override fun invoke(composer: ComposerSession, changed: Int) {
        // The bare modifier root that branches 3 and 6 build their own modifier chains on.
        val emptyModifier = ModifierRoot.instance
        // Sentinel that remembered() is compared against to tell an unfilled slot from a stored
        // value.
        val empty = Slots.empty
        when (targetClass) {
            0 -> {
                val padding = first as ModifierChain
                val isLoading = second as ValueState
                val contentAnimator = third as ContentAnimator
                val screenContent = fourth as ContentSlot
                val onFindBusStops = function as Function0<*>
                // The second argument is false only when the low two bits of changed equal 2; for
                // example, changed = 6 gives 6 and 3 = 2, so the composer may skip, while changed
                // = 7 gives 3 and forces the body to run. When shouldRun returns false, the branch
                // calls skipToEnd instead.
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // The callback is built on first composition and reused afterwards, because
                    // the stored slot is no longer the empty sentinel.
                    var observer = composer.remembered()
                    if (observer === empty) {
                        observer = StateCallback(isLoading, 6)
                        composer.updateRemembered(observer)
                    }
                    // Attaches the remembered callback to the incoming modifier, so the box's
                    // modifier depends on the loading state through it.
                    val observed = LayoutModifiers.observe(padding, observer as Function1<*, *>)
                    val policy = BoxPolicies.cached(Alignments.boxDefault, true)
                    val keyHash = composer.keyHash.hashCode()
                    val locals = composer.localMap()
                    val materialized = Modifiers.materialize(composer, observed)
                    val create = NodeSetters.create
                    // A node must be started, then created or reused, before its setters run;
                    // inserting is true only when this position has no node yet.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(create)
                    } else {
                        composer.reuseNode()
                    }
                    // Policy, locals, key hash, init and modifier are applied in this order to the
                    // node just opened; the children below are emitted inside it before end(true)
                    // closes it.
                    Updates.set(policy, NodeSetters.setPolicy, composer)
                    Updates.set(locals, NodeSetters.setLocals, composer)
                    Updates.setHash(composer, keyHash, NodeSetters.setKeyHash)
                    Updates.init(composer, NodeSetters.apply)
                    Updates.set(materialized, NodeSetters.setModifier, composer)
                    // Both children run inside the open box node, so they become its content; the
                    // animator comes first and the screen content, which receives onFindBusStops,
                    // second.
                    contentAnimator.invoke(composer, 0)
                    screenContent.render(onFindBusStops, composer, 6)
                    composer.end(true)
                } else {
                    composer.skipToEnd()
                }
            }
            1 -> {
                val onNavigate = function as Function0<*>
                val shape = first as ShapeSpec
                val colorScheme = second as BarColors
                val padding = fourth as Insets
                val content = third as ContentAnimator
                // Forwards the captured values unchanged; null fills the bar state argument
                // because the constructor never stored one.
                AppBars.appBarSection(
                    onNavigate,
                    null,
                    shape,
                    colorScheme,
                    padding,
                    content,
                    composer,
                    Updates.updateFlags(805306369)
                )
            }
            2 -> {
                val selection = second as SelectionState
                val items = third as List<*>
                val otherSelection = fourth as SelectionState
                val content = function as Function2<*, *, *>
                val modifier = first as ModifierChain
                // Pure delegation: the composer and the adjusted flags are passed on, and changed
                // is not inspected here.
                ScreenContent.selectionBar(
                    selection,
                    items,
                    otherSelection,
                    content,
                    modifier,
                    composer,
                    Updates.updateFlags(1)
                )
            }
            3 -> {
                val onDismiss = function as Function0<*>
                val onConfirm = first as Function2<*, *, *>
                val expanded = second as ValueState
                val firstSelection = third as ValueState
                val secondSelection = fourth as ValueState
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // Builds a row whose children are spaced 8 apart and whose modifier applies
                    // the system bar padding and then a padding of 4.
                    val spacing = Arrangements.spaced(8)
                    val padded = Paddings.pad(SystemBars.padding(emptyModifier), 4)
                    val policy = RowPolicies.of(spacing, Alignments.rowVertical, composer, 6)
                    val keyHash = composer.keyHash.hashCode()
                    val locals = composer.localMap()
                    val materialized = Modifiers.materialize(composer, padded)
                    val create = NodeSetters.create
                    // Same create-or-reuse node sequence as branch 0; the matching end(true) after
                    // the second button closes this row.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(create)
                    } else {
                        composer.reuseNode()
                    }
                    Updates.set(policy, NodeSetters.setPolicy, composer)
                    Updates.set(locals, NodeSetters.setLocals, composer)
                    Updates.setHash(composer, keyHash, NodeSetters.setKeyHash)
                    Updates.init(composer, NodeSetters.apply)
                    Updates.set(materialized, NodeSetters.setModifier, composer)
                    // The dismiss button is only shown while not expanded
                    if (!(expanded.value as Boolean)) {
                        // Each side of the if opens its own group with a distinct key, so
                        // switching expanded replaces the button's group instead of matching its
                        // slots against the empty one.
                        composer.startGroup(-990824361)
                        val colorsKey = Theme.colorsKey
                        val primary = (composer.current(colorsKey) as Palette).primary
                        val surface = (composer.current(colorsKey) as Palette).surface
                        // changed(onDismiss) is called before remembered(), so a new onDismiss
                        // instance rebuilds the click wrapper, while an equal one reuses the
                        // stored wrapper.
                        val dismissChanged = composer.changed(onDismiss)
                        var onClick = composer.remembered()
                        if (dismissChanged || onClick === empty) {
                            onClick = ActionCallback(7, onDismiss)
                            composer.updateRemembered(onClick)
                        }
                        // The dismiss button takes the surface color in one color position and the
                        // primary color in the next, both read from the theme palette at this
                        // point in composition.
                        Buttons.floating(
                            onClick as Function0<*>,
                            null,
                            null,
                            surface,
                            primary,
                            null,
                            FabContents.defaultContent,
                            composer,
                            12582912
                        )
                        composer.end(false)
                    } else {
                        // The empty group keeps the group structure balanced when no dismiss
                        // button is drawn.
                        composer.startGroup(-990341381)
                        composer.end(false)
                    }
                    val colorsKey = Theme.colorsKey
                    val primary = (composer.current(colorsKey) as Palette).primary
                    val surface = (composer.current(colorsKey) as Palette).surface
                    // Remembered values are matched by position, so this second remember always
                    // follows the optional dismiss group; if calls are added or removed, the order
                    // must stay the same across recompositions.
                    val confirmChanged = composer.changed(onConfirm)
                    var onClick = composer.remembered()
                    if (confirmChanged || onClick === empty) {
                        // The wrapper captures onConfirm together with all three states, so the
                        // confirm click can read and update expanded and both selections at the
                        // moment it fires.
                        onClick = StateAction(onConfirm, expanded, firstSelection, secondSelection, 1)
                        composer.updateRemembered(onClick)
                    }
                    Buttons.floating(
                        onClick as Function0<*>,
                        null,
                        null,
                        surface,
                        primary,
                        null,
                        Lambdas.remember(675984933, StateLabel(expanded, 1), composer),
                        composer,
                        12582912
                    )
                    composer.end(true)
                } else {
                    composer.skipToEnd()
                }
            }
            4 -> {
                val unmergedRoutes = first as RouteState
                val mergedRoutes = second as RouteState
                val previous = third as MarkerMap
                val onSelect = fourth as Function1<*, *>
                val onMapReady = function as Function1<*, *>
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // Items from both route states are combined first and then de-duplicated by
                    // place id, keeping the first occurrence: ids A, B, A, C become A, B, C.
                    val sequence = ListAccess.mergeItems(unmergedRoutes.items, mergedRoutes.items)
                    val seen = HashSet<Any?>()
                    // HashSet.add returns false for an id already seen, so later duplicates are
                    // filtered out; seen is rebuilt on every composition.
                    val merged = sequence.filter { route -> seen.add((route as MarkerItem).place.id) }
                    merged.forEach { route ->
                        val item = route as MarkerItem
                        val place = item.place
                        // Keying the group by place id ties each marker's remembered callbacks to
                        // that place rather than to its index, so reordering or removing routes
                        // does not hand one marker another's state.
                        composer.startKeyedGroup(1853215699, place.id)
                        val placeId = place.id
                        // The position object for an id is created only when the map has no entry
                        // yet; an existing entry is kept, so the same MarkerPosition is reused
                        // across compositions.
                        if (!previous.containsKey(placeId)) {
                            val position = LatLng(place.lat, place.lng)
                            previous.put(placeId, MarkerPosition(position))
                        }
                        val required = previous.get(placeId)!! as MarkerPosition
                        val style = MarkerIcons.defaultStyle
                        // The bitmap icon is rebuilt for every marker on every composition, tinted
                        // with the theme's primary color and using the context from LocalContext.
                        val icon = MarkerIcons.bitmapIcon(
                            composer.current(LocalContext) as Context,
                            2131165317,
                            (composer.current(Theme.colorsKey) as Palette).primary
                        )
                        val tag = place.id
                        val selectChanged = composer.changed(onSelect)
                        var onClick = composer.remembered()
                        // The click and ready wrappers are rebuilt only when their callback
                        // changes or when the slot is empty, such as the first composition of a
                        // new place's keyed group.
                        if (selectChanged || onClick === empty) {
                            onClick = ItemCallback(4, onSelect)
                            composer.updateRemembered(onClick)
                        }
                        val onMarkerClick = onClick as Function1<*, *>
                        val readyChanged = composer.changed(onMapReady)
                        var onReady = composer.remembered()
                        if (readyChanged || onReady === empty) {
                            onReady = ItemCallback(5, onMapReady)
                            composer.updateRemembered(onReady)
                        }
                        // The place id is passed as the marker tag, and the marker content is a
                        // remembered lambda built from the item.
                        MapMarkers.marker(
                            required,
                            0.0f,
                            0L,
                            null,
                            icon,
                            0L,
                            tag,
                            false,
                            onMarkerClick,
                            onReady as Function1<*, *>,
                            null,
                            null,
                            Lambdas.remember(-2059186322, ItemContent(item, 14), composer),
                            composer,
                            0,
                            100663296,
                            211902
                        )
                        composer.end(false)
                    }
                } else {
                    composer.skipToEnd()
                }
            }
            5 -> {
                val onConfirm = first as Function1<*, *>
                val onShowPlan = second as Function1<*, *>
                val onClearPlans = function as Function0<*>
                val alertViewModel = third as AlertViewModel
                val statusViewModel = fourth as StatusViewModel
                // Forwards the two callbacks, the clear action and both view models; changed is
                // not read in this branch.
                ScreenContent.content(
                    onConfirm,
                    onShowPlan,
                    onClearPlans,
                    alertViewModel,
                    statusViewModel,
                    composer,
                    Updates.updateFlags(1)
                )
            }
            6 -> {
                val scope = first as TaskScope
                val onResult = second as Function1<*, *>
                val viewModel = third as PlacesViewModel
                val mode = fourth as LocationMode
                val onAppUpdate = function as Function0<*>
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // Built once and cached for later compositions
                    var icon = MyLocationIcon.cached
                    if (icon == null) {
                        val builder = VectorBuilder("Filled.MyLocation", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val emptyPath = VectorDefaults.emptyPath
                        val fill = SolidFill(ColorValues.iconFill)
                        // From (12, 8), the relative curve ends at (8, 12), and the three
                        // reflective curves pass through (12, 16) and (16, 12) back to (12, 8),
                        // closing a loop of radius 4 around (12, 12).
                        val path = Paths.startAt(12.0f, 8.0f)
                        path.curveToRelative(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
                        path.reflectiveCurveToRelative(1.79f, 4.0f, 4.0f, 4.0f)
                        path.reflectiveCurveToRelative(4.0f, -1.79f, 4.0f, -4.0f)
                        path.reflectiveCurveToRelative(-1.79f, -4.0f, -4.0f, -4.0f)
                        path.close()
                        // This subpath runs around (12, 12) at a distance of about 8.94, with four
                        // tabs 2 units wide (x or y from 11 to 13) that reach out to 1 and 23 on
                        // each side.
                        path.moveTo(20.94f, 11.0f)
                        path.curveToRelative(-0.46f, -4.17f, -3.77f, -7.48f, -7.94f, -7.94f)
                        path.lineTo(13.0f, 1.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineToRelative(2.06f)
                        path.curveTo(6.83f, 3.52f, 3.52f, 6.83f, 3.06f, 11.0f)
                        path.lineTo(1.0f, 11.0f)
                        path.verticalLineToRelative(2.0f)
                        path.horizontalLineToRelative(2.06f)
                        path.curveToRelative(0.46f, 4.17f, 3.77f, 7.48f, 7.94f, 7.94f)
                        path.lineTo(11.0f, 23.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(-2.06f)
                        path.curveToRelative(4.17f, -0.46f, 7.48f, -3.77f, 7.94f, -7.94f)
                        path.lineTo(23.0f, 13.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.horizontalLineToRelative(-2.06f)
                        path.close()
                        // A third closed loop of radius 7 around (12, 12), starting at (12, 19);
                        // every coordinate in the three subpaths stays between 1 and 23.
                        path.moveTo(12.0f, 19.0f)
                        path.curveToRelative(-3.87f, 0.0f, -7.0f, -3.13f, -7.0f, -7.0f)
                        path.reflectiveCurveToRelative(3.13f, -7.0f, 7.0f, -7.0f)
                        path.reflectiveCurveToRelative(7.0f, 3.13f, 7.0f, 7.0f)
                        path.reflectiveCurveToRelative(-3.13f, 7.0f, -7.0f, 7.0f)
                        path.close()
                        VectorBuilder.addPath(builder, path.nodes, fill)
                        icon = builder.build()
                        MyLocationIcon.cached = icon
                    }
                    // The content description comes from a string resource, and the tint from the
                    // theme's primary color.
                    val label = Strings.text(StringKeys.locationLabel.value as StringRes, composer)
                    val tint = (composer.current(Theme.colorsKey) as Palette).primary
                    val sized = Sizes.size(emptyModifier, 24)
                    // Using or instead of || runs every comparison on each pass, so each input's
                    // check keeps its slot position whichever one changed; mode is compared by
                    // ordinal, not by instance.
                    val inputsChanged = composer.changedInstance(scope) or
                        composer.changedInstance(onResult) or
                        composer.changedInstance(viewModel) or
                        composer.changedInt(mode.ordinal) or
                        composer.changed(onAppUpdate)
                    var onClick = composer.remembered()
                    if (inputsChanged || onClick === empty) {
                        // The click handler captures all five inputs, so it is rebuilt whenever
                        // any of them changes, keeping it from running with stale values.
                        val clickLambda = ClickLambda(scope, onResult, viewModel, mode, onAppUpdate)
                        composer.updateRemembered(clickLambda)
                        onClick = clickLambda
                    }
                    // The icon is sized to 24 and made clickable through the remembered handler,
                    // with the clickable modifier wrapped around the sized modifier.
                    IconViews.icon(
                        icon,
                        label,
                        Clicks.clickable(sized, false, null, onClick as Function0<*>, 15),
                        tint,
                        composer,
                        0,
                        0
                    )
                } else {
                    composer.skipToEnd()
                }
            }
            7 -> {
                val text = first as String
                val remindDate = second as String
                val resetLabel = third as String
                // The slot must hold an ArrayList, not just any List, or this cast throws.
                val entries = fourth as ArrayList<*>
                val onClick = function as Function0<*>
                ReminderScreens.reminderBlock(
                    text,
                    remindDate,
                    resetLabel,
                    entries,
                    onClick,
                    composer,
                    Updates.updateFlags(1)
                )
            }
            8 -> {
                val routeState = first as RouteState
                val onSave = second as Function1<*, *>
                val onClose = third as Function1<*, *>
                val saveMessage = fourth as Map<*, *>
                val onShowDatePicker = function as Function1<*, *>
                // Delegates directly; saveMessage must be a Map and every callback a Function1,
                // which the constructor does not check.
                LiveAlerts.liveAlerts(
                    routeState,
                    onSave,
                    onClose,
                    saveMessage,
                    onShowDatePicker,
                    composer,
                    Updates.updateFlags(1)
                )
            }
            9 -> {
                val onMapClick = first as Function1<*, *>
                val onItemClick = second as Function1<*, *>
                val onSave = function as Function0<*>
                val viewModel = third as CombinedViewModel
                val preferences = fourth as AlertSettingsViewModel
                // Same slot layout as branch 5, but third and fourth are cast to the search
                // screen's view model types.
                SearchScreen.searchRoute(
                    onMapClick,
                    onItemClick,
                    onSave,
                    viewModel,
                    preferences,
                    composer,
                    Updates.updateFlags(1)
                )
            }
            else -> {
                // Reached by selector 10 from the constructor that takes the home and reminder
                // view models, and by any selector outside 0 to 9, which then fails on these casts
                // unless the slots happen to hold matching types.
                val onClose = first as Function1<*, *>
                val onSave = function as Function0<*>
                val onShowDatePicker = second as Function0<*>
                val homeViewModel = third as HomeViewModel
                val reminderViewModel = fourth as ReminderViewModel
                WelcomeScreen.welcomeRoute(
                    onClose,
                    onSave,
                    onShowDatePicker,
                    homeViewModel,
                    reminderViewModel,
                    composer,
                    Updates.updateFlags(1)
                )
            }
        }
    }
}
