/*
 * Draws one of six card bodies from a single Function3, choosing by variant how the three captured
 * values are cast: a bus journey card, two search header rows, a timetable row, an alert sheet or
 * a detail row. Each invoke receives the composer and a changed value, asks composer.O whether to
 * draw, and otherwise calls composer.R and draws nothing. Containers are built with one repeated
 * call sequence. Each container opened by that sequence is closed by a later p(true), innermost
 * first. Each conditional branch is bracketed by X with its own constant and a matching p(false).
 * Click and value-change lambdas are read back through composer.L and stored with h0, so they are
 * rebuilt only when L returns the empty object or when a captured value is reported changed.
 */
package app.busstop

import A.M_2
import C.Q0_2
import G.F0_2
import G.H0_2
import G.I0_2
import G.L0_2
import G.T0_2
import G.f0_2
import G.o0_2
import Ma.D
import Z0.Q_2
import app.alerts.ui.AlertEvent
import app.alerts.ui.CreateLiveAlert
import app.alerts.ui.ReminderScreensKt
import app.buses.BusJourney
import app.buses.BusType
import app.buses.ScheduleType
import app.buses.StopInfo
import app.buses.StopTime
import app.favorites.FavoriteLambda
import app.info.DetailEntry
import app.resources.LazyModels
import app.resources.LazyProviders
import app.resources.LazyStrings
import app.search.PrimarySearchState
import app.search.SearchComposables
import app.search.SecondarySearchState
import app.state.BusStopViewModel
import app.stops.StopRowKt
import app.theme.AppColors
import app.timetable.TimetableEntry
import app.util.TimeFormatting
import app.callbacks.S_2
import app.callbacks.T_2
import app.callbacks.W0_2
import app.callbacks.X2_2
import app.callbacks.Z2_2
import app.callbacks.m1_2
import app.callbacks.q2_2
import app.callbacks.z0_2
import l0.g0_2
import l0.h1_2
import l0.w0_2
import m1.O_2
import app.util3.I_2
import x.x_2

/**
 * Content of the bus cards, the search cards, the timetable card, the reminder sheet and the
 * detail card; [variant] selects which one is drawn.
 */
class CardContentLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Each branch casts first, second and third to its own set of types, so an instance must be
     * built with the variant that matches its arguments; a Kotlin as-cast on a mismatched value
     * throws when invoke runs. composerArg and changedArg are cast the same way in every branch,
     * and every branch returns Unit.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val detailsVisible = first as g0_2
                val journey = second as BusJourney
                val viewModel = third as BusStopViewModel
                val composer = composerArg as l0.u_2
                val changed = changedArg as Int
                // The branch draws only when composer.O returns true. Its second argument tests
                // bits 0 and 4 of changed: changed = 16 gives 16 != 16, which is false, while
                // changed = 0 or 17 gives true. When O returns false, the else branch calls
                // composer.R, and nothing below is read or created.
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // detailsVisible is read on every pass. The same state object is captured by
                    // the dismiss lambda and by both icon click lambdas further down.
                    val showDetails = detailsVisible.value as Boolean
                    val empty: l0.g_2 = l0.p_2.a
                    if (showDetails) {
                        // Both branches of this if call X with their own constant and then
                        // p(false), so the call sequence stays matched even on the path that draws
                        // nothing.
                        composer.X(2069224827)
                        var onDismiss = composer.L()
                        // A new FavoriteLambda is built only when L returns the shared empty
                        // object, and it is then passed to h0; on later passes the object L
                        // returns is reused. It captures only detailsVisible, so no change check
                        // is made for it.
                        if (onDismiss === empty) {
                            onDismiss = FavoriteLambda(detailsVisible, 13)
                            composer.h0(onDismiss)
                        }
                        BusStopScreenKt.BusDetailsDialog(journey, onDismiss as () -> Unit, composer, 48)
                        composer.p(false)
                    } else {
                        composer.X(2069307473)
                        composer.p(false)
                    }
                    val base: z0.m_2 = z0.m_2.a
                    val fullWidth: z0.p_2 = L0_2.c(base, 1.0f)
                    val minSize: f0_2 = f0_2.Min
                    // rowModifier nests fullWidth inside G.c_2.k with Min, then G.c_2.q with 8f.
                    // Variant 3 builds the same chain in the same order.
                    val rowModifier: z0.p_2 = G.c_2.q(G.c_2.k(fullWidth, minSize), 8f)
                    val startArrangement: G.r = G.i_2.a
                    val rowPolicy: H0_2 = F0_2.a(startArrangement, z0.c_2.k, composer, 48)
                    // Every container below follows this fixed order: hash of composer.T,
                    // composer.l(), the materialized modifier, a0, then k(nodeFactory) or k0, then
                    // measure policy, locals, hash and modifier through the b1.h_2 setters. Later
                    // containers pass the hash through A.v_2.q with setHash and applyHash rather
                    // than calling l0.k.k and l0.k.o separately.
                    val rowHash = composer.T.hashCode()
                    val rowLocals: w0_2 = composer.l()
                    val rowMaterialized: z0.p_2 = z0.a_2.c(composer, rowModifier)
                    val nodeFactory: b1.g_2 = b1.h_2.b
                    composer.a0()
                    // S decides only between k(nodeFactory) and k0(). The setter calls that follow
                    // run on both paths.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy: b1.f_2 = b1.h_2.f
                    l0.k.r(rowPolicy, setMeasurePolicy, composer)
                    val setLocals: b1.f_2 = b1.h_2.e
                    l0.k.r(rowLocals, setLocals, composer)
                    val setHash: b1.f_2 = b1.h_2.g
                    l0.k.k(composer, rowHash, setHash)
                    val applyHash: b1.e_2 = b1.h_2.h
                    l0.k.o(composer, applyHash)
                    val setModifier: b1.f_2 = b1.h_2.d
                    l0.k.r(rowMaterialized, setModifier, composer)
                    // The box gets 0.2f through I0_2.a, and the details column further down gets
                    // 0.8f through the same call, so the two values add up to 1.0.
                    val boxModifier: z0.p_2 = L0_2.b(I0_2.a(base, 0.2f), 1.0f)
                    val boxPolicy: Q_2 = G.n_2.d(z0.c_2.a, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals: w0_2 = composer.l()
                    val boxMaterialized: z0.p_2 = z0.a_2.c(composer, boxModifier)
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(boxPolicy, setMeasurePolicy, composer)
                    l0.k.r(boxLocals, setLocals, composer)
                    A.v_2.q(boxHash, composer, setHash, composer, applyHash)
                    l0.k.r(boxMaterialized, setModifier, composer)
                    val subtitle = journey.subtitle
                    val isLive = journey.isLive
                    val firstStop: StopInfo = journey.firstStop
                    // The route number moves up when a subtitle is shown below it.
                    val routeOffset = if (!M9.j_2.t0(subtitle)) -0.2f else 0.0f
                    // routeOffset becomes the second argument of routeAlignment below. The
                    // subtitle text is drawn under the same t0 test, so the shifted position and
                    // the subtitle always come together. When t0 returns true, the offset is 0.0f
                    // and only the route number is drawn in the box.
                    val routeNumber = journey.routeNumber
                    val colorsLocal: h1_2 = T_2.a
                    val routeColor = (composer.j(colorsLocal) as S_2).q
                    val routeStyle: O_2
                    // Route numbers of three characters or fewer use typography field g unchanged.
                    // Longer ones, for example a four-character route, use a copy of g made by
                    // O_2.b with I7.o_2.p(24) as its third argument.
                    if (journey.routeNumber.length <= 3) {
                        composer.X(1578263825)
                        routeStyle = (composer.j(Z2_2.a) as X2_2).g
                        composer.p(false)
                    } else {
                        composer.X(1578266909)
                        routeStyle = O_2.b((composer.j(Z2_2.a) as X2_2).g, 0L, I7.o_2.p(24), null, null, null, 0L, null, 0L, null,
                                null, 16777213)
                        composer.p(false)
                    }
                    // z0.h_2 receives 0.0f first and routeOffset second, so only the second
                    // coordinate depends on the subtitle.
                    val routeAlignment = z0.h_2(0.0f, routeOffset)
                    val boxScope: G.r = G.r.b
                    q2_2.b(routeNumber, boxScope.e(routeAlignment), routeColor, 0L, null, 0L, x1.k(3), 0L, 2, false, 1, 0, routeStyle, composer, 0, 24960, 109560)
                    if (!M9.j_2.t0(subtitle)) {
                        composer.X(1682021208)
                        // The shown text is built by A.v_2.w from the resolved subtitlePrefix
                        // string, a single space and the subtitle.
                        val subtitleText = A.v_2.w(Ma.w_2.B(LazyModels.subtitlePrefix(), composer), " ", subtitle)
                        val subtitleStyle: O_2 = (composer.j(Z2_2.a) as X2_2).l
                        val subtitleColor = (composer.j(colorsLocal) as S_2).s
                        q2_2.b(subtitleText, A.w_2.g(boxScope.e(z0.c_2.g), 0.0f, 63), subtitleColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, subtitleStyle,
                                composer, 0, 24960, 110584)
                        composer.p(false)
                    } else {
                        composer.X(1682533979)
                        composer.p(false)
                    }
                    // This p(true) closes the box. The details column opened next is therefore
                    // created at the same level as the box, inside the outer row.
                    composer.p(true)
                    val detailsModifier: z0.p_2 = I0_2.a(L0_2.c(G.c_2.k(base, minSize), 1.0f), 0.8f)
                    val detailsPolicy: H0_2 = F0_2.a(startArrangement, z0.c_2.j, composer, 0)
                    val detailsHash = composer.T.hashCode()
                    val detailsLocals: w0_2 = composer.l()
                    val detailsMaterialized: z0.p_2 = z0.a_2.c(composer, detailsModifier)
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(detailsPolicy, setMeasurePolicy, composer)
                    l0.k.r(detailsLocals, setLocals, composer)
                    A.v_2.q(detailsHash, composer, setHash, composer, applyHash)
                    l0.k.r(detailsMaterialized, setModifier, composer)
                    // The three stop rows read the fixed fields firstStop, secondStop and
                    // thirdStop. Only the first passes journey.isLive; the other two pass false.
                    // The first also passes a trailing 0 where the others pass 8.
                    val firstLabel = Ma.w_2.B(LazyStrings.firstStopLabel(), composer)
                    val firstName = firstStop.name
                    // busType and scheduleType come from the first stop only, and they decide both
                    // icons at the end of the card.
                    val busType: BusType = firstStop.busType
                    val scheduleType: ScheduleType = firstStop.scheduleType
                    StopRowKt.StopRow(firstLabel, firstName, BusStopScreenKt.formatStopTime(firstStop.time, composer), journey.isLive, composer, 6, 0)
                    val secondLabel = Ma.w_2.B(LazyStrings.secondStopLabel(), composer)
                    val secondStop: StopInfo = journey.secondStop
                    StopRowKt.StopRow(secondLabel, secondStop.name, BusStopScreenKt.formatStopTime(secondStop.time, composer), false, composer, 6, 8)
                    val thirdLabel = Ma.w_2.B(LazyModels.thirdStopLabel.value as D, composer)
                    val thirdStop: StopInfo = journey.thirdStop
                    StopRowKt.StopRow(thirdLabel, thirdStop.name, BusStopScreenKt.formatStopTime(thirdStop.time, composer), false, composer, 6, 8)
                    val iconsModifier: z0.p_2 = L0_2.b(base, 1.0f)
                    // The icons row uses G.i_2.g and z0.c_2.m, while the outer row uses G.i_2.a
                    // and z0.c_2.k.
                    val iconsPolicy: G.u_2 = G.s_2.a(G.i_2.g, z0.c_2.m, composer, 6)
                    val iconsHash = composer.T.hashCode()
                    val iconsLocals: w0_2 = composer.l()
                    val iconsMaterialized: z0.p_2 = z0.a_2.c(composer, iconsModifier)
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(iconsPolicy, setMeasurePolicy, composer)
                    l0.k.r(iconsLocals, setLocals, composer)
                    A.v_2.q(iconsHash, composer, setHash, composer, applyHash)
                    l0.k.r(iconsMaterialized, setModifier, composer)
                    // The icon and the tint below use the same test. A journey that is not live
                    // and whose first stop is not ON_PAPER_SCHEDULE gets I_2.n(). A live journey,
                    // or one whose first stop is ON_PAPER_SCHEDULE, gets bb.c_2.W(). For example,
                    // isLive = true takes the second icon whatever the schedule type is.
                    val scheduleIcon: O0.f_2 = if (!isLive && scheduleType != ScheduleType.ON_PAPER_SCHEDULE) I_2.n() else bb.c_2.W()
                    val scheduleDescription = Ma.w_2.B(LazyStrings.scheduleIconDescription(), composer)
                    val scheduleTint: Long
                    if (!isLive && scheduleType != ScheduleType.ON_PAPER_SCHEDULE) {
                        composer.X(-774582270)
                        // In the first case the tint also depends on A.w_2.l(composer): true gives
                        // H0.v_2.g, and false gives AppColors.scheduledIcon.
                        scheduleTint = if (A.w_2.l(composer)) H0.v_2.g else AppColors.scheduledIcon
                        composer.p(false)
                    } else {
                        composer.X(-774654066)
                        composer.p(false)
                        // p(false) runs before the tint is assigned here. The assignment only
                        // reads a constant, so the X/p pairing is the same as in the other branch.
                        scheduleTint = H0.v_2.f
                    }
                    // This click lambda captures viewModel, so it is rebuilt when
                    // composer.h(viewModel) returns true as well as when L returns empty. Without
                    // the h check, a lambda holding an earlier view model would keep being reused.
                    val viewModelChanged = composer.h(viewModel)
                    var onScheduleClick = composer.L()
                    if (viewModelChanged || onScheduleClick === empty) {
                        onScheduleClick = BusCardClickLambda(viewModel, detailsVisible, 0)
                        composer.h0(onScheduleClick)
                    }
                    // M_2.b wraps base with the click lambda. The schedule icon is drawn with
                    // z0_2.b, while the bus-type icon below is built from a painter returned by
                    // Ma.l.a and drawn with z0_2.a.
                    z0_2.b(scheduleIcon, scheduleDescription, M_2.b(base, false, null, onScheduleClick as () -> Unit, 15), scheduleTint, composer, 0, 0)
                    val busTypePainter: M0.b_2 = Ma.l.a(BusStopScreenKt.busTypeIcon(busType), composer, 0)
                    val busTypeDescription = Ma.w_2.B(LazyProviders.busTypeDescription.value as D, composer)
                    val busTypeTint: Long
                    // DOUBLE_DECKER is tinted with colour field a. Every other bus type uses field
                    // q, the same field as the route number.
                    if (busType == BusType.DOUBLE_DECKER) {
                        composer.X(-773930154)
                        busTypeTint = (composer.j(colorsLocal) as S_2).a
                        composer.p(false)
                    } else {
                        composer.X(-773835852)
                        busTypeTint = (composer.j(colorsLocal) as S_2).q
                        composer.p(false)
                    }
                    // The h(viewModel) check is made again for the second lambda; the flag from
                    // the first check is not reused.
                    val viewModelChangedAgain = composer.h(viewModel)
                    var onBusTypeClick = composer.L()
                    if (viewModelChangedAgain || onBusTypeClick === empty) {
                        onBusTypeClick = BusCardClickLambda(viewModel, detailsVisible, 1)
                        composer.h0(onBusTypeClick)
                    }
                    z0_2.a(busTypePainter, busTypeDescription, M_2.b(base, false, null, onBusTypeClick as () -> Unit, 15), busTypeTint, composer, 8, 0)
                    // These three p(true) calls close the icons row, the details column and the
                    // outer row, in that order. They match the three a0 calls still open at this
                    // point.
                    composer.p(true)
                    composer.p(true)
                    composer.p(true)
                } else {
                    // When O returned false, this is the only call made: no state is read and no
                    // lambda is created.
                    composer.R()
                }
                return Unit
            }
            1 -> {
                // The two search variants take a state, a String callback and an icon state
                // object. They share one layout and differ in the title provider, the selection
                // style, the field fraction, the o0_2 and Q0_2 integers, and the argument
                // positions of the label lambda.
                val searchState = first as PrimarySearchState
                val onQueryChange = second as (String) -> Unit
                val iconState = third as wb.m_2
                val composer = composerArg as l0.u_2
                val changed = changedArg as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val base: z0.m_2 = z0.m_2.a
                    // Here 8f is applied to base first and Min second, and no fullWidth call is
                    // made, unlike variants 0 and 3.
                    val rowModifier: z0.p_2 = G.c_2.k(G.c_2.q(base, 8f), f0_2.Min)
                    val rowPolicy: H0_2 = F0_2.a(G.i_2.a, z0.c_2.k, composer, 48)
                    val rowHash = composer.T.hashCode()
                    val rowLocals: w0_2 = composer.l()
                    val rowMaterialized: z0.p_2 = z0.a_2.c(composer, rowModifier)
                    val nodeFactory: b1.g_2 = b1.h_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy: b1.f_2 = b1.h_2.f
                    l0.k.r(rowPolicy, setMeasurePolicy, composer)
                    val setLocals: b1.f_2 = b1.h_2.e
                    l0.k.r(rowLocals, setLocals, composer)
                    val setHash: b1.f_2 = b1.h_2.g
                    l0.k.k(composer, rowHash, setHash)
                    val applyHash: b1.e_2 = b1.h_2.h
                    l0.k.o(composer, applyHash)
                    val setModifier: b1.f_2 = b1.h_2.d
                    l0.k.r(rowMaterialized, setModifier, composer)
                    val centerArrangement: G.e_2 = G.i_2.h
                    val titleModifier: z0.p_2 = I0_2.a(base, 0.2f)
                    // The title column uses G.i_2.h and z0.c_2.n. It holds two texts: the resolved
                    // primarySearchTitle and the name of searchState.selection.
                    val titlePolicy: G.u_2 = G.s_2.a(centerArrangement, z0.c_2.n, composer, 54)
                    val titleHash = composer.T.hashCode()
                    val titleLocals: w0_2 = composer.l()
                    val titleMaterialized: z0.p_2 = z0.a_2.c(composer, titleModifier)
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(titlePolicy, setMeasurePolicy, composer)
                    l0.k.r(titleLocals, setLocals, composer)
                    A.v_2.q(titleHash, composer, setHash, composer, applyHash)
                    l0.k.r(titleMaterialized, setModifier, composer)
                    val title = Ma.w_2.B(LazyProviders.primarySearchTitle.value as D, composer)
                    val typographyLocal: h1_2 = Z2_2.a
                    val titleStyle: O_2 = (composer.j(typographyLocal) as X2_2).l
                    // The title uses the fixed colour H0.v_2.d; the selection name below reads
                    // field q from the colour scheme.
                    q2_2.b(title, null, H0.v_2.d, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 384, 0, 131066)
                    val selectionName = searchState.selection.name
                    val colorsLocal: h1_2 = T_2.a
                    val selectionColor = (composer.j(colorsLocal) as S_2).q
                    val selectionStyle: O_2 = (composer.j(typographyLocal) as X2_2).h
                    q2_2.b(selectionName, null, selectionColor, 0L, null, 0L, x1.k(3), 0L, 0, false, 0, 0, selectionStyle, composer, 0, 0, 130042)
                    // This closes the title column, so the text field and icon that follow are
                    // added directly to the outer row.
                    composer.p(true)
                    val query = searchState.query
                    val fieldModifier: z0.p_2 = G.c_2.s(I0_2.a(base, 0.65f), 4f, 0.0f, 2)
                    // The value-change lambda wraps onQueryChange, so it is rebuilt when
                    // composer.f reports that the callback changed, or when L returns empty. o0_2
                    // receives 2 here and 3 in the secondary variant.
                    val callbackChanged = composer.f(onQueryChange)
                    var onValueChange = composer.L()
                    if (callbackChanged || onValueChange === l0.p_2.a) {
                        onValueChange = o0_2(2, onQueryChange)
                        composer.h0(onValueChange)
                    }
                    // W0_2.a receives searchState.query and the cached onValueChange.
                    // SearchComposables.primaryFieldLabel goes in the seventh position and the
                    // t0.i_2.c lambda built from Q0_2(searchState, 28) in the eighth; variant 2
                    // swaps these two kinds of argument.
                    W0_2.a(query, onValueChange as (String) -> Unit, fieldModifier, false, false, null, SearchComposables.primaryFieldLabel,
                            t0.i_2.c(2051816877, Q0_2(searchState, 28), composer), null, null, null, true, 0, 0, null, null,
                            composer, 14155776, 12582912, 8257336)
                    val icon: O0.f_2 = u3.s_2.M()
                    val iconTint = (composer.j(colorsLocal) as S_2).s
                    // The trailing icon is drawn with u3.s_2.M() and tint field s. Its modifier is
                    // built by a.a_2.L from iconState and base, passed through L0_2.i with 32f and
                    // then I0_2.a with 0.15f.
                    z0_2.b(icon, "", a.a_2.L(iconState, I0_2.a(L0_2.i(base, 32f), 0.15f)), iconTint, composer, 48, 0)
                    // This closes the outer row opened at the start of the branch, matching the
                    // first a0 call.
                    composer.p(true)
                } else {
                    composer.R()
                }
                return Unit
            }
            2 -> {
                // The structure is the same as variant 1, with the secondary state. The
                // differences are secondarySearchTitle, selection style i instead of h, 0.6f
                // instead of 0.65f for the field, and o0_2 and Q0_2 built with 3 and 29.
                val searchState = first as SecondarySearchState
                val onQueryChange = second as (String) -> Unit
                val iconState = third as wb.m_2
                val composer = composerArg as l0.u_2
                val changed = changedArg as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val base: z0.m_2 = z0.m_2.a
                    val rowModifier: z0.p_2 = G.c_2.k(G.c_2.q(base, 8f), f0_2.Min)
                    val rowPolicy: H0_2 = F0_2.a(G.i_2.a, z0.c_2.k, composer, 48)
                    val rowHash = composer.T.hashCode()
                    val rowLocals: w0_2 = composer.l()
                    val rowMaterialized: z0.p_2 = z0.a_2.c(composer, rowModifier)
                    val nodeFactory: b1.g_2 = b1.h_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy: b1.f_2 = b1.h_2.f
                    l0.k.r(rowPolicy, setMeasurePolicy, composer)
                    val setLocals: b1.f_2 = b1.h_2.e
                    l0.k.r(rowLocals, setLocals, composer)
                    val setHash: b1.f_2 = b1.h_2.g
                    l0.k.k(composer, rowHash, setHash)
                    val applyHash: b1.e_2 = b1.h_2.h
                    l0.k.o(composer, applyHash)
                    val setModifier: b1.f_2 = b1.h_2.d
                    l0.k.r(rowMaterialized, setModifier, composer)
                    val centerArrangement: G.e_2 = G.i_2.h
                    val titleModifier: z0.p_2 = I0_2.a(base, 0.2f)
                    val titlePolicy: G.u_2 = G.s_2.a(centerArrangement, z0.c_2.n, composer, 54)
                    val titleHash = composer.T.hashCode()
                    val titleLocals: w0_2 = composer.l()
                    val titleMaterialized: z0.p_2 = z0.a_2.c(composer, titleModifier)
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(titlePolicy, setMeasurePolicy, composer)
                    l0.k.r(titleLocals, setLocals, composer)
                    A.v_2.q(titleHash, composer, setHash, composer, applyHash)
                    l0.k.r(titleMaterialized, setModifier, composer)
                    val title = Ma.w_2.B(LazyProviders.secondarySearchTitle.value as D, composer)
                    val typographyLocal: h1_2 = Z2_2.a
                    val titleStyle: O_2 = (composer.j(typographyLocal) as X2_2).l
                    q2_2.b(title, null, H0.v_2.d, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 384, 0, 131066)
                    val selectionName = searchState.selection.name
                    val colorsLocal: h1_2 = T_2.a
                    val selectionColor = (composer.j(colorsLocal) as S_2).q
                    val selectionStyle: O_2 = (composer.j(typographyLocal) as X2_2).i
                    q2_2.b(selectionName, null, selectionColor, 0L, null, 0L, x1.k(3), 0L, 0, false, 0, 0, selectionStyle, composer, 0, 0, 130042)
                    composer.p(true)
                    val query = searchState.query
                    val fieldModifier: z0.p_2 = G.c_2.s(I0_2.a(base, 0.6f), 4f, 0.0f, 2)
                    val callbackChanged = composer.f(onQueryChange)
                    var onValueChange = composer.L()
                    if (callbackChanged || onValueChange === l0.p_2.a) {
                        onValueChange = o0_2(3, onQueryChange)
                        composer.h0(onValueChange)
                    }
                    // Here the t0.i_2.c lambda from Q0_2(searchState, 29) is the seventh argument
                    // and SearchComposables.secondaryFieldPlaceholder the eighth, the reverse of
                    // variant 1.
                    W0_2.a(query, onValueChange as (String) -> Unit, fieldModifier, false, false, null, t0.i_2.c(1413036456, Q0_2(searchState, 29), composer),
                            SearchComposables.secondaryFieldPlaceholder, null, null, null, true, 0, 0, null, null, composer, 14155776, 12582912, 8257336)
                    val icon: O0.f_2 = u3.s_2.M()
                    val iconTint = (composer.j(colorsLocal) as S_2).s
                    z0_2.b(icon, "", a.a_2.L(iconState, I0_2.a(L0_2.i(base, 32f), 0.15f)), iconTint, composer, 48, 0)
                    composer.p(true)
                } else {
                    composer.R()
                }
                return Unit
            }
            3 -> {
                val detailsVisible = first as g0_2
                // Unlike variant 0, journey may be null here. Every later read of it goes through
                // a null check or a safe call, while entry is always present.
                val journey = second as BusJourney?
                val entry = third as TimetableEntry
                val composer = composerArg as l0.u_2
                val changed = changedArg as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val showDetails = detailsVisible.value as Boolean
                    val empty: l0.g_2 = l0.p_2.a
                    // The dialog needs both conditions. If detailsVisible is true but journey is
                    // null, only the X/p(false) pair of the else branch runs and nothing is shown.
                    if (showDetails && journey != null) {
                        composer.X(1044190300)
                        var onDismiss = composer.L()
                        if (onDismiss === empty) {
                            // FavoriteLambda receives 24 here; the two icon click lambdas further
                            // down use 25 and 26 with the same detailsVisible.
                            onDismiss = FavoriteLambda(detailsVisible, 24)
                            composer.h0(onDismiss)
                        }
                        BusStopScreenKt.BusDetailsDialog(journey, onDismiss as () -> Unit, composer, 48)
                        composer.p(false)
                    } else {
                        composer.X(1044272946)
                        composer.p(false)
                    }
                    val base: z0.m_2 = z0.m_2.a
                    val fullWidth: z0.p_2 = L0_2.c(base, 1.0f)
                    val minSize: f0_2 = f0_2.Min
                    val intrinsicWidth: z0.p_2 = G.c_2.k(fullWidth, minSize)
                    // padding is shared: 8f goes to the outer row's G.c_2.q and again as the
                    // second argument of the time column's G.c_2.s call.
                    val padding = 8f
                    val rowModifier: z0.p_2 = G.c_2.q(intrinsicWidth, padding)
                    val startArrangement: G.r = G.i_2.a
                    val rowPolicy: H0_2 = F0_2.a(startArrangement, z0.c_2.k, composer, 48)
                    val rowHash = composer.T.hashCode()
                    val rowLocals: w0_2 = composer.l()
                    val rowMaterialized: z0.p_2 = z0.a_2.c(composer, rowModifier)
                    val nodeFactory: b1.g_2 = b1.h_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy: b1.f_2 = b1.h_2.f
                    l0.k.r(rowPolicy, setMeasurePolicy, composer)
                    val setLocals: b1.f_2 = b1.h_2.e
                    l0.k.r(rowLocals, setLocals, composer)
                    val setHash: b1.f_2 = b1.h_2.g
                    l0.k.k(composer, rowHash, setHash)
                    val applyHash: b1.e_2 = b1.h_2.h
                    l0.k.o(composer, applyHash)
                    val setModifier: b1.f_2 = b1.h_2.d
                    l0.k.r(rowMaterialized, setModifier, composer)
                    // The fractions given to I0_2.a in this branch are 0.18f for the route box,
                    // 0.25f for the time column and 0.45f for the details column.
                    val boxModifier: z0.p_2 = L0_2.b(I0_2.a(base, 0.18f), 1.0f)
                    val boxPolicy: Q_2 = G.n_2.d(z0.c_2.a, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals: w0_2 = composer.l()
                    val boxMaterialized: z0.p_2 = z0.a_2.c(composer, boxModifier)
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(boxPolicy, setMeasurePolicy, composer)
                    l0.k.r(boxLocals, setLocals, composer)
                    A.v_2.q(boxHash, composer, setHash, composer, applyHash)
                    l0.k.r(boxMaterialized, setModifier, composer)
                    // The route number moves up when a subtitle is shown below it.
                    val routeOffset = if (!M9.j_2.t0(entry.subtitle)) -0.2f else 0.0f
                    // routeOffset here tests entry.subtitle. Unlike variant 0, the subtitle text
                    // below is drawn whatever t0 returns, so a subtitle for which t0 is true is
                    // drawn without the shift.
                    val routeNumber = entry.routeNumber
                    // Colours and typography in this branch come from h0.f0_2.a(composer) and
                    // h0.f0_2.b(composer), not from composer.j with T_2.a and Z2_2.a.
                    val routeColor = h0.f0_2.a(composer).q
                    val routeStyle: O_2
                    // This is the same rule as variant 0: three characters or fewer keep style g,
                    // and four or more use the O_2.b copy.
                    if (entry.routeNumber.length <= 3) {
                        composer.X(504582084)
                        routeStyle = h0.f0_2.b(composer).g
                        composer.p(false)
                    } else {
                        composer.X(504585168)
                        routeStyle = O_2.b(h0.f0_2.b(composer).g, 0L, I7.o_2.p(24), null, null, null, 0L, null, 0L, null, null,
                                16777213)
                        composer.p(false)
                    }
                    val routeAlignment = z0.h_2(0.0f, routeOffset)
                    val boxScope: G.r = G.r.b
                    q2_2.b(routeNumber, boxScope.e(routeAlignment), routeColor, 0L, null, 0L, x1.k(3), 0L, 2, false, 1, 0, routeStyle, composer, 0, 24960, 109560)
                    val subtitle = entry.subtitle
                    val subtitleStyle: O_2 = h0.f0_2.b(composer).l
                    val subtitleColor = h0.f0_2.a(composer).s
                    // The subtitle gets L0_2.c with 1.0f on its box position, and the same x1.k(3)
                    // and trailing integer arguments as the route number.
                    q2_2.b(subtitle, L0_2.c(boxScope.e(z0.c_2.g), 1.0f), subtitleColor, 0L, null, 0L, x1.k(3), 0L, 2, false, 1, 0, subtitleStyle,
                            composer, 0, 24960, 109560)
                    composer.p(true)
                    // The time column uses G.i_2.f and z0.c_2.n. It holds two texts: the resolved
                    // timeHeader in the fixed colour H0.v_2.d, and the formatted time.
                    val timeArrangement: G.e_2 = G.i_2.f
                    val timeModifier: z0.p_2 = G.c_2.s(I0_2.a(base, 0.25f), padding, 0.0f, 2)
                    val timePolicy: G.u_2 = G.s_2.a(timeArrangement, z0.c_2.n, composer, 54)
                    val timeHash = composer.T.hashCode()
                    val timeLocals: w0_2 = composer.l()
                    val timeMaterialized: z0.p_2 = z0.a_2.c(composer, timeModifier)
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(timePolicy, setMeasurePolicy, composer)
                    l0.k.r(timeLocals, setLocals, composer)
                    A.v_2.q(timeHash, composer, setHash, composer, applyHash)
                    l0.k.r(timeMaterialized, setModifier, composer)
                    val timeHeader = Ma.w_2.B(LazyStrings.timeHeader.value as D, composer)
                    val timeHeaderStyle: O_2 = h0.f0_2.b(composer).j
                    q2_2.b(timeHeader, null, H0.v_2.d, 0L, null, 0L, null, 0L, 0, false, 0, 0, timeHeaderStyle, composer, 384, 0, 131066)
                    val minutesOfDay = entry.minutesOfDay
                    val timeText: String
                    // Minutes since midnight shown on a 12-hour clock; values outside one day show nothing.
                    if (minutesOfDay >= 0 && minutesOfDay < 1440) {
                        // Worked values: 0 gives hour 0, minute 0, displayHour 12, am; 720 gives
                        // hour 12, displayHour 12, pm; 810 gives hour 13, minute 30, displayHour
                        // 1, pm; 1439 gives hour 23, minute 59, displayHour 11, pm. Any negative
                        // value, or 1440 and above, takes the else branch.
                        val hour = minutesOfDay / 60
                        val minute = minutesOfDay % 60
                        // Hours 0 and 12 are mapped to 12 explicitly, because 0 % 12 and 12 % 12
                        // are both 0. Every other hour is reduced modulo 12, so 13 becomes 1 and
                        // 23 becomes 11.
                        val displayHour = if (hour != 0 && hour != 12) hour % 12 else 12
                        // Hours 0 to 11 are labelled am and 12 to 23 pm, so 12 with any minute is
                        // pm.
                        val period = if (hour < 12) "am" else "pm"
                        // TimeFormatting.twoDigits is applied to displayHour and minute
                        // separately. The joined string then goes through M9.j_2.P0 and toString
                        // before it is stored.
                        timeText = M9.j_2.P0(TimeFormatting.twoDigits(displayHour) + ":" + TimeFormatting.twoDigits(minute) + " " + period).toString()
                    } else {
                        timeText = ""
                    }
                    // The time text is drawn on both paths, including the empty text for
                    // out-of-range minutes, using colour field q and typography field i.
                    q2_2.b(timeText, null, h0.f0_2.a(composer).q, 0L, null, 0L, null, 0L, 0, false, 0, 0, h0.f0_2.b(composer).i, composer,
                            0, 0, 131066)
                    // This closes the time column. The m1_2.f call that follows is made inside the
                    // outer row, between the time column and the details column.
                    composer.p(true)
                    val dividerModifier: z0.p_2 = L0_2.b(base, 1.0f)
                    val dividerSpace = 2f
                    // dividerSpace is passed twice: to L0_2.l, and as the third argument of
                    // G.c_2.s after a 0.0f second argument.
                    m1_2.f(G.c_2.s(L0_2.l(dividerModifier, dividerSpace), 0.0f, dividerSpace, 1), 0.0f, 0L, composer, 6, 6)
                    val detailsModifier: z0.p_2 = I0_2.a(L0_2.c(G.c_2.k(base, minSize), 1.0f), 0.45f)
                    val detailsPolicy: H0_2 = F0_2.a(startArrangement, z0.c_2.j, composer, 0)
                    val detailsHash = composer.T.hashCode()
                    val detailsLocals: w0_2 = composer.l()
                    val detailsMaterialized: z0.p_2 = z0.a_2.c(composer, detailsModifier)
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(detailsPolicy, setMeasurePolicy, composer)
                    l0.k.r(detailsLocals, setLocals, composer)
                    A.v_2.q(detailsHash, composer, setHash, composer, applyHash)
                    l0.k.r(detailsMaterialized, setModifier, composer)
                    val firstLabel = Ma.w_2.B(LazyStrings.firstStopLabel(), composer)
                    // Without a journey, both stop names become "-" and null times are passed to
                    // formatStopTime. The first row then passes false for the live flag. Only two
                    // stop rows are drawn in this variant.
                    val firstName: String = journey?.firstStop?.name ?: "-"
                    val firstTime: StopTime? = journey?.firstStop?.time
                    StopRowKt.StopRow(firstLabel, firstName, BusStopScreenKt.formatStopTime(firstTime, composer), journey?.isLive ?: false, composer, 6, 0)
                    val secondLabel = Ma.w_2.B(LazyStrings.secondStopLabel(), composer)
                    val secondName: String = journey?.secondStop?.name ?: "-"
                    val secondTime: StopTime? = journey?.secondStop?.time
                    StopRowKt.StopRow(secondLabel, secondName, BusStopScreenKt.formatStopTime(secondTime, composer), false, composer, 6, 8)
                    val iconsModifier: z0.p_2 = L0_2.b(base, 1.0f)
                    val iconsPolicy: G.u_2 = G.s_2.a(G.i_2.g, z0.c_2.m, composer, 6)
                    val iconsHash = composer.T.hashCode()
                    val iconsLocals: w0_2 = composer.l()
                    val iconsMaterialized: z0.p_2 = z0.a_2.c(composer, iconsModifier)
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(iconsPolicy, setMeasurePolicy, composer)
                    l0.k.r(iconsLocals, setLocals, composer)
                    A.v_2.q(iconsHash, composer, setHash, composer, applyHash)
                    l0.k.r(iconsMaterialized, setModifier, composer)
                    // The icons row is always opened and closed, but its two icons are drawn only
                    // for a non-null journey. A null journey runs only the X/p(false) pair in the
                    // else branch inside the row.
                    if (journey != null) {
                        val isLive = journey.isLive
                        val firstStop: StopInfo = journey.firstStop
                        composer.X(-741084645)
                        // This is the same icon and tint rule as variant 0, applied to isLive and
                        // firstStop.scheduleType of the now non-null journey.
                        val scheduleIcon: O0.f_2 = if (!isLive && firstStop.scheduleType != ScheduleType.ON_PAPER_SCHEDULE) I_2.n() else bb.c_2.W()
                        val scheduleDescription = Ma.w_2.B(LazyStrings.scheduleIconDescription(), composer)
                        val scheduleTint: Long
                        if (!isLive && firstStop.scheduleType != ScheduleType.ON_PAPER_SCHEDULE) {
                            composer.X(-740461793)
                            scheduleTint = if (A.w_2.l(composer)) H0.v_2.g else AppColors.scheduledIcon
                            composer.p(false)
                        } else {
                            composer.X(-740541525)
                            composer.p(false)
                            scheduleTint = H0.v_2.f
                        }
                        // These click lambdas capture only detailsVisible, so they are cached on
                        // the empty check alone, with no composer.h call as in variant 0.
                        var onScheduleClick = composer.L()
                        if (onScheduleClick === empty) {
                            onScheduleClick = FavoriteLambda(detailsVisible, 25)
                            composer.h0(onScheduleClick)
                        }
                        z0_2.b(scheduleIcon, scheduleDescription, M_2.b(base, false, null, onScheduleClick as () -> Unit, 15), scheduleTint, composer, 0, 0)
                        val busTypePainter: M0.b_2 = Ma.l.a(BusStopScreenKt.busTypeIcon(firstStop.busType), composer, 0)
                        val busTypeDescription = Ma.w_2.B(LazyProviders.busTypeDescription.value as D, composer)
                        val busTypeTint: Long
                        // DOUBLE_DECKER takes colour field a and every other type takes field q,
                        // as in variant 0.
                        if (firstStop.busType == BusType.DOUBLE_DECKER) {
                            composer.X(-739923757)
                            busTypeTint = h0.f0_2.a(composer).a
                            composer.p(false)
                        } else {
                            composer.X(-739821519)
                            busTypeTint = h0.f0_2.a(composer).q
                            composer.p(false)
                        }
                        var onBusTypeClick = composer.L()
                        if (onBusTypeClick === empty) {
                            onBusTypeClick = FavoriteLambda(detailsVisible, 26)
                            composer.h0(onBusTypeClick)
                        }
                        z0_2.a(busTypePainter, busTypeDescription, M_2.b(base, false, null, onBusTypeClick as () -> Unit, 15), busTypeTint, composer, 8, 0)
                        composer.p(false)
                    } else {
                        composer.X(-739584524)
                        composer.p(false)
                    }
                    // These calls close the icons row, the details column and the outer row, in
                    // that order, matching the three a0 calls still open.
                    composer.p(true)
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.R()
                }
                return Unit
            }
            4 -> {
                // onConfirm takes two arguments and is passed unchanged to ReminderSheet together
                // with onDismiss. This branch calls a0 for no container of its own.
                val event = first as AlertEvent
                val onConfirm = second as (Any?, Any?) -> Unit
                val onDismiss = third as () -> Unit
                val composer = composerArg as l0.u_2
                val changed = changedArg as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // Only CreateLiveAlert events show the reminder sheet, which is built from
                    // event.reminder. Any other AlertEvent makes only the G.c_2.d call with the
                    // base modifier.
                    if (event is CreateLiveAlert) {
                        composer.X(1144674508)
                        ReminderScreensKt.ReminderSheet(event.reminder, onConfirm, onDismiss, composer, 0)
                        composer.p(false)
                    } else {
                        composer.X(1144911627)
                        G.c_2.d(composer, z0.m_2.a)
                        composer.p(false)
                    }
                } else {
                    composer.R()
                }
                return Unit
            }
            else -> {
                // This branch handles any variant value other than 0 to 4. toggleState may be
                // null, and in that case no toggle is drawn at the end of the row.
                val entry = first as DetailEntry
                val toggleState = second as Boolean?
                val onToggle = third as (Any?) -> Unit
                val composer = composerArg as l0.u_2
                val changed = changedArg as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val base: z0.m_2 = z0.m_2.a
                    // The row modifier is built in the same order as in the search variants: 8f
                    // first, then Min.
                    val rowModifier: z0.p_2 = G.c_2.k(G.c_2.q(base, 8f), f0_2.Min)
                    val startArrangement: G.r = G.i_2.a
                    val topAlignment: z0.g_2 = z0.c_2.k
                    val rowPolicy: H0_2 = F0_2.a(startArrangement, topAlignment, composer, 48)
                    val rowHash = composer.T.hashCode()
                    val rowLocals: w0_2 = composer.l()
                    val rowMaterialized: z0.p_2 = z0.a_2.c(composer, rowModifier)
                    val nodeFactory: b1.g_2 = b1.h_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy: b1.f_2 = b1.h_2.f
                    l0.k.r(rowPolicy, setMeasurePolicy, composer)
                    val setLocals: b1.f_2 = b1.h_2.e
                    l0.k.r(rowLocals, setLocals, composer)
                    val setHash: b1.f_2 = b1.h_2.g
                    l0.k.k(composer, rowHash, setHash)
                    val applyHash: b1.e_2 = b1.h_2.h
                    l0.k.o(composer, applyHash)
                    val setModifier: b1.f_2 = b1.h_2.d
                    l0.k.r(rowMaterialized, setModifier, composer)
                    val label = entry.label
                    val note = entry.note
                    val colorsLocal: h1_2 = T_2.a
                    val labelColor = (composer.j(colorsLocal) as S_2).q
                    val typographyLocal: h1_2 = Z2_2.a
                    val labelStyle: O_2 = (composer.j(typographyLocal) as X2_2).i
                    val labelModifier: z0.p_2 = I0_2.a(base, 0.2f)
                    // When t0 returns false for note, the label uses z0.c_2.j instead of
                    // topAlignment. The same test decides below whether the note is drawn, so the
                    // alignment changes only when a note appears.
                    val labelAlignment: z0.g_2 = if (!M9.j_2.t0(note)) z0.c_2.j else topAlignment
                    q2_2.b(label, labelModifier.c(T0_2(labelAlignment)), labelColor, 0L, null, 0L, x1.k(3), 0L, 0, false, 0, 0, labelStyle, composer, 0, 0,
                            130040)
                    // The value column gets 4f through G.i_2.g and 0.8f through I0_2.a, against
                    // 0.2f for the label.
                    val valueArrangement: G.g_2 = G.i_2.g(4f)
                    val valueModifier: z0.p_2 = I0_2.a(base, 0.8f)
                    val valuePolicy: G.u_2 = G.s_2.a(valueArrangement, z0.c_2.m, composer, 54)
                    val valueHash = composer.T.hashCode()
                    val valueLocals: w0_2 = composer.l()
                    val valueMaterialized: z0.p_2 = z0.a_2.c(composer, valueModifier)
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(valuePolicy, setMeasurePolicy, composer)
                    l0.k.r(valueLocals, setLocals, composer)
                    A.v_2.q(valueHash, composer, setHash, composer, applyHash)
                    l0.k.r(valueMaterialized, setModifier, composer)
                    // entry.value is always drawn. entry.note follows only under the t0 check, in
                    // the fixed colour H0.v_2.d.
                    q2_2.b(entry.value, null, (composer.j(colorsLocal) as S_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.j(typographyLocal) as X2_2).i, composer, 0, 0, 131066)
                    if (!M9.j_2.t0(note)) {
                        composer.X(-1098157623)
                        q2_2.b(entry.note, null, H0.v_2.d, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typographyLocal) as X2_2).i,
                                composer, 384, 0, 131066)
                        composer.p(false)
                    } else {
                        composer.X(-1097942359)
                        composer.p(false)
                    }
                    // This closes the value column, so the toggle below, when present, is added to
                    // the outer row after it.
                    composer.p(true)
                    // x_2.f receives the non-null toggleState and a content lambda built by B.h_2
                    // from 12, onToggle and entry. A null toggleState runs only the X/p(false)
                    // pair.
                    if (toggleState != null) {
                        composer.X(2086583923)
                        x_2.f(toggleState, null, null, null, t0.i_2.c(-690543403, B.h_2(12, onToggle, entry), composer), composer,
                                24576, 14)
                        composer.p(false)
                    } else {
                        composer.X(2087291219)
                        composer.p(false)
                    }
                    // This closes the outer row opened at the start of the branch, matching its
                    // first a0 call.
                    composer.p(true)
                } else {
                    composer.R()
                }
                return Unit
            }
        }
    }
}
