/*
 * Dispatches one Function3 object on an integer kind to many small bodies. These are composable
 * contents that draw text, a colored bar, ads, icon rows and a loading skeleton; two Boolean
 * predicates over a thrown cause and a response status; and two layout measure blocks that shrink
 * a child by an inset. The kind is a val fixed at construction, so an instance always runs the
 * same branch, and what each of the three Any? arguments means depends on that branch. Most
 * composable branches read p2 as the composer and p3 as an Int of change bits. They do their work
 * only when composer.O returns true and otherwise call composer.R.
 */
package app.favorites

import G.F0_2
import G.I0_2
import G.L0_2
import G.n_2
import G.s_2
import H0.F_2
import Ma.D
import Q8.O_2
import Q8.P_2
import app.ads.nativead.AdSize
import app.ads.nativead.NativeAdView
import app.bus.compose.BusComponents
import app.bus.compose.IconDirection
import app.bus.icons.ColorGroup
import app.resources.LazyHandles
import app.resources.LazyModels
import app.resources.LazyProviders
import app.skeleton.Placeholders
import app.callbacks.S_2
import app.callbacks.X2_2
import app.callbacks.Z2_2
import app.callbacks.q2_2
import app.callbacks.z0_2
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import l0.u_2
import z0.m_2

// Lambda bodies selected by [kind]: composable button, card and list item contents,
// retry predicates for the HTTP client and layout measure blocks.
class ContentLambda(@JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Each branch casts its arguments with as, so a caller that passes the wrong kind of value for
     * the chosen branch gets a ClassCastException, and a null p3 where an Int is expected also
     * throws. p1 is read only by kinds 0, 1, 18 and 19, and kinds 2 and 3 read only p3.
     */
    @Suppress("USELESS_CAST", "UNUSED_VARIABLE", "UNCHECKED_CAST") override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // These three values are read on every call, whatever the kind: noAlignmentLines is used
        // only by measure kinds 18 and 19, rowAlignment only by the rows in kinds 11, 15 and 16,
        // and baseModifier is the starting modifier in most composable kinds.
        val noAlignmentLines = u9.f_2.z
        val rowAlignment = z0.c_2.k
        val baseModifier = m_2.a
        // A kind of 29 or more, or any negative kind, falls through to the else branch at the end.
        return when (kind) {
            0 -> {
                val item = p1 as ColorItem
                val composer = p2 as u_2
                var changed = p3 as Int
                // When bits 1 and 2 of changed (mask 6) are both clear, they are filled in from
                // composer.f(item): 4 if it returns true, 2 if not. For example, changed 0 becomes
                // 4 or 2, while changed 2 is left as it is.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(item)) 4 else 2)
                }
                // The second argument is false only when changed masked by 0x13 equals exactly 18,
                // meaning bits 1 and 4 are set and bit 0 is clear. Changed 22 masks to 18 and
                // gives false, while 20 masks to 16 and gives true. When composer.O returns false,
                // only composer.R runs and no bar is emitted.
                if (composer.O(changed and 1, (changed and 0x13) != 18)) {
                    // The modifier starts from baseModifier and goes through G.c_2.s with
                    // Dimens.verticalPadding, then L0_2.c with 1.0f (the call named fullWidth in
                    // kind 11), then L0_2.d with Dimens.height. A.w_2.f then adds item.color with
                    // F_2.b before n_2.a receives it.
                    n_2.a(A.w_2.f(L0_2.d(L0_2.c(G.c_2.s(baseModifier, 0.0f, Dimens.verticalPadding, 1), 1.0f), Dimens.height), item.color, F_2.b), composer, 0)
                } else {
                    composer.R()
                }
                Unit
            }
            1 -> {
                val modifier = p1 as z0.p_2
                val composer = p2 as u_2
                // composer.X with this fixed key and composer.p(false) below are called in
                // matching order around the block, so keep them paired if anything between them is
                // moved or returns early.
                composer.X(-2126899193)
                // color is read through composer.j from Z.h0_2.a on every call rather than taken
                // from the arguments, so it can differ between calls for the same modifier.
                val color = (composer.j(Z.h0_2.a) as Z.g0_2).a
                val colorChanged = composer.e(color)
                var cached = composer.L()
                // B3.r(1, color) is built only when composer.e(color) returns true or when the
                // value from composer.L() is the l0.p_2.a marker; otherwise the value returned by
                // composer.L() is used as it is. A newly built value is handed to composer.h0.
                if (colorChanged || cached === l0.p_2.a) {
                    cached = B3.r(1, color)
                    composer.h0(cached)
                }
                // The cast to Function1 checks only that cached is a Function1, not its parameter
                // types. The branch returns the incoming modifier chained through c with E0.g_2.e
                // applied to baseModifier and cached.
                val result = modifier.c(E0.g_2.e(baseModifier, cached as Function1<Any?, Unit>))
                composer.p(false)
                result
            }
            // Kind 2 returns a Boolean computed from p3 alone; p1 and p2 are ignored.
            2 -> {
                val cause = p3 as Throwable
                O_2.a
                val unwrapped = Z8.a_2.a(cause)
                // The first three type tests use the value from Z8.a_2.a(cause), but the
                // CancellationException test uses the original cause. So a cause whose unwrapped
                // value is a P_2, P8.a_2 or SocketTimeoutException gives false, a
                // CancellationException cause gives false whatever it unwraps to, and anything
                // else gives true.
                unwrapped !is P_2 && unwrapped !is P8.a_2 && unwrapped !is SocketTimeoutException &&
                    cause !is CancellationException
            }
            3 -> {
                val response = p3 as Y8.b_2
                val status = response.e().z
                // Status comes from response.e().z and the test accepts only 500 through 599: 503
                // gives true, while 499, 404 and 600 give false.
                500 <= status && status < 600
            }
            // Kinds 4 to 8, 13, 17, 20 to 28 and else share one shape: resolve a string with
            // Ma.w_2.B and pass it to q2_2.b with the optional arguments left at null, 0 or false.
            // They differ in the string source, whether and how it is uppercased, and in a few
            // color, style or extra calls.
            4 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                // Here the mask is 0x11 against 16, so the test is false only when bit 4 is set
                // and bit 0 is clear. Changed 16 or 18 gives false, and 17 gives true. Unlike kind
                // 0, changed is not adjusted from an item first.
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    q2_2.b(Ma.w_2.B(LazyProviders.b0.value as D, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                Unit
            }
            5 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // LazyHandles.h is read through .value here, while kinds 6, 17 and the else
                    // branch call LazyHandles.h() instead.
                    q2_2.b(Ma.w_2.B(LazyHandles.h.value as D, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                Unit
            }
            6 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // uppercase with the locale from t1.c_2.a.p().a().a follows that locale's
                    // casing rules. Kind 17 resolves the same LazyHandles.h() but calls plain
                    // uppercase(), which uses the root locale, so the two can differ for letters
                    // that case differently in some languages.
                    val str = Ma.w_2.B(LazyHandles.h(), composer).uppercase(t1.c_2.a.p().a().a)
                    q2_2.b(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                Unit
            }
            7 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // Plain uppercase() uses the root locale, so this text is cased the same way
                    // whatever the device's locale is.
                    val str = Ma.w_2.B(LazyProviders.Y.value as D, composer).uppercase()
                    q2_2.b(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                Unit
            }
            8 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val str = Ma.w_2.B(LazyProviders.Z.value as D, composer).uppercase()
                    q2_2.b(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                Unit
            }
            9 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // Shows the route ad unit with AdSize.BUS_ROUTE and flag 48; kind 10 makes the
                    // same call with the same arguments.
                    NativeAdView("<BUS_ROUTE_AD_UNIT_ID>", AdSize.BUS_ROUTE, composer, 48)
                } else {
                    composer.R()
                }
                Unit
            }
            10 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    NativeAdView("<BUS_ROUTE_AD_UNIT_ID>", AdSize.BUS_ROUTE, composer, 48)
                } else {
                    composer.R()
                }
                Unit
            }
            11 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // Loading skeleton: a row holding a title box, three placeholder lines and two dots
                    val fullWidth = L0_2.c(baseModifier, 1.0f)
                    // spacing is used twice: as the padding argument to G.c_2.q for the whole row,
                    // and as the argument to N.f_2.a for both dots at the end. Changing it changes
                    // both.
                    val spacing = 8f
                    val cardPadding = G.c_2.q(fullWidth, spacing)
                    val arrangement = G.i_2.a
                    val rowPolicy = F0_2.a(arrangement, rowAlignment, composer, 48)
                    // The hash, locals and modifier are taken before composer.a0() and passed to
                    // the l0.k calls after it. Each nested group below repeats this same sequence
                    // with its own policy and modifier.
                    val rowHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowModifier = z0.a_2.c(composer, cardPadding)
                    val nodeFactory = b1.h_2.b
                    composer.a0()
                    // composer.S selects composer.k(nodeFactory) when true and composer.k0() when
                    // false; the same choice repeats for every nested group.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    // The b1.h_2 members are held in locals so the three child groups reuse
                    // exactly the values the row used.
                    val setMeasurePolicy = b1.h_2.f
                    l0.k.r(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = b1.h_2.e
                    l0.k.r(rowLocals, setLocals, composer)
                    val setHash = b1.h_2.g
                    l0.k.k(composer, rowHash, setHash)
                    val applyHash = b1.h_2.h
                    l0.k.o(composer, applyHash)
                    val setModifier = b1.h_2.d
                    l0.k.r(rowModifier, setModifier, composer)
                    // The three children take 0.25, 0.75 and 0.1 through I0_2.a, in this order:
                    // title box, placeholder lines, then dots.
                    val titleWeight = I0_2.a(baseModifier, 0.25f)
                    val boxPolicy = n_2.d(z0.c_2.e, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxModifier = z0.a_2.c(composer, titleWeight)
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(boxPolicy, setMeasurePolicy, composer)
                    l0.k.r(boxLocals, setLocals, composer)
                    // A.v_2.q receives the same setHash and applyHash that the row passed
                    // separately to l0.k.k and l0.k.o.
                    A.v_2.q(boxHash, composer, setHash, composer, applyHash)
                    l0.k.r(boxModifier, setModifier, composer)
                    // PlaceholderText is given 3, the X2_2.g value read through composer.j, and
                    // the shape from N.f_2.a(4f).
                    Placeholders.PlaceholderText(3, (composer.j(Z2_2.a) as X2_2).g, N.f_2.a(4f), composer, 6, 0)
                    // Each composer.a0() in this branch is matched by one composer.p(true). This
                    // one closes the title box, the one after the three lines closes the lines
                    // group, and the last two close the dots group and then the outer row, so
                    // removing or reordering one shifts every later match.
                    composer.p(true)
                    // Unlike the title box, the lines group applies L0_2.c(baseModifier, 1.0f)
                    // before its 0.75 weight, and its F0_2.a call uses z0.c_2.j with flag 0.
                    val linesWeight = I0_2.a(L0_2.c(baseModifier, 1.0f), 0.75f)
                    val linesPolicy = F0_2.a(arrangement, z0.c_2.j, composer, 0)
                    val linesHash = composer.T.hashCode()
                    val linesLocals = composer.l()
                    val linesModifier = z0.a_2.c(composer, linesWeight)
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(linesPolicy, setMeasurePolicy, composer)
                    l0.k.r(linesLocals, setLocals, composer)
                    A.v_2.q(linesHash, composer, setHash, composer, applyHash)
                    l0.k.r(linesModifier, setModifier, composer)
                    Placeholders.PlaceholderLine(6, composer)
                    Placeholders.PlaceholderLine(6, composer)
                    Placeholders.PlaceholderLine(6, composer)
                    composer.p(true)
                    // The dots group is built with s_2.a, G.i_2.g(16f) and z0.c_2.n with flag 54,
                    // instead of the F0_2.a call the row and lines group use.
                    val dotsArrangement = G.i_2.g(16f)
                    val dotsWeight = I0_2.a(baseModifier, 0.1f)
                    val dotsPolicy = s_2.a(dotsArrangement, z0.c_2.n, composer, 54)
                    val dotsHash = composer.T.hashCode()
                    val dotsLocals = composer.l()
                    val dotsModifier = z0.a_2.c(composer, dotsWeight)
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(dotsPolicy, setMeasurePolicy, composer)
                    l0.k.r(dotsLocals, setLocals, composer)
                    A.v_2.q(dotsHash, composer, setHash, composer, applyHash)
                    l0.k.r(dotsModifier, setModifier, composer)
                    // Both dots use the same 18f size and a shape from spacing, and the modifier
                    // and shape are built anew for each dot.
                    val dotSize = 18f
                    n_2.a(BusComponents.placeholder(L0_2.i(baseModifier, dotSize), N.f_2.a(spacing)), composer, 0)
                    n_2.a(BusComponents.placeholder(L0_2.i(baseModifier, dotSize), N.f_2.a(spacing)), composer, 0)
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.R()
                }
                Unit
            }
            12 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // Same shape as kinds 9 and 10, but with the timings ad unit string and
                    // AdSize.BUS_TIMINGS.
                    NativeAdView("<BUS_TIMINGS_AD_UNIT_ID>", AdSize.BUS_TIMINGS, composer, 48)
                } else {
                    composer.R()
                }
                Unit
            }
            13 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // Uses the root-locale uppercase() on LazyHandles.e0.
                    val str = Ma.w_2.B(LazyHandles.e0.value as D, composer).uppercase()
                    q2_2.b(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                Unit
            }
            14 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // The title and subtitle sit in one s_2.a group spaced by G.i_2.g(2f) and
                    // padded through G.c_2.r(baseModifier, 24f, 18f). That group is opened by
                    // composer.a0() and closed by the single composer.p(true) after both texts.
                    val arrangement = G.i_2.g(2f)
                    val padding = G.c_2.r(baseModifier, 24f, 18f)
                    val columnPolicy = s_2.a(arrangement, z0.c_2.m, composer, 6)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val columnModifier = z0.a_2.c(composer, padding)
                    val nodeFactory = b1.h_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(columnPolicy, b1.h_2.f, composer)
                    l0.k.r(locals, b1.h_2.e, composer)
                    l0.k.k(composer, hash, b1.h_2.g)
                    l0.k.o(composer, b1.h_2.h)
                    l0.k.r(columnModifier, b1.h_2.d, composer)
                    val title = Ma.w_2.B(LazyModels.C.value as D, composer)
                    // Both locals are read through composer.j once per text: the title gets X2_2.i
                    // with color S_2.q, and the subtitle gets X2_2.k with color S_2.s.
                    val typographyLocal = Z2_2.a
                    val titleStyle = (composer.j(typographyLocal) as X2_2).i
                    val colorSchemeLocal = app.callbacks.T_2.a
                    q2_2.b(title, null, (composer.j(colorSchemeLocal) as S_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0,
                        131066)
                    val subtitle = Ma.w_2.B(LazyProviders.J.value as D, composer)
                    val subtitleStyle = (composer.j(typographyLocal) as X2_2).k
                    q2_2.b(subtitle, null, (composer.j(colorSchemeLocal) as S_2).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 0, 0,
                        131066)
                    composer.p(true)
                } else {
                    composer.R()
                }
                Unit
            }
            15 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // The row uses G.i_2.b with rowAlignment and flag 54, and places the left icon
                    // before the label. Kind 16 builds the mirror order, with the right icon after
                    // the label.
                    val arrangement = G.i_2.b
                    val fullWidth = L0_2.c(baseModifier, 1.0f)
                    val rowPolicy = F0_2.a(arrangement, rowAlignment, composer, 54)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val rowModifier = z0.a_2.c(composer, fullWidth)
                    val nodeFactory = b1.h_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(rowPolicy, b1.h_2.f, composer)
                    l0.k.r(locals, b1.h_2.e, composer)
                    l0.k.k(composer, hash, b1.h_2.g)
                    l0.k.o(composer, b1.h_2.h)
                    l0.k.r(rowModifier, b1.h_2.d, composer)
                    BusComponents.BusIcon(IconDirection.LEFT, ColorGroup.left, null, 0, composer, 6)
                    val label = Ma.w_2.B(LazyModels.a.value as D, composer)
                    val labelStyle = (composer.j(Z2_2.a) as X2_2).k
                    // The label's modifier is G.c_2.r(baseModifier, 24f, 32f), the same one kind
                    // 16 gives its label.
                    q2_2.b(label, G.c_2.r(baseModifier, 24f, 32f), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 48, 0,
                        131068)
                    composer.p(true)
                } else {
                    composer.R()
                }
                Unit
            }
            16 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val fullWidth = L0_2.c(baseModifier, 1.0f)
                    // This row uses G.i_2.a and flag 48 in F0_2.a, where kind 15 uses G.i_2.b and
                    // 54.
                    val rowPolicy = F0_2.a(G.i_2.a, rowAlignment, composer, 48)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val rowModifier = z0.a_2.c(composer, fullWidth)
                    val nodeFactory = b1.h_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(rowPolicy, b1.h_2.f, composer)
                    l0.k.r(locals, b1.h_2.e, composer)
                    l0.k.k(composer, hash, b1.h_2.g)
                    l0.k.o(composer, b1.h_2.h)
                    l0.k.r(rowModifier, b1.h_2.d, composer)
                    val label = Ma.w_2.B(LazyModels.b.value as D, composer)
                    val labelStyle = (composer.j(Z2_2.a) as X2_2).k
                    q2_2.b(label, G.c_2.r(baseModifier, 24f, 32f), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 131068)
                    BusComponents.BusIcon(IconDirection.RIGHT, ColorGroup.right, null, 0, composer, 6)
                    composer.p(true)
                } else {
                    composer.R()
                }
                Unit
            }
            17 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // Reads the same LazyHandles.h() as kind 6 but uppercases with the root
                    // locale, not the locale from t1.c_2.a.
                    val str = Ma.w_2.B(LazyHandles.h(), composer).uppercase()
                    q2_2.b(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                Unit
            }
            18 -> {
                // Measures the child narrower by an inset on each side and reports the reduced width
                val scope = p1 as Z0.T_2
                val measurable = p2 as Z0.P_2
                val constraints = p3 as y1.a_2
                // The inset is converted through scope.m0 from j0.b_2.a and then doubled for both
                // sides, so an inset of 12 gives total 24.
                val inset = scope.m0(j0.b_2.a)
                val value = constraints.a
                val total = inset * 2
                // The constraints are passed to y1.b_2.i with total as the first argument and 0 as
                // the second, and kind 19 swaps them.
                val placeable = measurable.B(y1.b_2.i(total, 0, value))
                val height = placeable.A_3
                // The reported width is the placeable's width minus total, so a 300-wide child
                // with inset 12 reports 276. The height is passed through, and placement goes
                // through j0.a_2 with the inset and 1.
                scope.v(placeable.z - total, height, noAlignmentLines, j0.a_2(placeable, inset, 1))
            }
            19 -> {
                // Measures the child shorter by an inset on top and bottom and reports the reduced height
                val scope = p1 as Z0.T_2
                val measurable = p2 as Z0.P_2
                val constraints = p3 as y1.a_2
                // The same steps on the vertical axis, with the inset taken from j0.b_2.b.
                val inset = scope.m0(j0.b_2.b)
                val value = constraints.a
                val total = inset * 2
                val placeable = measurable.B(y1.b_2.i(0, total, value))
                // With an inset of 8 and a 100-tall placeable, the reported height is 84. The
                // width stays placeable.z, and j0.a_2 gets 0 where kind 18 passes 1.
                val height = placeable.A_3 - total
                scope.v(placeable.z, height, noAlignmentLines, j0.a_2(placeable, inset, 0))
            }
            20 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // Shows LazyHandles.w as it is, without uppercasing.
                    q2_2.b(Ma.w_2.B(LazyHandles.w.value as D, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                Unit
            }
            21 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val str = Ma.w_2.B(LazyModels.s.value as D, composer).uppercase()
                    q2_2.b(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                Unit
            }
            22 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val str = Ma.w_2.B(LazyProviders.m0.value as D, composer).uppercase()
                    // Uppercases LazyProviders.m0 with the root locale and passes the S_2.a color,
                    // which is read through composer.j.
                    q2_2.b(str, null, (composer.j(app.callbacks.T_2.a) as S_2).a, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0,
                        0, 262138)
                } else {
                    composer.R()
                }
                Unit
            }
            23 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val str = Ma.w_2.B(LazyProviders.t0.value as D, composer).uppercase()
                    q2_2.b(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                Unit
            }
            24 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // Draws z0_2.b with T4.c_2.t() and the LazyProviders.a() string, sized through
                    // L0_2.i with h0.r.e. G.c_2.d with size h0.r.f follows, and then the text,
                    // which uses the X2_2.j style.
                    z0_2.b(T4.c_2.t(), Ma.w_2.B(LazyProviders.a(), composer), L0_2.i(baseModifier, h0.r.e), 0L, composer, 0, 8)
                    G.c_2.d(composer, L0_2.i(baseModifier, h0.r.f))
                    val str = Ma.w_2.B(LazyProviders.b.value as D, composer).uppercase()
                    q2_2.b(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(Z2_2.a) as X2_2).j, composer, 0, 0,
                        131070)
                } else {
                    composer.R()
                }
                Unit
            }
            25 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // LazyProviders.c() is called as a function here, unlike the .value reads in
                    // the neighbouring kinds.
                    val str = Ma.w_2.B(LazyProviders.c(), composer).uppercase()
                    q2_2.b(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                Unit
            }
            26 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val str = Ma.w_2.B(LazyProviders.z0.value as D, composer).uppercase()
                    q2_2.b(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                Unit
            }
            27 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val str = Ma.w_2.B(LazyModels.q.value as D, composer).uppercase()
                    q2_2.b(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                Unit
            }
            28 -> {
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // The same locale-aware uppercasing as kind 6, applied to LazyHandles.f().
                    val str = Ma.w_2.B(LazyHandles.f(), composer).uppercase(t1.c_2.a.p().a().a)
                    q2_2.b(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                Unit
            }
            else -> {
                // Every kind not matched above, including negative ones, ends here and shows
                // LazyHandles.h() as it is; kinds 6 and 17 show the same source uppercased.
                val composer = p2 as u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    q2_2.b(Ma.w_2.B(LazyHandles.h(), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0,
                        0, 262142)
                } else {
                    composer.R()
                }
                Unit
            }
        }
    }
}
