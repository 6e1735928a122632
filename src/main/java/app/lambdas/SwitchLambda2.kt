/*
 * Dispatches one of many two-argument bodies chosen by arg, each using the three captured values
 * and the call's two arguments. Mode 0 is FloatAnimationLambda's scroll step: it turns each
 * animated float into a scroll delta and accumulates the consumed part in a FloatRef. Most other
 * modes cast their captures to the types one composable function expects and call it with p1 as
 * the composer. Modes 4, 5, 8 and 17 emit their own content and skip when the composer allows.
 * Mode 6 is the only one that returns a Float instead of Unit.
 */
package app.lambdas

import com.google.android.gms.ads.nativead.NativeAd
import app.ads.nativead.NativeAdKt
import app.busstop.BusStopScreenKt
import app.callbacks.FontSet
import app.callbacks.LocalColors
import app.callbacks.NavigationBarState
import app.callbacks.TextBlock
import app.callbacks.ThemeLocal
import app.callbacks.TypeStyle
import app.callbacks.Widgets
import app.favorites.ui.FavoriteSetupItem
import app.home.AlertViewModel
import app.home.ProfileViewModel
import app.home.ReminderViewModel
import app.render.ZoomStateHolder
import app.ui.bustimings.HomeClickLambda
import app.ui.bustimings.HomeScreenKt
import app.talritix.ui.TalriTixScreensKt
import app.talritix.ui.TalriTixUiState
import app.ui.text.TextStyles
import ui.settings.SettingsScreensKt
import actions.SettingsActions
import analytics.Analytics
import animation.AnimatedValue
import composable.ComposableLambdas
import composable.ContentLambda
import data.ScreenData
import detail.DetailsHolder
import details.DetailsLayout
import dialogs.FilterDialogKt
import filters.FilterState
import gestures.ZoomLayout
import graphics.ColorValue
import imaging.ImageSource
import info.InfoScreen
import layout.Arrangements
import layout.BoxLayout
import layout.ColumnLayout
import layout.LayoutScope
import layout.PaddingModifiers
import lists.StyledListKt
import material.ContentColor
import material.ScopedContent
import measure.LayoutModifiers
import modifier.Alignments
import modifier.ComposeModifier
import modifier.ModifierCompanion
import modifier.ModifierMaterializer
import node.NodeSetters
import picker.PickerKt
import preferences.SettingsState
import profile.ProfileScreenKt
import reminders.ReminderScreenKt
import runtime.ComposeContext
import runtime.ComposerDefaults
import runtime.ComposerUtils
import runtime.MutableValue
import scrolling.LaunchedAnimation
import services.ServiceDetail
import services.ServiceDetailKt
import state.StyledState
import tasks.CoroutineBuilders
import tasks.LaunchScope
import topups.TopUps
import util.MathUtils
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlin.collections.Map
import kotlin.Float

/** Holds three captured values; [arg] selects which body [invoke] runs. */
@Suppress("UNCHECKED_CAST")
class SwitchLambda2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val arg: Int
) : Function2<Any?, Any?, Any> {

    // The first int is ignored; the last one selects the body.
    constructor(first: Any?, second: Any?, third: Any?, ignored: Int, arg: Int) : this(first, second, third, arg)

    /**
     * Every capture and argument is cast to the type its mode needs; a value of the wrong type
     * fails with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        // arg is fixed at construction, so an instance always runs the same branch.
        when (arg) {
            0 -> {
                val ref1 = first as Ref.FloatRef
                val wrapper = second as WrappedError
                val animWrapper = third as AnimationWrapper
                val value = p1 as Float
                // value is the animation's current float and ref1 holds the total consumed so far,
                // so only the new part is dispatched. Example: at value 50f with 30f already
                // consumed, 20f is reversed if needed, converted to an offset and dispatched.
                val positionPx = wrapper.toOffset(wrapper.reverseIfNeeded(value - ref1.element))
                val owner = animWrapper.logic
                val v = owner.dispatchScroll(owner.scrollScope, positionPx, 1)
                // The offset returned by dispatchScroll is converted back to a float and reversed
                // the same way, so consumed is in the animation's own direction.
                val consumed = wrapper.reverseIfNeeded(wrapper.toFloat(v))
                val prevValue = ref1.element
                // Only the consumed part is added, so any delta the scroll refuses is offered
                // again on the next value. Example: with 20f offered but 15f consumed, the total
                // becomes 45f, and at the next value of 60f the step offers 15f.
                ref1.element = prevValue + consumed
                return Unit
            }
            1 -> {
                // Calls DetailsLayout.render with the three captures and p1 as the composer; p2 is
                // not read.
                DetailsLayout.render(
                    first as DetailsHolder,
                    second as ImageSource,
                    third as ContentLambda,
                    p1 as ComposeContext,
                    ComposerUtils.updateChangedFlags(385)
                )
                return Unit
            }
            2 -> {
                // Launches in the captured LaunchScope a LaunchedAnimation built from p1 as a
                // Float, the captured AnimatedValue and the DetailsHolder; p2 is not read.
                CoroutineBuilders.launch(
                    first as LaunchScope,
                    null,
                    null,
                    LaunchedAnimation(
                        p1 as Float,
                        second as AnimatedValue,
                        third as DetailsHolder,
                        null
                    ),
                    3
                )
                return Unit
            }
            3 -> {
                // Calls ZoomLayout.zoomable with the captured modifier, ZoomStateHolder and
                // content, with p1 as the composer.
                ZoomLayout.zoomable(
                    first as ComposeModifier,
                    second as ZoomStateHolder,
                    third as ContentLambda,
                    p1 as ComposeContext,
                    ComposerUtils.updateChangedFlags(385)
                )
                return Unit
            }
            4 -> {
                val mod = first as ComposeModifier
                val ref = second as MutableValue
                val ref1 = third as ContentLambda
                val composer = p1 as ComposeContext
                val count = p2 as Int
                // The composer decides whether to run the body from bit 0 of p2 and from whether
                // its low two bits differ from 2. Otherwise the whole group is skipped.
                if (composer.skipping(count and 1, count and 3 != 2)) {
                    // The StateLambda over the captured MutableValue is created once and
                    // remembered, so recompositions reuse the same callback instead of building a
                    // new one.
                    var value = composer.rememberedValue()
                    if (value === ComposerDefaults.empty) {
                        value = StateLambda(ref, 5)
                        composer.updateRememberedValue(value)
                    }
                    // The remembered lambda becomes the layout callback on the captured modifier
                    // before the modifier is materialized for the node.
                    val mod2 = LayoutModifiers.onLayout(mod, value as Function1<Any?, Unit>)
                    val group = BoxLayout.measurePolicy(
                        Alignments.topStart,
                        true
                    )
                    val id = composer.compositionId
                    val hashCode = id.hashCode()
                    val state = composer.currentState()
                    val mod4 = ModifierMaterializer.materialize(composer, mod2)
                    val factory = NodeSetters.factory
                    // A node is started and then either created with the factory when the composer
                    // is inserting, or reused otherwise. The setters below then write measure
                    // policy, locals, key hash, init and modifier onto it.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.set(group, NodeSetters.setMeasurePolicy, composer)
                    ComposerUtils.set(state, NodeSetters.setLocalMap, composer)
                    ComposerUtils.setKeyHash(composer, hashCode, NodeSetters.setKeyHash)
                    ComposerUtils.initialize(composer, NodeSetters.onInit)
                    ComposerUtils.set(mod4, NodeSetters.setModifier, composer)
                    // The captured content runs only after the node is configured, and end(true)
                    // closes the node opened by startNode.
                    ref1.invoke(composer, 0)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val valHolder = first as MutableValue
                val scope = second as LayoutScope
                val content = third as ContentLambda
                val composer = p1 as ComposeContext
                val count = p2 as Int
                // Uses the same skip test on p2 as mode 4.
                if (composer.skipping(count and 1, count and 3 != 2)) {
                    // Provides the packed color read from the captured MutableValue as the content
                    // color to a remembered ScopedContent over the scope and content. The
                    // MutableValue must hold a ColorValue.
                    ComposerUtils.provide(
                        ContentColor.local.provides(ColorValue.of((valHolder.value as ColorValue).packed)),
                        ComposableLambdas.rememberLambda(
                            -869936862,
                            ScopedContent(
                                scope,
                                content,
                                0
                            ),
                            composer
                        ),
                        composer,
                        56
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val block = second as Function2<Any?, Any?, Any?>
                val fl1 = p1 as Float
                val fl2 = p2 as Float
                val value = first as Map<Float, Any?>
                // getValue throws NoSuchElementException when a key is missing, so both float
                // arguments must be keys of the captured map.
                val y0 = value.getValue(fl1)
                val y1 = value.getValue(fl2)
                block.invoke(y0, y1)
                // block receives the two looked-up values, and the result is MathUtils.lerp of the
                // two floats at fraction 0.5f. For example, keys 0f and 1f give 0.5f under a
                // linear interpolation.
                return MathUtils.lerp(fl1, fl2, 0.5f)
            }
            7 -> {
                // Like modes 1 and 3, this and the forwarding modes below pass first, second and
                // third in order, then p1 as the composer and a value from updateChangedFlags; p2
                // is ignored.
                NativeAdKt.nativeAdView(
                    first as NativeAd,
                    second as ComposeModifier,
                    third as ContentLambda,
                    p1 as ComposeContext,
                    ComposerUtils.updateChangedFlags(385)
                )
                return Unit
            }
            8 -> {
                val onClick = first as Function0<Unit>
                val title = second as MutableValue
                val errorMessage = third as MutableValue
                val composer = p1 as ComposeContext
                val count = p2 as Int
                if (composer.skipping(count and 1, count and 3 != 2)) {
                    // The click lambda is rebuilt when composer.changed reports onClick as changed
                    // or nothing is remembered yet, so a new onClick replaces the remembered one.
                    // title and errorMessage are captured in it but do not trigger a rebuild.
                    val updatedOnClick = composer.changed(onClick)
                    var rememberedValue = composer.rememberedValue()
                    if (updatedOnClick || rememberedValue === ComposerDefaults.empty) {
                        rememberedValue = HomeClickLambda(onClick, title, errorMessage, 0)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // The remembered lambda is passed as the button's first argument, alongside
                    // HomeScreenKt.buttonContent.
                    Widgets.button(
                        rememberedValue as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        HomeScreenKt.buttonContent,
                        composer,
                        805306368,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                // second must be a function taking a String, and third an Analytics instance.
                InfoScreen.show(
                    first as ScreenData,
                    second as Function1<String, Unit>,
                    third as Analytics,
                    p1 as ComposeContext,
                    ComposerUtils.updateChangedFlags(1)
                )
                return Unit
            }
            10 -> {
                // first is the row's String; second is a function over Any? and third a modifier.
                BusStopScreenKt.busStopRow(
                    first as String,
                    second as Function1<Any?, Unit>,
                    third as ComposeModifier,
                    p1 as ComposeContext,
                    ComposerUtils.updateChangedFlags(1)
                )
                return Unit
            }
            11 -> {
                Widgets.navigationBar(
                    first as NavigationBarState,
                    second as ComposeModifier,
                    third as ContentLambda,
                    p1 as ComposeContext,
                    ComposerUtils.updateChangedFlags(391)
                )
                return Unit
            }
            12 -> {
                // second must be a function over Any? and third a Function0, in that order.
                PickerKt.picker(
                    first as StyledState,
                    second as Function1<Any?, Unit>,
                    third as Function0<Unit>,
                    p1 as ComposeContext,
                    ComposerUtils.updateChangedFlags(1)
                )
                return Unit
            }
            13 -> {
                TalriTixScreensKt.talriTixScreen(
                    first as TalriTixUiState,
                    second as Function0<Unit>,
                    third as Function1<String, Unit>,
                    p1 as ComposeContext,
                    ComposerUtils.updateChangedFlags(1)
                )
                return Unit
            }
            14 -> {
                // third must be a function that takes a Function0<Unit>.
                SettingsScreensKt.settingsScreen(
                    first as SettingsState,
                    second as SettingsActions,
                    third as Function1<Function0<Unit>, Unit>,
                    p1 as ComposeContext,
                    ComposerUtils.updateChangedFlags(49)
                )
                return Unit
            }
            15 -> {
                ServiceDetailKt.serviceDetailRow(
                    first as ServiceDetail,
                    second as Function1<Any?, Unit>,
                    third as ComposeModifier,
                    p1 as ComposeContext,
                    ComposerUtils.updateChangedFlags(1)
                )
                return Unit
            }
            16 -> {
                // The captures arrive as a Function0, then the ProfileViewModel, then the
                // AlertViewModel.
                ProfileScreenKt.profileScreen(
                    first as Function0<Unit>,
                    second as ProfileViewModel,
                    third as AlertViewModel,
                    p1 as ComposeContext,
                    ComposerUtils.updateChangedFlags(1)
                )
                return Unit
            }
            17 -> {
                val failedServices = first as String
                val title = second as String
                val filteredServices = third as String
                val composer = p1 as ComposeContext
                val count = p2 as Int
                // Uses the same skip test as mode 4, then builds a column padded by 8 holding up
                // to three text lines. Each line appears only when its string is not blank.
                if (composer.skipping(count and 1, count and 3 != 2)) {
                    val colorMod = ModifierCompanion.instance
                    val padMod = PaddingModifiers.padded(colorMod, 8)
                    val columnPolicy = ColumnLayout.measurePolicy(
                        Arrangements.top,
                        Alignments.start,
                        composer,
                        48
                    )
                    val id = composer.compositionId
                    val state = composer.currentState()
                    val mergedMod = ModifierMaterializer.materialize(composer, padMod)
                    val factory = NodeSetters.factory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.set(columnPolicy, NodeSetters.setMeasurePolicy, composer)
                    ComposerUtils.set(state, NodeSetters.setLocalMap, composer)
                    ComposerUtils.setKeyHash(composer, id.hashCode(), NodeSetters.setKeyHash)
                    ComposerUtils.initialize(composer, NodeSetters.onInit)
                    ComposerUtils.set(mergedMod, NodeSetters.setModifier, composer)
                    // Each optional line opens a replace group with its own key in both branches,
                    // and the blank branch's group is empty. Showing or hiding a line therefore
                    // swaps one keyed group for another.
                    if (!failedServices.isBlank()) {
                        composer.startReplaceGroup(977777221)
                        // The first line uses the primary color, the title style and
                        // TextStyles.bold, while the next two use the secondary and tertiary
                        // colors with the body style. Example: if title is only spaces, just the
                        // first and third lines are shown.
                        val color = (composer.consume(LocalColors.key) as TypeStyle).primary
                        val style = (composer.consume(ThemeLocal.key) as FontSet).title
                        TextBlock.text(
                            failedServices, null, color, 0L, TextStyles.bold, 0L, null, 0L, 0, false, 0, 0,
                            style, composer, 1572864, 0, 131002
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(978039171)
                        composer.end(false)
                    }
                    if (!title.isBlank()) {
                        composer.startReplaceGroup(978087283)
                        val colorId = (composer.consume(LocalColors.key) as TypeStyle).secondary
                        TextBlock.text(
                            title, null, colorId, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.consume(ThemeLocal.key) as FontSet).body, composer, 0, 0, 131066
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(978317923)
                        composer.end(false)
                    }
                    if (!filteredServices.isBlank()) {
                        composer.startReplaceGroup(978369321)
                        val colorId = (composer.consume(LocalColors.key) as TypeStyle).tertiary
                        TextBlock.text(
                            filteredServices, null, colorId, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.consume(ThemeLocal.key) as FontSet).body, composer, 0, 0, 131066
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(978609571)
                        composer.end(false)
                    }
                    // end(true) closes the column node after all three optional groups.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            18 -> {
                // Both callbacks are cast to functions over Any?, and first must be a FilterState.
                FilterDialogKt.filterDialog(
                    first as FilterState,
                    second as Function1<Any?, Unit>,
                    third as Function1<Any?, Unit>,
                    p1 as ComposeContext,
                    ComposerUtils.updateChangedFlags(1)
                )
                return Unit
            }
            19 -> {
                // first must be a FavoriteSetupItem and third a modifier.
                TopUps.favoriteSetupRow(
                    first as FavoriteSetupItem,
                    second as Function1<Any?, Unit>,
                    third as ComposeModifier,
                    p1 as ComposeContext,
                    ComposerUtils.updateChangedFlags(1)
                )
                return Unit
            }
            20 -> {
                // Captures arrive as a ReminderViewModel, an AlertViewModel and a Function0.
                ReminderScreenKt.reminderScreen(
                    first as ReminderViewModel,
                    second as AlertViewModel,
                    third as Function0<Unit>,
                    p1 as ComposeContext,
                    ComposerUtils.updateChangedFlags(1)
                )
                return Unit
            }
            else -> {
                // Any arg outside 0 to 20, including negative values, lands here. first is passed
                // to styledList without a cast.
                val styledState = second as StyledState
                val onSelect = third as Function1<Any?, Unit>
                val composer = p1 as ComposeContext
                val flags = ComposerUtils.updateChangedFlags(7)
                StyledListKt.styledList(
                    first,
                    styledState,
                    onSelect,
                    composer,
                    flags
                )
                return Unit
            }
        }
    }

}
