/*
 * Runs one of many two-argument bodies through a single Function2, chosen by caseId; any id
 * outside 0 to 28 falls to the final branch. Each body casts capturedA and capturedB to the types
 * it expects and then treats p1 and p2 as its own arguments, so a mismatched caseId and captures
 * fail with ClassCastException. Most bodies take p1 as an l0.u_2 and forward both captures to
 * another function. A few compute results instead: grid cell sizes, a float accumulator, a
 * directions URL and slot cleanup. Several read composer.L(), compare it with emptySlot, and build
 * and store a replacement through composer.h0 only when needed.
 */
package app.dispatch

import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.textclassifier.TextClassification
import com.google.android.gms.internal.ads.F4_2
import com.google.android.gms.internal.measurement.I1_2
import app.callbacks.C1_2
import app.callbacks.m1_2
import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlin.jvm.internal.Ref

// Several two-argument lambdas share this class; caseId selects which body runs.
class LambdaDispatcher(val caseId: Int, val capturedA: Any?, val capturedB: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Drops the unused Int and reorders the other arguments into the primary constructor, so
     * callers may pass the captures around the id.
     */
    constructor(capturedA: Any?, @Suppress("UNUSED_PARAMETER") ignored: Int, caseId: Int, capturedB: Any?) : this(caseId, capturedA, capturedB)

    /**
     * Fixes caseId to 24 and stores formatter as capturedA and openUrl as capturedB, the order
     * that case 24 casts them back in.
     */
    constructor(openUrl: Function1<*, *>, formatter: X.t_2) : this(24, formatter, openUrl)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Read once per call and used by the bodies that test a value from composer.L() by
        // identity to decide whether to rebuild it.
        val emptySlot = l0.p_2.a
        return when (caseId) {
            // p2 is cast to Int only to check its type; a non-Int argument throws
            // ClassCastException before any forwarding happens.
            0  -> { val modifier = capturedA as z0.p_2; val content = capturedB as Function1<*, *>; val composer = p1 as l0.u_2; p2 as Int; A.w_2.b(modifier, content, composer, l0.k.v(1)); Unit }
            1  -> { val soundManager = capturedA as B.f_2; val sound = capturedB as B.d_2; val composer = p1 as l0.u_2; p2 as Int; soundManager.a(sound, composer, l0.k.v(1)); Unit }
            // Moves the stored float by the eased step rather than jumping to x: with last 10 and
            // x 16 the stored value becomes animation.a(6) + 10. p2 is type-checked but unused.
            2  -> { val previous = capturedA as Ref.FloatRef; val animation = capturedB as C.D0_2; run { val x = p1 as Float; p2 as Float; val last = previous.element; previous.element = animation.a(x - last) + last }; Unit }
            3  -> { val selector = capturedA as List<*>; val onItemSelected = capturedB as Collection<*>; val composer = p1 as l0.u_2; p2 as Int; La.b_2.c(selector, onItemSelected, composer, l0.k.v(1)); Unit }
            4  -> { val frameCalculator = capturedA as w0.c_2; val confidence = capturedB as t0.d_2; val composer = p1 as l0.u_2; p2 as Int; M5.b_2.d(frameCalculator, confidence, composer, l0.k.v(1)); Unit }
            // Returns the value of A.c_2 rather than Unit, so callers of this case get the
            // computed cell layout.
            5  -> { val gridCells = capturedA as J.a_2; val horizontalArrangement = capturedB as G.f_2; val density = p1 as y1.c_2; val constraints = p2 as y1.a_2
                // Calls F.a_2.a with a message when the width from the constraints is
                // Int.MAX_VALUE, since a column count cannot be derived from an unbounded width.
                if (y1.a_2.h(constraints.a) == Int.MAX_VALUE) { F.a_2.a("LazyVerticalGrid's width should be bound by parent.") }
                val width = y1.a_2.h(constraints.a); val spacing = density.m0(horizontalArrangement.a())
                // Fits as many columns of at least the cell size as the width allows, never fewer
                // than one: width 101, spacing 4 and cell size 20 give (105) / (24) = 4 columns.
                val columns: Int = Math.max((width + spacing) / (density.m0(gridCells.a) + spacing), 1)
                val totalHorizontalSpacing = (columns - 1) * spacing; val availableSize = width - totalHorizontalSpacing
                // Continuing that example, the spacing takes 3 × 4 = 12, leaving 89; the base size
                // is 22 with remainder 1.
                val baseItemSize = availableSize / columns; val remainder = availableSize % columns
                // The first remainder columns each get one extra pixel so the sizes sum to
                // availableSize exactly, giving 23, 22, 22, 22 in the example.
                val cellSizes = u9.e_2.M0(List(columns) { index -> (if (index < remainder) 1 else 0) + baseItemSize })
                val cellPositions = IntArray(cellSizes.size)
                // horizontalArrangement fills cellPositions from the sizes, always laid out left
                // to right whatever the layout direction.
                horizontalArrangement.b(density, width, cellSizes, y1.m_2.Ltr, cellPositions)
                A.c_2(21, cellSizes, cellPositions, false)
            }
            6  -> { val itemProvider = capturedA as K.H_2; val listNodeParams = capturedB as K.G_2; val composer = p1 as l0.u_2; val changed = p2 as Int
                // changed bits 0 and 1 drive the check: changed 2 gives (0, false), changed 3
                // gives (1, true); when composer.O returns false the body is skipped via
                // composer.R().
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val provider = itemProvider.b.c() as K.I_2; var index = listNodeParams.c; val key = listNodeParams.a
                    // The cached index is trusted only while it is in range and the provider still
                    // has this key there; otherwise the key is searched again, and the cache is
                    // updated only when the search finds it, never with -1.
                    if (index >= provider.a() || provider.b(index) != key) { index = provider.e(key); if (index != -1) { listNodeParams.c = index } }
                    // Each branch calls composer.X with its own number and both reach the same
                    // composer.p(false), so the group opened is always closed.
                    if (index != -1) { composer.X(-1664741271); K.q_2.d(provider, itemProvider.a, index, listNodeParams.a, composer, 0) } else { composer.X(-1668376610) }
                    composer.p(false); val paramsChanged = composer.h(listNodeParams); var onDispose = composer.L()
                    // The remembered callback is rebuilt only when listNodeParams differs per
                    // composer.h or nothing was stored yet, then handed to l0.O_2.b together with
                    // the key.
                    if (paramsChanged || onDispose === emptySlot) { onDispose = A.C_2(listNodeParams, 15); composer.h0(onDispose) }
                    l0.O_2.b(key, onDispose as Function1<*, *>, composer)
                } else { composer.R() }
                Unit
            }
            // Wraps the provider and the measure scope together and returns whatever
            // measurePolicy.a produces for the raw constraint value.
            7  -> { val itemProvider = capturedA as K.H_2; val measurePolicy = capturedB as K.M_2; val scope = p1 as Z0.r0_2; val constraints = p2 as y1.a_2; measurePolicy.a(K.N_2(itemProvider, scope), constraints.a) }
            8  -> { val itemPlacement = capturedA as t0.d_2; val pageScroller = capturedB as K.k0_2; val composer = p1 as l0.u_2; val changed = p2 as Int; if (composer.O(changed and 1, (changed and 3) != 2)) { itemPlacement.g(pageScroller, composer, 0) } else { composer.R() }; Unit }
            // contentInsets is read once and used both in the property updates and to build the
            // value passed with body at the end.
            9  -> { val parameters = capturedA as S6.X_2; val contentInsets = parameters.c; val body = capturedB as Function2<*, *, *>
                val composer = p1 as l0.u_2; val changed = p2 as Int; val shouldCompose = composer.O(changed and 1, (changed and 3) != 2); val applier = composer.a
                if (shouldCompose) {
                    composer.X(-1929098053); val mapApplier = applier as S6.r; val map = mapApplier.C; val mapView: View = mapApplier.D
                    // The accessibility change is made only when parameters.a holds true; a false
                    // value leaves the view's setting untouched.
                    if (parameters.a.value as Boolean) { mapView.importantForAccessibility = 4 }
                    val density = composer.j(c1.k0_2.h) as y1.c_2; val layoutDirection = composer.j(c1.k0_2.n) as y1.m_2
                    // Uses non-short-circuit or, so all four composer checks run on every pass
                    // even after one has already reported a change.
                    val update = composer.f(parameters) or composer.h(map) or composer.f(density) or composer.d(layoutDirection.ordinal)
                    var factory = composer.L()
                    // The factory closes over parameters, map, density and layout direction, so it
                    // is rebuilt whenever any of the four checks reports a change.
                    if (update || factory === emptySlot) { factory = S6.T_2(parameters, map, density, layoutDirection, 0); composer.h0(factory) }
                    val nodeFactory = factory as Function0<*>
                    if (applier !is S6.r) { l0.k.l() }
                    composer.S(null, 125, 1, null); composer.r_2 = true
                    // When composer.S is true the node is created through nodeFactory with
                    // composer.k; otherwise composer.k0() runs, and the property updates below
                    // apply in both cases.
                    if (composer.S) { composer.k(nodeFactory) } else { composer.k0() }; l0.k.u(density, S6.V_2.A, composer)
                    l0.k.u(layoutDirection, S6.V_2.C, composer)
                    // Each l0.k.u or l0.k.r call pairs a value with an updater object; the S6.U_2
                    // updaters all hold map and differ only by their Int.
                    l0.k.u(parameters.b.value as String?, S6.V_2.D, composer)
                    l0.k.u(parameters.d.value as G.u0_2?, S6.U_2(map, 16), composer); if (parameters.e.value != null) throw ClassCastException()
                    l0.k.r(null, S6.U_2(map, 17), composer)
                    parameters.a(); l0.k.r(false, S6.U_2(map, 18), composer)
                    parameters.a(); l0.k.r(false, S6.U_2(map, 19), composer)
                    l0.k.r(parameters.a().a, S6.U_2(map, 20), composer)
                    parameters.a(); l0.k.r(false, S6.U_2(map, 21), composer)
                    parameters.a(); l0.k.r(null, S6.U_2(map, 0), composer)
                    l0.k.r(parameters.a().b, S6.U_2(map, 1), composer)
                    l0.k.r(parameters.a().c, S6.U_2(map, 2), composer)
                    l0.k.r(parameters.a().d, S6.U_2(map, 3), composer)
                    l0.k.r(parameters.a().e, S6.U_2(map, 4), composer)
                    l0.k.r(parameters.h.value as Int?, S6.U_2(map, 5), composer)
                    parameters.b(); l0.k.r(true, S6.U_2(map, 6), composer)
                    parameters.b(); l0.k.r(true, S6.U_2(map, 7), composer)
                    parameters.b(); l0.k.r(true, S6.U_2(map, 8), composer)
                    parameters.b(); l0.k.r(true, S6.U_2(map, 9), composer)
                    parameters.b(); l0.k.r(true, S6.U_2(map, 10), composer)
                    parameters.b(); l0.k.r(true, S6.U_2(map, 11), composer)
                    parameters.b(); l0.k.r(true, S6.U_2(map, 12), composer)
                    parameters.b(); l0.k.r(true, S6.U_2(map, 13), composer)
                    l0.k.r(parameters.b().a, S6.U_2(map, 14), composer)
                    parameters.b(); l0.k.r(true, S6.U_2(map, 15), composer)
                    // The two composer.p calls close the node and the group opened above before
                    // body is composed with the value derived from contentInsets.
                    l0.k.u(contentInsets.value as S6.g_2?, S6.V_2.B, composer); composer.p(true); composer.p(false); I1_2.c(0, composer); l0.k.a(S6.h_2.a.a(contentInsets.value as S6.g_2?), body, composer, 8)
                } else { composer.R() }
                Unit
            }
            10 -> { val property = capturedA as MutablePropertyReference0Impl; val onChange = capturedB as Function0<*>; val composer = p1 as l0.u_2; p2 as Int; I1_2.a(property, onChange, composer, l0.k.v(1)); Unit }
            11 -> { val path = capturedA as V.e_2; val viewModel = capturedB as R.g_2; val composer = p1 as l0.u_2; val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val pathChanged = composer.f(path); var dataState = composer.L()
                    // The holder is recreated only when path changes per composer.f, so later
                    // passes read the same holder and only its value varies.
                    if (pathChanged || dataState === emptySlot) { dataState = l0.k.h(A.d0(0, path, V.e_2::class.java, "data", "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0, 5)); composer.h0(dataState) }
                    T.k.a(viewModel, (dataState as l0.g1_2).value as R.c_2, composer, 0)
                } else { composer.R() }
                Unit
            }
            12 -> { val viewModel2 = capturedA as R.g_2; val stockCard = capturedB as R.c_2; val composer = p1 as l0.u_2; p2 as Int; T.k.a(viewModel2, stockCard, composer, l0.k.v(1)); Unit }
            13 -> { val iconContent = capturedA as T.r; val drawable = capturedB as Drawable; val composer = p1 as l0.u_2; p2 as Int; iconContent.a(drawable, composer, l0.k.v(49)); Unit }
            14 -> { val bundle = capturedA as Z.a0_2; val scope = capturedB as Q9.G_2
                run { val sharedPrefs = p1 as Q.a_2; val activity = p2 as Context
                    val editable = bundle.j(); val configuration = bundle.m(); val packageName = configuration?.A; val packageNameToTag = bundle.v
                    // textSelection packs two Ints in one Long: the high 32 bits give the start
                    // and the low 32 bits the end, so 0x0000000500000009 yields 5 and 9, each
                    // mapped through offsetMapping.b before forming the range.
                    val textToAnnotate: m1.N_2?; if (packageNameToTag != null) { val textSelection = packageNameToTag.a; val offsetMapping = bundle.b; val mappedRange = m1.E_2.b(offsetMapping.b((textSelection shr 32).toInt()), offsetMapping.b((textSelection and 0xffffffffL).toInt())); textToAnnotate = m1.N_2(mappedRange) } else textToAnnotate = null
                    val tcRef = bundle.i; val currentTc = A7.e_2(bundle, scope, activity, 10)
                    // The classification path needs API 28 or later plus a package name, a mapped
                    // range and a Z.r reference; otherwise only currentTc.h runs, followed by
                    // P.b_2.a when both the package and range exist.
                    if (Build.VERSION.SDK_INT >= 28 && packageName != null && textToAnnotate != null && tcRef != null && tcRef is Z.r) {
                        val textByteRange = textToAnnotate.a; val tc = tcRef.h; val tcAtom = tcRef.e; var textClassification: TextClassification? = null
                        // A stored request is reused only if its range and package match this
                        // call; tcAtom.i(null) runs whenever tcAtom.d() held, matching or not.
                        if (tcAtom.d()) { val currentReq = tcRef.g.value as Z.Q_2?; textClassification = if (currentReq != null && m1.N_2.b(textByteRange, currentReq.b) && packageName == currentReq.a) currentReq.c else null; tcAtom.i(null) }
                        if (textClassification == null) { currentTc.h(sharedPrefs) } else {
                            // With actions, an item with index 0 is added first; without actions,
                            // one with index -1 is added only if there is an icon or label and
                            // also an intent or click listener.
                            if (!textClassification.actions.isEmpty()) { val textTransformation = R.h_2(tc, textClassification, 0); val outputSize = sharedPrefs.a; outputSize.g(textTransformation) }
                            else if ((textClassification.icon != null || !TextUtils.isEmpty(textClassification.label)) && (textClassification.intent != null || textClassification.onClickListener != null)) { val textTransformation = R.h_2(tc, textClassification, -1); val outputSize = sharedPrefs.a; outputSize.g(textTransformation) }
                            currentTc.h(sharedPrefs); val actionList: List<RemoteAction> = textClassification.actions; val size = actionList.size
                            var localIndex = 0
                            // E6.p_2.y runs for every action, but items are added only from index
                            // 1 on, since index 0 was added before currentTc.h.
                            while (localIndex < size) { E6.p_2.y(actionList[localIndex]); if (localIndex > 0) { val actionItem = R.h_2(tc, textClassification, localIndex); val menu = sharedPrefs.a; menu.g(actionItem) }; localIndex++ }
                        }
                        P.b_2.a(sharedPrefs, activity, editable, packageName, textToAnnotate.a)
                    } else { currentTc.h(sharedPrefs); if (packageName != null && textToAnnotate != null) { P.b_2.a(sharedPrefs, activity, editable, packageName, textToAnnotate.a) } }
                }
                Unit
            }
            // Pushes both floats into the font's two fields and records the first as the latest
            // width in widthResult.
            15 -> { val transformedText = capturedA as a0.l; val widthResult = capturedB as Ref.FloatRef; val value = p1 as Float; val scaledFontSize = p2 as Float; val intrinsicCharacterFont = transformedText.a; intrinsicCharacterFont.j.i(value); intrinsicCharacterFont.k_2.i(scaledFontSize); widthResult.element = value; Unit }
            16 -> { val target = capturedA as String; val position = capturedB as a7.i_2; val composer = p1 as l0.u_2; p2 as Int; G3.a_2.a(target, position, composer, l0.k.v(49)); Unit }
            17 -> { val rightImage = capturedA as o4.e_2; val leftImage = capturedB as t0.d_2; val composer = p1 as l0.u_2; val changed = p2 as Int; if (composer.O(changed and 1, (changed and 3) != 2)) { l0.k.a(a7.m_2.a.a(rightImage), t0.i_2.c(121521459, G.I_2(leftImage, 3, 0.toByte()), composer), composer, 56) } else { composer.R() }; Unit }
            18 -> { val firstState = capturedA as l0.g0_2; val secondState = capturedB as l0.g0_2; val composer = p1 as l0.u_2; val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.L()
                    // No change check guards this: the callback is built once, so the two states
                    // it captures the first time stay in use on later passes.
                    if (onClick === emptySlot) { onClick = A.x_2(26, firstState, secondState); composer.h0(onClick) }
                    m1_2.k(onClick as Function0<*>, null, false, null, null, null, b7.i_2.i, composer, 805306374, 510)
                } else { composer.R() }
                Unit
            }
            19 -> { val item = capturedA as W6.a_2; val onClick = capturedB as Function0<*>; val composer = p1 as l0.u_2; p2 as Int; f7.w_2.h(item, onClick, composer, l0.k.v(49)); Unit }
            20 -> { val title = capturedA as String; val item = capturedB as W6.b_2; val composer = p1 as l0.u_2; p2 as Int; f7.w_2.g(title, item, composer, l0.k.v(1)); Unit }
            21 -> { val item = capturedA as f7.m_2; val onSelect = capturedB as Function1<*, *>; val composer = p1 as l0.u_2; p2 as Int; f7.w_2.j(item, onSelect, composer, l0.k.v(1)); Unit }
            22 -> { val content = capturedA as h0.a0_2; val modifier = capturedB as A0.b_2; val composer = p1 as l0.u_2; p2 as Int; content.a(modifier, composer, l0.k.v(1)); Unit }
            23 -> { val content = capturedA as h0.e0; val state = capturedB as C1_2; val composer = p1 as l0.u_2; p2 as Int; content.a(state, composer, l0.k.v(1)); Unit }
            // With place ids A and B the query ends in origin_place_id=A, destination_place_id=B
            // and travelmode=transit; only the id fields go in unformatted, the two location
            // values pass through formatter.h first.
            24 -> { val openUrl = capturedB as Function1<String, Any?>; val formatter = capturedA as X.t_2; val origin = p1 as l8.g_2; val destination = p2 as l8.g_2; val originParam = "&origin=${formatter.h(origin.a)}"; val destinationParam = "&destination=${formatter.h(destination.a)}"; val placeIds = "&origin_place_id=${origin.e}&destination_place_id=${destination.e}"; val url = "https://www.google.com/maps/dir/?api=1$originParam$destinationParam$placeIds"; openUrl(url + "&travelmode=transit"); Unit }
            25 -> { val changeList = capturedA as F4_2; val slots = capturedB as l0.U0_2; val index = p1 as Int; val slot = p2
                // Slots of type l0.l are collected into changeList.f; l0.N0_2 slots and any type
                // not listed are left alone.
                if (slot is l0.l) { val node = slot; val nodes = changeList.f as n0.e_2; nodes.b(node) }
                else if (slot !is l0.N0_2) {
                    // For both handled kinds l0.v_2.d runs with the slot's index first, then the
                    // kind-specific call on changeList or the slot itself.
                    if (slot is l0.J0_2) { l0.v_2.d(slots, index, slot); changeList.e(slot) }
                    else if (slot is l0.A0_2) { l0.v_2.d(slots, index, slot); slot.d() }
                }
                Unit
            }
            26 -> { val item = capturedA as N7.h_2; val onSelect = capturedB as Function1<*, *>; val composer = p1 as l0.u_2; p2 as Int; u3.s_2.a(item, onSelect, composer, l0.k.v(1)); Unit }
            27 -> { val gameId = capturedA as n7.g_2; val onBidClick = capturedB as Function1<*, *>; val composer = p1 as l0.u_2; p2 as Int; n7.b_2.d(gameId, onBidClick, composer, l0.k.v(1)); Unit }
            28 -> { val result = capturedA as b8.e_2; val onDismiss = capturedB as Function0<*>; val composer = p1 as l0.u_2; val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Only a b8.c_2 result shows the dismiss control; any other result opens and
                    // closes an empty group.
                    if (result is b8.c_2) { composer.X(-45778978); m1_2.k(onDismiss, null, false, null, null, null, p7.a_2.a, composer, 805306368, 510); composer.p(false) }
                    else { composer.X(-45603115); composer.p(false) }
                } else { composer.R() }
                Unit
            }
            else -> { val messageList = capturedA as List<*>; val openUrl = capturedB as Function1<*, *>; val composer = p1 as l0.u_2; p2 as Int; B5.b_2.f(messageList, openUrl, composer, l0.k.v(7)); Unit }
        }
    }
}
