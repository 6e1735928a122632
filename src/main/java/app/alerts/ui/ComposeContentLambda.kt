/*
 * Lets one class stand in for many three-argument callbacks: the index given at construction picks
 * the branch of invoke that runs on every call. Most branches cast p2 to u_2 and p3 to an Int,
 * call p2.O with bits of p3, and then either emit a string resolved through w_2.B or call p2.R().
 * Branches 14 to 17 place an icon and a text inside a row built by one fixed sequence of calls on
 * p2. Branch 15 keeps its icon in u0_2.f across calls, and branch 23 returns a computed value
 * instead of Unit.
 */
package app.alerts.ui

import G.F0_2
import G.H0_2
import G.I0_2
import G.L0_2
import G.r
import H0.Y_2
import Ma.w_2
import O0.A_2
import O0.J_2
import O0.o_2
import Z0.P_2
import Z0.g0_2
import app.bus.compose.BusComponents
import app.resources.LazyHandles
import app.resources.LazyProviders
import c6.u0_2
import com.google.android.gms.internal.measurement.c2_2
import app.callbacks.H1_2
import app.callbacks.R1_2
import app.callbacks.S_2
import app.callbacks.T_2
import app.callbacks.X2_2
import app.callbacks.Z2_2
import app.callbacks.q2_2
import app.callbacks.z0_2
import java.util.Locale
import kotlin.jvm.functions.Function3
import l0.h1_2
import l0.u_2
import l0.w0_2
import m1.O_2
import ui.settings.SettingsScreensKt
import x.y_2
import z0.m_2
import z0.p_2

/**
 * The index never changes, so an instance always takes the same branch; 0 to 23 have their own
 * branch and every other value, negatives included, falls to the else branch.
 */
class ComposeContentLambda(val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Every argument is cast with as, so a value of another type throws ClassCastException before
     * anything is emitted; all branches except 23 return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Read on every call but used only by branches 14 to 17, as the second argument of F0_2.a.
        val verticalAlignment: z0.g_2 = z0.c_2.k
        val baseModifier: m_2 = m_2.a
        return when (index) {
            0 -> {
                val p1 = p1 as I0_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                // p2.O gets bit 1 of p3 and a flag that is false only when, of bits 1 and 16, just
                // 16 is set. For example p3 = 16 gives 16 and 17 = 16, so p2.R() runs; p3 = 17 or
                // p3 = 0 makes the flag true. The same test recurs in every branch that takes an
                // Int flag except 18.
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    // The resolved text is the only content argument; the tail 0, 0, 262142 is
                    // repeated in branches 1 to 3, 9 to 13, 19 and 20.
                    q2_2.b(
                        w_2.B(
                            LazyHandles.resolveR0(),
                            p2
                        ), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, p2, 0, 0, 262142
                    )
                } else {
                    // Reached whenever p2.O returns false; nothing is resolved or emitted on this
                    // path.
                    p2.R()
                }
                Unit
            }

            // Same output as branch 13: both emit LazyProviders.resolveD() unchanged.
            1 -> {
                val p1 = p1 as I0_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    q2_2.b(
                        w_2.B(
                            LazyProviders.resolveD(),
                            p2
                        ), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, p2, 0, 0, 262142
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            2 -> {
                val p1 = p1 as I0_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    // Uppercasing with Locale.ROOT keeps the result independent of the device
                    // language, so a lowercase i never becomes the Turkish dotted capital.
                    val text = w_2.B(
                        LazyProviders.resolveD(),
                        p2
                    ).uppercase(Locale.ROOT)
                    q2_2.b(
                        text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, p2, 0, 0, 262142
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            3 -> {
                val p1 = p1 as I0_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    // The resource's value is read only on the path where p2.O returned true.
                    val resource = LazyHandles.lazyValue68
                    val text = w_2.B(resource.value, p2)
                        .uppercase(Locale.ROOT)
                    q2_2.b(
                        text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, p2, 0, 0, 262142
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            // Branches 4 to 7 differ only in the resource shown; each passes L0_2.c(baseModifier,
            // 1.0f) refined by G.c_2.s with 8, field a of the S_2 read through p2.j(T_2.a), and
            // the flags 48 and 0.
            4 -> {
                val p1 = p1 as J.l
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    val resource = LazyProviders.lazyValue19
                    BusComponents.UppercaseText(
                        w_2.B(resource.value, p2),
                        G.c_2.s(L0_2.c(baseModifier, 1.0f), 8, 0.0f, 2),
                        (p2.j(T_2.a) as S_2).a,
                        p2, 48, 0
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            5 -> {
                val p1 = p1 as J.l
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    val resource = LazyProviders.lazyValue25
                    BusComponents.UppercaseText(
                        w_2.B(resource.value, p2),
                        G.c_2.s(L0_2.c(baseModifier, 1.0f), 8, 0.0f, 2),
                        (p2.j(T_2.a) as S_2).a,
                        p2, 48, 0
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            6 -> {
                val p1 = p1 as J.l
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    val resource = LazyProviders.lazyValue27
                    BusComponents.UppercaseText(
                        w_2.B(resource.value, p2),
                        G.c_2.s(L0_2.c(baseModifier, 1.0f), 8, 0.0f, 2),
                        (p2.j(T_2.a) as S_2).a,
                        p2, 48, 0
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            7 -> {
                val p1 = p1 as J.l
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    val resource = LazyHandles.lazyValue06
                    BusComponents.UppercaseText(
                        w_2.B(resource.value, p2),
                        G.c_2.s(L0_2.c(baseModifier, 1.0f), 8, 0.0f, 2),
                        (p2.j(T_2.a) as S_2).a,
                        p2, 48, 0
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            // p1 is cast to I.d_2, but the header receives only the resolved text, p2 and 0.
            8 -> {
                val p1 = p1 as I.d_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    SettingsScreensKt.SettingsSectionHeader(
                        w_2.B(LazyHandles.lazyValue51.value, p2),
                        p2,
                        0
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            // Same output as branch 12: both resolve LazyHandles.resolveK2().
            9 -> {
                val p1 = p1 as I0_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    q2_2.b(
                        w_2.B(
                            LazyHandles.resolveK2(),
                            p2
                        ), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, p2, 0, 0, 262142
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            // Branches 10 and 11 differ only in the LazyHandles value they resolve.
            10 -> {
                val p1 = p1 as I0_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    val resource = LazyHandles.lazyValue46
                    q2_2.b(
                        w_2.B(resource.value, p2), null,
                        0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, p2, 0,
                        0, 262142
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            11 -> {
                val p1 = p1 as I0_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    val resource = LazyHandles.lazyValue08
                    q2_2.b(
                        w_2.B(resource.value, p2), null,
                        0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, p2, 0,
                        0, 262142
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            12 -> {
                val p1 = p1 as I0_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    q2_2.b(
                        w_2.B(
                            LazyHandles.resolveK2(),
                            p2
                        ), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, p2, 0, 0, 262142
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            13 -> {
                val p1 = p1 as I0_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    q2_2.b(
                        w_2.B(
                            LazyProviders.resolveD(),
                            p2
                        ), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, p2, 0, 0, 262142
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            // Branches 14, 16 and 17 share one layout: arrangement G.i_2.b with flag 54, then a
            // text followed by a 24-unit icon, both tinted H0.v_2.e.
            14 -> {
                val p1 = p1 as G.v_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    val arrangement: r = G.i_2.b
                    val rowModifier: p_2 = G.c_2.q(L0_2.c, 8)
                    val measurePolicy: H0_2 = F0_2.a(arrangement, verticalAlignment, p2, 54)
                    // Everything the row needs is computed before p2.a0(): the measure policy, the
                    // hash of p2.T, p2.l() and the modifier materialized from rowModifier.
                    val hashCode = p2.T.hashCode()
                    val localMap: w0_2 = p2.l()
                    val materialized: p_2 = z0.a_2.c(p2, rowModifier)
                    val factory: b1.g_2 = b1.h_2.b
                    // From here to p2.p(true) the steps repeat exactly in branches 15 to 17:
                    // p2.a0(), then p2.k(factory) when p2.S is true or p2.k0() otherwise, then the
                    // five l0.k calls, then the children; keep that order when editing.
                    p2.a0()
                    if (p2.S) {
                        p2.k(factory)
                    } else {
                        p2.k0()
                    }
                    // The five l0.k calls hand over, in turn, the measure policy, the local map,
                    // the hash, p2 alone and the materialized modifier, each with its own b1.h_2
                    // key.
                    l0.k.r(measurePolicy, b1.h_2.f, p2)
                    l0.k.r(localMap, b1.h_2.e, p2)
                    l0.k.k(p2, hashCode, b1.h_2.g)
                    l0.k.o(p2, b1.h_2.h)
                    l0.k.r(materialized, b1.h_2.d, p2)
                    val textModifier: p_2 = G.c_2.r(baseModifier, 16, 0)
                    // The same resolveC() string is resolved again below as the icon's
                    // description, so text and description always match.
                    val text = w_2.B(LazyProviders.resolveC(), p2)
                    val style: O_2 = (p2.j(Z2_2.a) as X2_2).i
                    val color = H0.v_2.e
                    // Unlike the plain text branches, this call also passes textModifier, the
                    // color and the style, with the tail 432, 0, 131064 shared by branches 14 to
                    // 17.
                    q2_2.b(
                        text,
                        textModifier, color, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, style,
                        p2, 432, 0, 131064
                    )
                    // Icon from G0.b_2.u() at 24 units in the same color as the text; the tail
                    // 3456, 0 is shared with the other row icons.
                    z0_2.b(
                        G0.b_2.u(),
                        w_2.B(
                            LazyProviders.resolveC(),
                            p2
                        ),
                        L0_2.i(baseModifier, 24), color, p2, 3456, 0
                    )
                    // Ends the span opened by p2.a0(); every row branch makes this call last on
                    // its true path.
                    p2.p(true)
                } else {
                    p2.R()
                }
                Unit
            }

            // Unlike the other row branches, this one uses arrangement G.i_2.a with flag 48 and
            // puts the icon before the text.
            15 -> {
                val p1 = p1 as G.v_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    val rowModifier: p_2 = G.c_2.q(L0_2.c, 8)
                    val measurePolicy: H0_2 = F0_2.a(G.i_2.a, verticalAlignment, p2, 48)
                    val hashCode = p2.T.hashCode()
                    val localMap: w0_2 = p2.l()
                    val materialized: p_2 = z0.a_2.c(p2, rowModifier)
                    val factory: b1.g_2 = b1.h_2.b
                    p2.a0()
                    if (p2.S) {
                        p2.k(factory)
                    } else {
                        p2.k0()
                    }
                    l0.k.r(measurePolicy, b1.h_2.f, p2)
                    l0.k.r(localMap, b1.h_2.e, p2)
                    l0.k.k(p2, hashCode, b1.h_2.g)
                    l0.k.o(p2, b1.h_2.h)
                    l0.k.r(materialized, b1.h_2.d, p2)
                    // The schedule icon is built once and cached
                    var icon: O0.f_2? = u0_2.f
                    // Built only while u0_2.f is still null; once stored below, later calls reuse
                    // the same icon without rebuilding it.
                    if (icon == null) {
                        // The four size arguments are all 24, matching the 0 to 24 range of the
                        // path coordinates below.
                        val builder = O0.e_2(
                            "Filled.Schedule", 24.0f, 24.0f, 24.0f, 24.0f,
                            0L, 0, false, 96
                        )
                        val emptyPath = J_2.a
                        val black = H0.v_2.b
                        val fill = Y_2(black)
                        // The outer contour uses coordinates from 2 to 22 around the centre (12,
                        // 12); after the first d() a second contour starts at (12, 20), and both
                        // go to the builder with one black fill.
                        val path: O0.g_2 = T0.a_2.j(11.99f, 2.0f)
                        path.e(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.m(4.47f, 10.0f, 9.99f, 10.0f)
                        path.e(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                        path.l(17.52f, 2.0f, 11.99f, 2.0f)
                        path.d()
                        path.k(12.0f, 20.0f)
                        path.f(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                        path.m(3.58f, -8.0f, 8.0f, -8.0f)
                        path.m(8.0f, 3.58f, 8.0f, 8.0f)
                        path.m(-3.58f, 8.0f, -8.0f, 8.0f)
                        path.d()
                        O0.e_2.d(builder, path.a, fill)
                        // The second group of nodes gets its own fill of the same black and is
                        // added after the outer path.
                        val handsFill = Y_2(black)
                        val nodes = ArrayList<Any>(32)
                        nodes.add(o_2(12.5f, 7.0f))
                        nodes.add(O0.m_2(11.0f))
                        nodes.add(A_2(6.0f))
                        nodes.add(O0.v_2(5.25f, 3.15f))
                        nodes.add(O0.v_2(0.75f, -1.23f))
                        nodes.add(O0.v_2(-4.5f, -2.67f))
                        nodes.add(O0.k.c)
                        O0.e_2.d(builder, nodes, handsFill)
                        // builder.e() yields the icon; storing it in u0_2.f is what lets the null
                        // check above skip this block next time.
                        icon = builder.e()
                        u0_2.f = icon
                    }
                    // resolveK() is resolved twice, for the icon description and for the text, so
                    // both always show the same string.
                    val description = w_2.B(
                        LazyHandles.resolveK(),
                        p2
                    )
                    val color = H0.v_2.e
                    z0_2.b(
                        icon, description,
                        L0_2.i(baseModifier, 24), color, p2, 3456, 0
                    )
                    val textModifier: p_2 = G.c_2.r(baseModifier, 16, 0)
                    q2_2.b(
                        w_2.B(
                            LazyHandles.resolveK(),
                            p2
                        ),
                        textModifier, color, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, (p2.j(Z2_2.a) as X2_2).i,
                        p2, 432, 0, 131064
                    )
                    p2.p(true)
                } else {
                    p2.R()
                }
                Unit
            }

            // Same as branch 17 except for the text resource; both use c2_2.j() as the icon,
            // described by LazyProviders.lazyValue46.
            16 -> {
                val p1 = p1 as G.v_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    val arrangement: r = G.i_2.b
                    val rowModifier: p_2 = G.c_2.q(L0_2.c, 8)
                    val measurePolicy: H0_2 = F0_2.a(arrangement, verticalAlignment, p2, 54)
                    val hashCode = p2.T.hashCode()
                    val localMap: w0_2 = p2.l()
                    val materialized: p_2 = z0.a_2.c(p2, rowModifier)
                    val factory: b1.g_2 = b1.h_2.b
                    p2.a0()
                    if (p2.S) {
                        p2.k(factory)
                    } else {
                        p2.k0()
                    }
                    l0.k.r(measurePolicy, b1.h_2.f, p2)
                    l0.k.r(localMap, b1.h_2.e, p2)
                    l0.k.k(p2, hashCode, b1.h_2.g)
                    l0.k.o(p2, b1.h_2.h)
                    l0.k.r(materialized, b1.h_2.d, p2)
                    val textModifier: p_2 = G.c_2.r(baseModifier, 16, 0)
                    val resource = LazyProviders.lazyValue47
                    val text = w_2.B(resource.value, p2)
                    val style: O_2 = (p2.j(Z2_2.a) as X2_2).i
                    val color = H0.v_2.e
                    q2_2.b(
                        text,
                        textModifier, color, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, style,
                        p2, 432, 0, 131064
                    )
                    z0_2.b(
                        c2_2.j(), w_2.B(
                            LazyProviders.lazyValue46.value, p2
                        ),
                        L0_2.i(baseModifier, 24), color, p2, 3456, 0
                    )
                    p2.p(true)
                } else {
                    p2.R()
                }
                Unit
            }

            17 -> {
                val p1 = p1 as G.v_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    val arrangement: r = G.i_2.b
                    val rowModifier: p_2 = G.c_2.q(L0_2.c, 8)
                    val measurePolicy: H0_2 = F0_2.a(arrangement, verticalAlignment, p2, 54)
                    val hashCode = p2.T.hashCode()
                    val localMap: w0_2 = p2.l()
                    val materialized: p_2 = z0.a_2.c(p2, rowModifier)
                    val factory: b1.g_2 = b1.h_2.b
                    p2.a0()
                    if (p2.S) {
                        p2.k(factory)
                    } else {
                        p2.k0()
                    }
                    l0.k.r(measurePolicy, b1.h_2.f, p2)
                    l0.k.r(localMap, b1.h_2.e, p2)
                    l0.k.k(p2, hashCode, b1.h_2.g)
                    l0.k.o(p2, b1.h_2.h)
                    l0.k.r(materialized, b1.h_2.d, p2)
                    val textModifier: p_2 = G.c_2.r(baseModifier, 16, 0)
                    val resource = LazyHandles.lazyValue55
                    val text = w_2.B(resource.value, p2)
                    val style: O_2 = (p2.j(Z2_2.a) as X2_2).i
                    val color = H0.v_2.e
                    q2_2.b(
                        text,
                        textModifier, color, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, style,
                        p2, 432, 0, 131064
                    )
                    z0_2.b(
                        c2_2.j(), w_2.B(
                            LazyProviders.lazyValue46.value, p2
                        ),
                        L0_2.i(baseModifier, 24), color, p2, 3456, 0
                    )
                    p2.p(true)
                } else {
                    p2.R()
                }
                Unit
            }

            // The only branch that merges its own bit into the flags before testing them.
            18 -> {
                val p1 = p1 as H1_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                var changed = p3
                // When neither bit 2 nor bit 4 is set, 4 is added if p2.f(p1) returns true and 2
                // otherwise. For example p3 = 0 with p2.f true gives 4, and 4 and 19 = 0 is not
                // 18, so content is emitted; p3 = 18 skips the merge and 18 and 19 = 18 makes the
                // flag false.
                if (changed and 6 == 0) {
                    changed = changed or (if (p2.f(p1)) 4 else 2)
                }
                if (p2.O(changed and 1, changed and 19 != 18)) {
                    val colorsLocal: h1_2 = T_2.a
                    val containerColor = (p2.j(colorsLocal) as S_2).q
                    // Only changed and 14 is passed on; p1 comes first, followed by fields r, q
                    // and a of the S_2 read from the same local, with q as containerColor.
                    R1_2.c(
                        p1, null, null, (p2.j(colorsLocal) as S_2).r,
                        containerColor, (p2.j(colorsLocal) as S_2).a, 0L, 0L, p2,
                        changed and 14, 398
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            // Same output as branch 20: both uppercase the resolveY() string with Locale.ROOT.
            19 -> {
                val p1 = p1 as I0_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    val resource = LazyHandles.resolveY()
                    val text = w_2.B(resource, p2).uppercase(
                        Locale.ROOT
                    )
                    q2_2.b(
                        text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, p2, 0, 0, 262142
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            20 -> {
                val p1 = p1 as I0_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    val resource = LazyHandles.resolveY()
                    val text = w_2.B(resource, p2).uppercase(
                        Locale.ROOT
                    )
                    q2_2.b(
                        text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, p2, 0, 0, 262142
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            21 -> {
                val p1 = p1 as I0_2
                val p2 = p2 as u_2
                val p3 = p3 as Int
                if (p2.O(p3 and 1, p3 and 17 != 16)) {
                    val resource = LazyProviders.lazyValue01
                    // Unlike branches 0 to 13, this call also passes style field i of X2_2 and
                    // ends with 131070 instead of 262142.
                    q2_2.b(
                        w_2.B(resource.value, p2), null, 0L, 0L, null,
                        0L, null, 0L, 0, false, 0, 0,
                        (p2.j(Z2_2.a) as X2_2).i,
                        p2, 0, 0, 131070
                    )
                } else {
                    p2.R()
                }
                Unit
            }

            // No p2.O test here: the u0_2.y() icon is emitted on every call at 36 units with no
            // description; p3 is cast but its value is not read.
            22 -> {
                val p1 = p1 as y_2
                val p2 = p2 as u_2
                p3 as Int
                val icon = u0_2.y()
                val color = H0.v_2.b
                z0_2.b(
                    icon, null, L0_2.i(baseModifier, 36),
                    color, p2, 3504, 0
                )
                Unit
            }

            // The only branch that returns a value; its arguments are cast to Z0.T_2, P_2 and
            // y1.a_2.
            23 -> {
                val p1 = p1 as Z0.T_2
                val p2 = p2 as P_2
                val p3 = p3 as y1.a_2
                // p2.B receives field a of p3, and the resulting placeable supplies width z and
                // height A_3.
                val placeable: g0_2 = p2.B(p3.a)
                // Reported height is half of the measured height
                val height = (placeable.A_3 * 0.5f).toInt()
                val width = placeable.z
                val placement = A.H0_2(placeable, 12)
                // Returns straight from invoke with the result of p1.v, passing the width
                // unchanged, the halved height, u9.f_2.z and the A.H0_2 built from the placeable
                // with 12.
                return p1.v(width, height, u9.f_2.z, placement)
            }

            else -> {
                // Every index outside 0 to 23 lands here; with no p2.O test the text is emitted on
                // every call, tinted with field f of S_2 and styled with field k of X2_2.
                val p1 = p1 as y_2
                val p2 = p2 as u_2
                p3 as Int
                q2_2.b(
                    w_2.B(
                        LazyProviders.lazyValue38.value, p2
                    ), null, (p2.j(T_2.a) as S_2).f, 0L,
                    null, 0L, null, 0L, 0, false, 0, 0,
                    (p2.j(Z2_2.a) as X2_2).k,
                    p2, 0, 0, 131066
                )
                Unit
            }
        }
    }
}
