/*
 * Puts three unrelated behaviours behind one Function3, chosen by kind. Kind 0 draws the bus card
 * column (uppercased title, CardDetails, CardItems). Kind 1 handles adding a bus to favourites.
 * Any other value draws an empty-state screen whose icon and retry-button shadow follow an
 * animated progress value. The five stored fields and the three invoke parameters are cast
 * differently in each branch; for kind 1, the parameters are a Bus and two strings rather than
 * content arguments.
 */
package app.bus.screens

import Ea.emptyStateIcon
import G.L0_2
import G.s_2
import G.u0_2
import G.v_2
import G.y0_2
import H0.F_2
import Ma.D
import Ma.w_2
import P7.Analytics
import Q9.G_2
import S6.StateEffectLambda
import W6.Bus
import c1.k0_2
import app.busstop.SnackbarActionLambda
import app.callbacks.K1_2
import app.callbacks.S_2
import app.callbacks.T_2
import app.callbacks.m1_2
import app.callbacks.q2_2
import app.callbacks.z0_2
import app.bus.compose.SectionTitle
import app.bus.compose.showSnackbar
import l0.O_2
import l0.u_2
import n7.AnimationEffectLambda
import n7.EmptyStateSingletons
import n7.ScreenState
import app.resources.CardStrings
import app.resources.EmptyStateStrings
import w7.InputState

/**
 * The field names don't fix what each field holds; each branch's casts do, so constructor
 * arguments must be ordered to suit the kind.
 */
class BusStopCardContent(
    @JvmField val kind: Int,
    @JvmField val state: Any?,
    @JvmField val busStop: Any?,
    @JvmField val navController: Any?,
    @JvmField val snackbarState: Any?,
    @JvmField val onAction: Function<*>
) : Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Read for every kind, but used only as the horizontal alignment of the columns in kinds 0
        // and 2.
        val centerHorizontally = z0.c_2.n
        when (kind) {
            0 -> {
                val uiState = state as BusUiState
                val firstInput = busStop as InputState
                val secondInput = navController as InputState
                val onContent = snackbarState as Function2<*, *, *>
                val itemContent = onAction as Function3<*, *, *, *>
                p1 as v_2
                val composer = p2 as u_2
                val changed = p3 as Int
                // Uses the same mask test as BusCardContent: only changed values whose 0x11 bits
                // equal 16 make the second argument false.
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // Unlike BusCardContent kind 0, this column has no scroll state, uses
                    // arrangement G.i_2.c, and passes 48 instead of 54.
                    val columnPolicy = s_2.a(G.i_2.c, centerHorizontally, composer, 48)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val base = z0.m_2.a
                    val materialized = z0.a_2.c(composer, base)
                    // Create or reuse the layout node and apply its properties
                    val factory = b1.h_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(columnPolicy, b1.h_2.f, composer)
                    l0.k.r(locals, b1.h_2.e, composer)
                    l0.k.k(composer, keyHash, b1.h_2.g)
                    l0.k.o(composer, b1.h_2.h)
                    l0.k.r(materialized, b1.h_2.d, composer)
                    val text = w_2.B(CardStrings.busCardTitle.value as D, composer).uppercase()
                    val titleModifier = L0_2.c(base, 1.0f)
                    val zero = 0f
                    // The title padding goes through G.c_2.t, with 12f as its only non-zero value.
                    SectionTitle(48, text, composer, G.c_2.t(titleModifier, zero, 12f, zero, zero))
                    // Despite their names, busStop and navController carry the two InputStates
                    // here, and snackbarState carries the content lambda.
                    CardDetails(uiState.summary, firstInput, secondInput, onContent, composer, 0)
                    CardItems(uiState.cardItems, itemContent, composer, 0)
                    // Balances this branch's single composer.a0 call.
                    composer.p(true)
                } else {
                    composer.R()
                }
            }

            1 -> {
                // This branch reads nothing from a composer: p1 is the Bus, p2 the snackbar
                // message and p3 the text for its action label.
                val analytics = state as Analytics
                val scope = busStop as G_2
                val snackbarHostState = navController as K1_2
                val addFavorite = snackbarState as Function5<Any?, Any?, Any?, Any?, Any?, Any?>
                val restore = onAction as Function1<*, *>
                val bus = p1 as Bus
                val message = p2 as String
                val undoMessage = p3 as String
                // Track the analytics event with the bus number and bus stop code
                analytics.logEvent(
                    "add_bus_to_favorites",
                    mapOf(
                        Pair("bus_number", bus.busNumber),
                        Pair("bus_stop_code", bus.busStopCode)
                    )
                )
                // Only the action label is uppercased; the message is shown exactly as passed.
                val actionLabel = undoMessage.uppercase()
                // The snackbar action is a SnackbarActionLambda capturing restore and this bus,
                // tagged 0. showSnackbar is called before addFavorite, so the snackbar is
                // requested before the add callback runs.
                showSnackbar(
                    scope,
                    snackbarHostState,
                    message,
                    actionLabel,
                    null,
                    SnackbarActionLambda(restore, bus, 0),
                    null,
                    80
                )
                // The stop code comes first and the bus number second, the reverse of the
                // analytics map. The remaining three arguments are fixed for every call.
                addFavorite.invoke(bus.busStopCode, bus.busNumber, "", -1, 1000)
            }

            else -> {
                // Here state holds the ScreenState, navController holds the event callback,
                // snackbarState holds the host state, and onAction holds the retry action.
                val screenState = state as ScreenState
                val scope = busStop as G_2
                val onEvent = navController as Function1<*, *>
                val snackbarHostState = snackbarState as K1_2
                val onRetry = onAction as Function0<*>
                val padding = p1 as u0_2
                val composer = p2 as u_2
                var changed = p3 as Int
                // When the bits (changed and 6) are unset, they are derived here: 4 if
                // composer.f(padding) is true, else 2. Example: changed = 0 with f true gives 4,
                // and (4 and 0x13) = 0, not 18, so the body runs.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(padding)) 4 else 2)
                }
                if (composer.O(changed and 1, (changed and 0x13) != 18)) {
                    // The state effect is rebuilt when screenState, scope or onEvent changes, or
                    // when nothing is stored yet. snackbarHostState is captured but not checked,
                    // so a new host state alone keeps the old effect.
                    val effectKeysChanged = composer.f(screenState) or composer.h(scope) or composer.f(onEvent)
                    var stateEffect = composer.L()
                    val empty = l0.p_2.a
                    if (effectKeysChanged || stateEffect == empty) {
                        val effectBlock = StateEffectLambda(screenState, scope, snackbarHostState, onEvent, null, 3)
                        composer.h0(effectBlock)
                        stateEffect = effectBlock
                    }
                    // Registers the effect through O_2.f with screenState as its key.
                    O_2.f(screenState, stateEffect as Function2<*, *, *>, composer)
                    val arrangement = G.i_2.e
                    // The column applies the incoming padding through G.c_2.p and centers its
                    // children.
                    val contentModifier = G.c_2.p(L0_2.c, padding)
                    val columnPolicy = s_2.a(arrangement, centerHorizontally, composer, 54)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = z0.a_2.c(composer, contentModifier)
                    val factory = b1.h_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(columnPolicy, b1.h_2.f, composer)
                    l0.k.r(locals, b1.h_2.e, composer)
                    l0.k.k(composer, keyHash, b1.h_2.g)
                    l0.k.o(composer, b1.h_2.h)
                    l0.k.r(materialized, b1.h_2.d, composer)
                    // Converts 16f through the y1.c_2 value read from composer.j(k0_2.h). This is
                    // the largest upward shift the icon can get.
                    val offsetPx = (composer.j(k0_2.h) as y1.c_2).Z(16f)
                    var animatable = composer.L()
                    // Created once with initial value 0.0f; every later call reuses the same
                    // object, which keeps the animation's progress across calls.
                    if (animatable == empty) {
                        animatable = y.d_2.a(0.0f)
                        composer.h0(animatable)
                    }
                    val progress = animatable as y.c_2
                    // Unit never changes, so the animation effect is replaced only when
                    // composer.h(progress) reports a change.
                    val effectKey = Unit
                    val progressChanged = composer.h(progress)
                    var animationEffect = composer.L()
                    if (progressChanged || animationEffect == empty) {
                        animationEffect = AnimationEffectLambda(progress, null, 0)
                        composer.h0(animationEffect)
                    }
                    O_2.f(effectKey, animationEffect as Function2<*, *, *>, composer)
                    val icon = emptyStateIcon()
                    val iconDescription = w_2.B(EmptyStateStrings.iconDescription(), composer)
                    val colorScheme = T_2.a
                    val iconTint = (composer.j(colorScheme) as S_2).a
                    // The icon moves up with the animation progress
                    val offsetY = (progress.d() as Number).toFloat() * -offsetPx
                    val base = z0.m_2.a
                    // The icon is 72f in size, with offsetY applied through F_2.v, and is tinted
                    // with the scheme's a color.
                    z0_2.b(
                        icon,
                        iconDescription,
                        L0_2.i(F_2.v(base, 0.0f, 0.0f, offsetY, 0.0f, null, 524271), 72f),
                        iconTint,
                        composer,
                        0,
                        0
                    )
                    val messageText = w_2.B(EmptyStateStrings.message.value as D, composer)
                    val textColor = (composer.j(colorScheme) as S_2).o
                    q2_2.b(
                        messageText, G.c_2.r(base, 32f, 20f), textColor, 0L, null, 0L, x1.k(3), 0L, 0, false, 0, 0,
                        null, composer, 48, 0, 261112
                    )
                    val buttonDefaults: y0_2 = h0.r.a
                    val containerColor = (composer.j(colorScheme) as S_2).p
                    val unspecified = H0.v_2.l
                    // Only the container color comes from the scheme (its p value); the other
                    // three colors are H0.v_2.l.
                    val buttonColors = h0.r.b(composer.j(colorScheme) as S_2).a(containerColor, unspecified, unspecified, unspecified)
                    val borderWidth = 4f
                    val buttonModifier = G.c_2.q(base, borderWidth)
                    val defaultShapes = N.f_2.a
                    val corner = N.d_2(50)
                    val shape = N.e_2(corner, corner, corner, corner)
                    // Grows with progress: progress 0 gives 0f and progress 1.0 gives 4f, so the
                    // button starts without shadow depth.
                    val shadowElevation = (progress.d() as Number).toFloat() * borderWidth
                    val primaryColor = (composer.j(colorScheme) as S_2).a
                    val shadow = N0.d_2(borderWidth, shadowElevation, 1.0f, if (primaryColor == 16L) H0.v_2.b else primaryColor)
                    // onRetry is the button's click action. The modifier adds the rounded shape
                    // and progress-driven shadow on top of 4f padding, and
                    // EmptyStateSingletons.buttonContent supplies the label.
                    m1_2.d(
                        onRetry,
                        buttonModifier.c(E0.q_2(shape, shadow)),
                        false,
                        null,
                        buttonColors,
                        null,
                        null,
                        EmptyStateSingletons.buttonContent,
                        composer,
                        805306368,
                        492
                    )
                    // Balances this branch's single composer.a0; both effects are registered
                    // before the column opens.
                    composer.p(true)
                } else {
                    composer.R()
                }
            }

        }
    }

}
