/*
 * Runs one of fifteen callback or composable bodies, picked by caseIndex, so one class can serve
 * as many different three-argument functions. Each branch casts captured and p1 to p3 to the types
 * it expects, so pairing a caseIndex with the wrong captured value fails with ClassCastException.
 * Most composable branches follow one slot pattern: read a slot with L(), and when an input check
 * reports a change or the slot is identical to EmptyComposerKey, compute a new value and store it
 * with h0. Branch 3 creates a ComposeLambda with caseIndex 4 that captures a mutable size object;
 * branch 3 keeps that object up to date and branch 4 reads it during measurement.
 */
package app.dispatch

import com.google.android.gms.ads.nativead.NativeAd
import app.ads.nativead.NativeAdContent
import app.ads.nativead.NativeAdLambda
import app.util.StringResource
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.math.max
import kotlin.math.min

/**
 * Several merged composable and callback lambda bodies; [caseIndex] selects which one runs.
 */
class ComposeLambda(
    /** Values captured from the enclosing scope; cast per case in `invoke`. */
    @JvmField val captured: Any?,
    /** Which of the merged lambda bodies this instance executes. */
    @JvmField val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /** The third argument is ignored. */
    constructor(caseIndex: Int, captured: Any?, extra: Any?) : this(captured, caseIndex)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Each slot check below treats a slot identical to this object as unfilled and computes
        // and stores a fresh value.
        val EmptyComposerKey = l0.p_2.a
        // Base modifier used by branches 3, 12 and 13; branches 7 and 11 extend their receiver
        // instead.
        val modifierCompanion = z0.m_2.a
        when (caseIndex) {
            // Only p2 is used. A new ZoomHolderImpl is built when f(ZoomHolderKey.key) reports
            // true or the slot is still the sentinel; otherwise the stored holder is returned, so
            // calls with an unchanged key get the same instance.
            0 -> run {
                val composer = p2 as l0.u_2
                composer.X(-353972293)
                composer.X(1257603829)
                composer.p(false)
                val needComputation = composer.f(ZoomHolderKey.key)
                var holderSlot = composer.L()
                if (needComputation || holderSlot === EmptyComposerKey) {
                    holderSlot = ZoomHolderImpl()
                    composer.h0(holderSlot)
                }
                val holder = holderSlot as ZoomHolderImpl
                composer.p(false)
                return holder
            }
            // Passes the Float p3, the a fields of the two G0.c_2 values and the constant 1 to
            // state.i; returns Unit to fit the Function3 signature.
            1 -> run {
                val state = captured as B7.n_2
                val start = p1 as G0.c_2
                val end = p2 as G0.c_2
                state.i(p3 as Float, 1, start.a, end.a)
                return Unit
            }
            // Only p2 is read: its c field is wrapped in a new G0.c_2 and handed to the captured
            // callback, whose result is discarded.
            2 -> run {
                val onLayoutCoordinates = captured as Function1<Any?, Any?>
                val wrapper = p2 as V0.x_2
                onLayoutCoordinates(G0.c_2(wrapper.c))
                return Unit
            }
            // Produces a modifier from a chain of cached values: the style resolved for the layout
            // direction, then a typeface state from the font resolver, then a mutable O.u0_2 that
            // holds every input plus the packed size f, and finally a measure lambda that captures
            // that O.u0_2.
            3 -> run {
                val style = captured as m1.O_2
                val composer = p2 as l0.u_2
                composer.X(1582736677)
                // These three values come from j with c1.k0_2 locals and feed every cache check
                // below.
                val density = composer.j(c1.k0_2.h) as y1.c_2
                val fontResolver = composer.j(c1.k0_2.k_2) as q1.h_2
                val layoutDirection = composer.j(c1.k0_2.n) as y1.m_2
                // The non-short-circuit or runs both checks on every pass, even when the first
                // already reports a change.
                val styleChanged = composer.f(style) or composer.d(layoutDirection.ordinal)
                var resolvedStyleSlot = composer.L()
                if (styleChanged || resolvedStyleSlot === EmptyComposerKey) {
                    resolvedStyleSlot = m1.E_2.h(style, layoutDirection)
                    composer.h0(resolvedStyleSlot)
                }
                val resolvedStyle = resolvedStyleSlot as m1.O_2
                val fontChanged = composer.f(fontResolver) or composer.f(resolvedStyle)
                var typefaceSlot = composer.L()
                if (fontChanged || typefaceSlot === EmptyComposerKey) {
                    val spanStyle = resolvedStyle.a
                    val fontFamily = spanStyle.f
                    // A missing weight falls back to q1.t_2.F, a missing font style to 0 and a
                    // missing synthesis to 65535 before the resolver call.
                    val weight = spanStyle.c ?: q1.t_2.F
                    val fontStyle = spanStyle.d
                    val fontStyleValue = if (fontStyle != null) fontStyle.a else 0
                    val synthesis = spanStyle.e
                    val synthesisValue = if (synthesis != null) synthesis.a else 65535
                    typefaceSlot = (fontResolver as q1.j_2).b(fontFamily, weight, fontStyleValue, synthesisValue)
                    composer.h0(typefaceSlot)
                }
                val typefaceState = typefaceSlot as l0.g1_2
                // This slot is filled only once, with no change check; the comparison below later
                // updates the stored object in place.
                var sizeSlot = composer.L()
                if (sizeSlot === EmptyComposerKey) {
                    val typeface = typefaceState.value
                    val newSize = O.u0_2()
                    sizeSlot = newSize
                    newSize.a = layoutDirection
                    newSize.b = density
                    newSize.c = fontResolver
                    newSize.d = style
                    newSize.e = typeface
                    newSize.f = O.l0_2.b(style, density, fontResolver)
                    composer.h0(sizeSlot)
                }
                val minSize = sizeSlot as O.u0_2
                val typeface = typefaceState.value
                // layoutDirection is compared by identity and the other four inputs by equals. Any
                // mismatch rewrites all five fields and recomputes f from resolvedStyle, so f
                // always matches the stored inputs after this block.
                if (layoutDirection !== minSize.a || density != minSize.b || fontResolver != minSize.c
                    || resolvedStyle != minSize.d || typeface != minSize.e
                ) {
                    minSize.a = layoutDirection
                    minSize.b = density
                    minSize.c = fontResolver
                    minSize.d = resolvedStyle
                    minSize.e = typeface
                    minSize.f = O.l0_2.b(resolvedStyle, density, fontResolver)
                }
                // After the first pass the same minSize object is passed here every time, so even
                // a rebuilt measure lambda would capture the same object and see its latest f.
                val sizeChanged = composer.h(minSize)
                var measureSlot = composer.L()
                if (sizeChanged || measureSlot === EmptyComposerKey) {
                    // caseIndex 4 selects the measure branch below, with minSize as its captured
                    // value.
                    measureSlot = ComposeLambda(minSize, 4)
                    composer.h0(measureSlot)
                }
                val result = Z0.z_2.j(modifierCompanion, measureSlot as Function3<Any?, Any?, Any?, Any?>)
                composer.p(false)
                return result
            }
            // Measures the single measurable using minSize.f: the high 32 bits give the width and
            // the low 32 bits the height. Each is clamped with coerceIn between two values read
            // from the incoming constraints. For example, if j gives 0 and h gives 100, a packed
            // width of 120 becomes 100. The clamped pair and the original constraints then go to
            // y1.a_2.a.
            4 -> run {
                val minSize = captured as O.u0_2
                val `$this$Layout` = p1 as Z0.T_2
                val measurable = p2 as Z0.P_2
                val constraints = p3 as y1.a_2
                val packedMinSize = minSize.f
                val packedConstraints = constraints.a
                val minWidth = y1.a_2.j(packedConstraints)
                val packedConstraints2 = constraints.a
                // Width and height are taken from the packed minimum size and clamped into the constraints.
                val placeable = measurable.B(
                    y1.a_2.a(
                        packedConstraints,
                        (packedMinSize shr 32).toInt().coerceIn(minWidth, y1.a_2.h(packedConstraints2)),
                        0,
                        (packedMinSize and 0xffffffffL).toInt()
                            .coerceIn(y1.a_2.i(packedConstraints2), y1.a_2.g(packedConstraints2)),
                        0,
                        10
                    )
                )
                // The layout takes the placeable's own z and A_3 as its size and hands placement
                // to PlacementLambda with caseIndex 6.
                val width = placeable.z
                val height = placeable.A_3
                return `$this$Layout`.v(width, height, emptyMap<Any?, Any?>(), PlacementLambda(placeable, 6))
            }
            // Passes the Throwable p1 to h on the captured object and returns Unit.
            5 -> run {
                val handled = captured as T.p_2
                val throwable = p1 as Throwable
                handled.h(throwable)
                return Unit
            }
            // Returns a Boolean. When reversed is false, both offsets are first mapped through
            // U.a. The result is false with no side effects if T is false, or if the adjusted pair
            // equals the pair in Q.b (anchor in the high 32 bits, target in the low 32 bits).
            6 -> run {
                val handled = captured as X.f_2
                val anchor = p1 as Int
                val target = p2 as Int
                val reversed = p3 as Boolean
                val adjustedAnchor = if (reversed) anchor else handled.U.a(anchor)
                val adjustedTarget = if (reversed) target else handled.U.a(target)
                val didState = handled.T
                return if (didState) {
                    val currentPrimitive = handled.Q.b
                    if (((currentPrimitive shr 32).toInt() == adjustedAnchor && (currentPrimitive and 0xFFFFFFFFL).toInt() == adjustedTarget)) {
                        false
                    } else {
                        // A pair is out of range if its smaller end is negative or its larger end
                        // exceeds the length of Q.a.A. Example: anchor 5 and target 2 on a length
                        // of 4 fail because 5 > 4. The branch then calls t(false) and q(None) on V
                        // and returns false.
                        val adjustedRange = min(adjustedAnchor, adjustedTarget)
                        if (adjustedRange < 0 || max(adjustedAnchor, adjustedTarget) > handled.Q.a.A.length) {
                            val actionHost = handled.V
                            actionHost.t(false)
                            actionHost.q(O.N_2.None)
                            false
                        } else {
                            // Reversed or collapsed pairs get the same t(false) and q(None) calls;
                            // any other pair calls V.h(true). In both cases the new range from
                            // m1.E_2.b is wrapped with Q.a in r1.w_2 and passed to R.v.h, and the
                            // result is true.
                            if (reversed || adjustedAnchor == adjustedTarget) {
                                val suspendedSearch = handled.V
                                suspendedSearch.t(false)
                                suspendedSearch.q(O.N_2.None)
                            } else {
                                handled.V.h(true)
                            }
                            val scopeHost = handled.R.v
                            val flow = handled.Q.a
                            val state = m1.E_2.b(adjustedAnchor, adjustedTarget)
                            scopeHost.h(r1.w_2(flow, state, null))
                            true
                        }
                    }
                } else {
                    false
                }
            }
            // Extends the receiver with B.h_2, built from two cached lambdas that share one
            // viewportSize object. The size lambda is rebuilt when h(zoomState) reports a change,
            // and the density callback is rebuilt when f(density) does.
            7 -> run {
                val zoomState = captured as Z.a0_2
                val `$this$composed` = p1 as z0.p_2
                val composer = p2 as l0.u_2
                composer.X(1980580247)
                val density = composer.j(c1.k0_2.h) as y1.c_2
                var viewportSlot = composer.L()
                // Created from y1.l(0L) only while the slot holds the sentinel, so both lambdas
                // below keep receiving the same object.
                if (viewportSlot === EmptyComposerKey) {
                    viewportSlot = l0.k.m(y1.l(0L))
                    composer.h0(viewportSlot)
                }
                val viewportSize = viewportSlot as l0.g0_2
                val zoomChanged = composer.h(zoomState)
                var sizeSlot = composer.L()
                if (zoomChanged || sizeSlot === EmptyComposerKey) {
                    sizeSlot = ZoomSizeLambda(22, zoomState, viewportSize)
                    composer.h0(sizeSlot)
                }
                val sizeProvider = sizeSlot as Function0<Any?>
                val densityChanged = composer.f(density)
                var densitySlot = composer.L()
                if (densityChanged || densitySlot === EmptyComposerKey) {
                    densitySlot = Z.d0(density, viewportSize, 0)
                    composer.h0(densitySlot)
                }
                val densityCallback = densitySlot as Function1<Any?, Any?>
                val result = z0.a_2.a(`$this$composed`, B.h_2(sizeProvider, densityCallback, 3))
                composer.p(false)
                return result
            }
            // G.set(self, null) runs before self.i(null), so i is called only after the G-managed
            // value has been cleared.
            8 -> run {
                val self = captured as Z9.c_2
                Z9.c_2.G.set(self, null)
                self.i(null)
                return Unit
            }
            // Calls b on the captured object; all three arguments are ignored.
            9 -> run {
                val handled = captured as Z9.g_2
                handled.b()
                return Unit
            }
            // p3 carries change bits. O receives bit 0 and whether the 0x11 bits differ from 16;
            // when O returns false, R() runs instead of the content. Example: p3 = 16 gives O(0,
            // false), and p3 = 17 gives O(1, true).
            10 -> run {
                val ad = captured as NativeAd
                val composer = p2 as l0.u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    NativeAdContent(
                        ad,
                        null,
                        t0.i_2.c(-1343091400, NativeAdLambda(ad, 3), composer),
                        composer,
                        384
                    )
                } else {
                    composer.R()
                }
                return Unit
            }
            // Extends the receiver with a shape-clipped brush drawing. The brush is a two-colour
            // gradient built from the s colour at factors 0.9 and 0.4. Its start and end points
            // both follow the current value of shimmerProgress.C.
            11 -> run {
                val shape = captured as H0.W_2
                val `$this$composed` = p1 as z0.p_2
                val colors = arrayOfNulls<H0.v_2>(2)
                val composer = p2 as l0.u_2
                composer.X(2112538891)
                val shimmerProgress = y.d_2.d(
                    y.d_2.i(null, composer, 1),
                    0.0f,
                    400.0f,
                    y.d_2.h(y.d_2.k(1500, 2, y.w_2.d), y.S_2.Restart, 0L, 4),
                    composer,
                    4536,
                    8
                )
                val colorsLocal = app.callbacks.T_2.a
                colors[0] = H0.v_2(H0.v_2.b(0.9f, (composer.j(colorsLocal) as app.callbacks.S_2).s))
                colors[1] = H0.v_2(H0.v_2.b(0.4f, (composer.j(colorsLocal) as app.callbacks.S_2).s))
                val colorList = B5.b_2.C(*colors)
                // Gradient start and end are two floats packed into one long each.
                val startX = (shimmerProgress.C.value as Number).toFloat()
                val startY = (shimmerProgress.C.value as Number).toFloat()
                // Each point stores the raw bits of x in the high 32 bits and y in the low 32
                // bits. With a value of 100, start is (100, 100) and end is (300, 300), so the
                // gradient spans a fixed 200 by 200 diagonal.
                val start = (startX.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xffffffffL)
                val progressState = shimmerProgress.C
                val endX = (progressState.value as Number).toFloat() + 200.0f
                val endY = (progressState.value as Number).toFloat() + 200.0f
                val end = (endX.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xffffffffL)
                val shimmer = H0.J_2(colorList, null, start, end, 2)
                val value17 = `$this$composed`.c(`$this$composed`.c(DrawWithBrush(0L, shimmer, shape, 1)))
                composer.p(false)
                return value17
            }
            // Looks up the text for the key HOME_PAGE_MESSAGE through viewModel.d.d and shows it
            // in the f colour from the colours local, on a padded copy of the base modifier.
            12 -> run {
                val viewModel = captured as H7.m_2
                val composer = p2 as l0.u_2
                val string = viewModel.d.d("HOME_PAGE_MESSAGE")
                val textColor = (composer.j(app.callbacks.T_2.a) as app.callbacks.S_2).f
                h0.q2_2.b(
                    string,
                    ComposeText.padding(modifierCompanion, 0.0f, 63),
                    textColor,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    1,
                    0,
                    null,
                    composer,
                    48,
                    24576,
                    245752
                )
                return Unit
            }
            // Emits two nested nodes, each through the same sequence: a0, then k(nodeConstructor)
            // if S is true or k0 otherwise, then setters for the measure policy, local map, key
            // hash, node and modifier. The outer node holds the title and the inner node; the
            // inner node holds the subtitle, an optional description and an optional duration.
            13 -> run {
                val record = captured as n7.h_2
                val composer = p2 as l0.u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val rowModifier = G.c_2.k(G.c_2.q(modifierCompanion, 8), G.f0_2.Min)
                    val rowArrangement = G.i_2.a
                    val centerVertically = z0.c_2.k
                    val rowMeasurePolicy = G.F0_2.a(rowArrangement, centerVertically, composer, 48)
                    val rowKeyHash = composer.T.hashCode()
                    val rowLocalMap = composer.l()
                    val rowModifierMaterialized = z0.a_2.c(composer, rowModifier)
                    val nodeConstructor = b1.h_2.b
                    composer.a0()
                    // S picks between k with the constructor and k0; the same setter calls follow
                    // either way.
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = b1.h_2.f
                    l0.k.r(rowMeasurePolicy, setMeasurePolicy, composer)
                    val setLocalMap = b1.h_2.e
                    l0.k.r(rowLocalMap, setLocalMap, composer)
                    val setKeyHash = b1.h_2.g
                    l0.k.k(composer, rowKeyHash, setKeyHash)
                    val setNode = b1.h_2.h
                    l0.k.o(composer, setNode)
                    val setModifier = b1.h_2.d
                    l0.k.r(rowModifierMaterialized, setModifier, composer)

                    val promoRecord = record.a
                    val displayDurationSeconds = record.e
                    val promoTitle = promoRecord.a
                    val promoDescription = promoRecord.c
                    val colorsLocal = app.callbacks.T_2.a
                    val titleColor = (composer.j(colorsLocal) as app.callbacks.S_2).q
                    val typographyLocal = app.callbacks.Z2_2.a
                    val titleStyle = (composer.j(typographyLocal) as app.callbacks.X2_2).i
                    val titleModifier = G.I0_2.a(modifierCompanion, 0.2f)
                    // Whether M9.j_2.t0 accepts the description decides the title's alignment and
                    // also whether the description text is emitted below.
                    val titleAlignment = if (!M9.j_2.t0(promoDescription)) z0.c_2.j else centerVertically
                    h0.q2_2.b(
                        promoTitle,
                        titleModifier.c(G.T0_2(titleAlignment)),
                        titleColor,
                        0L,
                        null,
                        0L,
                        x1.k(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        titleStyle,
                        composer,
                        0,
                        0,
                        130040
                    )

                    val columnArrangement = G.i_2.g(4)
                    val columnModifier = G.I0_2.a(modifierCompanion, 0.8f)
                    val columnMeasurePolicy = G.s_2.a(columnArrangement, z0.c_2.m, composer, 54)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocalMap = composer.l()
                    val columnModifierMaterialized = z0.a_2.c(composer, columnModifier)
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(columnMeasurePolicy, setMeasurePolicy, composer)
                    l0.k.r(columnLocalMap, setLocalMap, composer)
                    NodeUpdates.setCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer, setNode)
                    l0.k.r(columnModifierMaterialized, setModifier, composer)

                    // The subtitle falls back to promoRecord.b whenever M9.j_2.t0 accepts
                    // record.b.
                    val subtitle = record.b
                    h0.q2_2.b(
                        if (M9.j_2.t0(subtitle)) promoRecord.b else subtitle,
                        null,
                        (composer.j(colorsLocal) as app.callbacks.S_2).q,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (composer.j(typographyLocal) as app.callbacks.X2_2).i,
                        composer,
                        0,
                        0,
                        131066
                    )

                    // Both branches call X with their own key and then p(false), so each outcome
                    // makes a matched pair of calls.
                    if (!M9.j_2.t0(promoDescription)) {
                        composer.X(162897566)
                        h0.q2_2.b(
                            promoRecord.c,
                            null,
                            H0.v_2.d,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            (composer.j(typographyLocal) as app.callbacks.X2_2).i,
                            composer,
                            384,
                            0,
                            131066
                        )
                        composer.p(false)
                    } else {
                        composer.X(163128206)
                        composer.p(false)
                    }

                    // The duration is shown only when the seconds are strictly positive; 0,
                    // negative values and NaN all take the empty branch.
                    if (displayDurationSeconds > 0.0f) {
                        composer.X(163209054)
                        val durationStr = StringResource.format(displayDurationSeconds, composer)
                        val durationStyle = (composer.j(typographyLocal) as app.callbacks.X2_2).k
                        h0.q2_2.b(
                            durationStr,
                            null,
                            (composer.j(colorsLocal) as app.callbacks.S_2).a,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            durationStyle,
                            composer,
                            0,
                            0,
                            131066
                        )
                        composer.p(false)
                    } else {
                        composer.X(163457550)
                        composer.p(false)
                    }

                    // These two p(true) calls match the two a0 calls that opened the outer and
                    // inner nodes, innermost first.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.R()
                }
                return Unit
            }
            else -> run {
                // Any caseIndex outside 0 to 13 lands here, so captured must then be an F7.g_2.
                // The items of state.c are joined with ", ", and an empty list yields an empty
                // string.
                val state = captured as F7.g_2
                val composer = p2 as l0.u_2
                J4.g_2.d(
                    state.a.b,
                    state.c.joinToString(", "),
                    Ma.w_2.B(vb.f_2.I.value as Ma.D, composer),
                    composer,
                    0
                )
                return Unit
            }
        }
    }
}
