/*
 * Renders one of two card layouts, chosen by the kind that the constructor sets. Kind 0 builds a
 * scrolling column with an uppercased bus card title, CardDetails for the summary and CardItems
 * for the card items of a BusUiState. Any other kind builds a box that holds a selection column
 * (title, InputField, and a row with a shown-or-hidden selection view and a button), plus a
 * clickable top-end icon when the icon state is VisibleCardIcon. Both constructors store their
 * arguments in the same six fields, and invoke casts those fields back according to kind. In both
 * branches, nothing is emitted unless composer.O returns true; otherwise composer.R is called.
 */
package app.bus.screens

import A.M_2
import A.g1_2
import A.w_2
import G.F0_2
import G.L0_2
import G.k0_2
import G.r
import G.s_2
import G.v_2
import Ma.D
import T4.InputField
import Y6.BusSelection
import app.ui.bustimings.SelectionContentLambda
import app.callbacks.S_2
import app.callbacks.T_2
import app.callbacks.m1_2
import app.callbacks.z0_2
import app.bus.compose.SectionTitle
import l0.g0_2
import l0.u_2
import m7.SelectionClickLambda
import o7.CardIconState
import o7.VisibleCardIcon
import o7.resolveIcon
import app.resources.CardStrings
import w7.InputState
import x.x_2

/**
 * Implements Function3, so an instance can be passed wherever a lambda taking (scope, composer,
 * changed) is expected.
 */
class BusCardContent : Function3<v_2, u_2, Int, Unit> {
    /**
     * Set to 0 by the BusUiState constructor and to 1 by the CardIconState constructor; invoke
     * treats every value other than 0 like 1.
     */
    @JvmField val kind: Int
    /**
     * Holds the g1_2 scroll value for kind 0, or the CardIconState for kind 1. onClick is the only
     * field with the same role in both kinds: it is the first InputState, passed to CardDetails or
     * InputField.
     */
    @JvmField val modifier: Any?
    @JvmField val state: Any?
    @JvmField val onClick: InputState
    /**
     * Holds the second InputState for kind 0, or the nullable BusSelection for kind 1.
     */
    @JvmField val onLongClick: Any?
    @JvmField val content: Function<*>
    /**
     * Holds the item content lambda for kind 0, or the g0_2 value that the icon click captures for
     * kind 1.
     */
    @JvmField val footer: Any?

    constructor(
        modifier: g1_2,
        state: BusUiState,
        onClick: InputState,
        onLongClick: InputState,
        content: Function2<*, *, *>,
        footer: Function3<*, *, *, *>
    ) {
        // Each argument lands in the field of the same name; it is the casts in invoke, not these
        // names, that define what each field means.
        kind = 0
        this.modifier = modifier
        this.state = state
        this.onClick = onClick
        this.onLongClick = onLongClick
        this.content = content
        this.footer = footer
    }

    override fun invoke(scope: v_2, composer: u_2, changed: Int) {
        when (kind) {
            0 -> {
                // These casts are safe to rely on only because kind is fixed at construction, so
                // each cast matches the shape that constructor stored.
                val scrollState = modifier as g1_2
                val uiState = state as BusUiState
                val secondInput = onLongClick as InputState
                val onContent = content as Function2<*, *, *>
                val itemContent = footer as Function3<*, *, *, *>
                // Worked mask: changed = 0x10 gives (changed and 0x11) = 16, so the second
                // argument is false; changed = 0x11 gives 17, and changed = 0 gives 0, so both
                // make it true.
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val arrangement = G.i_2.e
                    val base = z0.m_2.a
                    // The full-width modifier from L0_2.b(base, 1.0f) is combined with scrollState
                    // through w_2.n, with true as the last argument.
                    val columnModifier = w_2.n(L0_2.b(base, 1.0f), scrollState, true)
                    val columnPolicy = s_2.a(arrangement, z0.c_2.n, composer, 54)
                    // The key hash, locals and materialized modifier are all read before
                    // composer.a0, then applied to the node after it is created or reused.
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = z0.a_2.c(composer, columnModifier)
                    // Create or reuse the layout node and apply its properties
                    val factory = b1.h_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    // The node is configured in a fixed sequence of b1.h_2 setters: measure
                    // policy, locals, key hash, the h step, then the modifier. Every node in both
                    // files follows this same order.
                    l0.k.r(columnPolicy, b1.h_2.f, composer)
                    l0.k.r(locals, b1.h_2.e, composer)
                    l0.k.k(composer, keyHash, b1.h_2.g)
                    l0.k.o(composer, b1.h_2.h)
                    l0.k.r(materialized, b1.h_2.d, composer)
                    // The resource text is resolved and then uppercased, so the title always
                    // displays in upper case whatever the resource contains.
                    val title = Ma.w_2.B(CardStrings.busCardTitle.value as D, composer).uppercase()
                    // Only the second padding value is non-zero here (8f); kind 1 uses 12f in that
                    // slot.
                    SectionTitle(48, title, composer, G.c_2.u(L0_2.c(base, 1.0f), 0.0f, 8f, 0.0f, 0.0f, 13))
                    // CardDetails receives onClick first, then the InputState stored in the
                    // onLongClick field.
                    CardDetails(uiState.summary, onClick, secondInput, onContent, composer, 0)
                    CardItems(uiState.cardItems, itemContent, composer, 0)
                    // Balances the single composer.a0 in this branch, so the title, details and
                    // items must all be emitted before this call.
                    composer.p(true)
                } else {
                    composer.R()
                }
            }
            else -> {
                // In kind 1 the fields change role: state holds the input callback, content holds
                // the selection callback, and footer holds the value that the icon click captures.
                val iconState = modifier as CardIconState
                val onInput = state as Function1<*, *>
                val selection = onLongClick as BusSelection?
                val onSelect = content as Function1<*, *>
                val iconVisible = footer as g0_2
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // The outer node uses a non-column policy over z0.c_2.a. It contains the
                    // column and, after it, the optional icon, which is aligned to the top end.
                    val boxPolicy = G.n_2.d(z0.c_2.a, false)
                    val boxKeyHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val base = z0.m_2.a
                    val boxModifier = z0.a_2.c(composer, base)
                    val factory = b1.h_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = b1.h_2.f
                    l0.k.r(boxPolicy, setMeasurePolicy, composer)
                    val setLocals = b1.h_2.e
                    l0.k.r(boxLocals, setLocals, composer)
                    val boxKey: Int? = boxKeyHash
                    val setKeyHash = b1.h_2.g
                    l0.k.k(composer, boxKey, setKeyHash)
                    val applyKeyHash = b1.h_2.h
                    l0.k.o(composer, applyKeyHash)
                    val setModifier = b1.h_2.d
                    l0.k.r(boxModifier, setModifier, composer)
                    val centerHorizontally = z0.c_2.n
                    // The inner column uses arrangement G.i_2.g and horizontal centering. Its node
                    // setup repeats the outer one, except that the key hash goes through A.v_2.q.
                    val columnPolicy = s_2.a(G.i_2.g, centerHorizontally, composer, 54)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = z0.a_2.c(composer, base)
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(columnPolicy, setMeasurePolicy, composer)
                    l0.k.r(columnLocals, setLocals, composer)
                    A.v_2.q(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    l0.k.r(columnModifier, setModifier, composer)
                    val title = Ma.w_2.B(CardStrings.selectionCardTitle.value as D, composer).uppercase()
                    val weight = 1.0f
                    // This title uses selectionCardTitle with 12f in the padding slot where kind 0
                    // uses 8f.
                    SectionTitle(48, title, composer, G.c_2.u(L0_2.c(base, 1.0f), 0.0f, 12f, 0.0f, 0.0f, 13))
                    // InputField receives the InputState from onClick and the callback stored in
                    // the state field.
                    InputField(onClick, onInput, composer, 0)
                    val spaceBetween = G.i_2.f
                    val rowBase = L0_2.c(base, 1.0f)
                    val spacing = 8f
                    // Row padding puts spacing (8f) in the first, third and fourth slots and 0.0f
                    // in the second. With spaceBetween, the two children sit at opposite ends.
                    val rowModifier = G.c_2.u(rowBase, spacing, 0.0f, spacing, spacing, 2)
                    val rowPolicy = F0_2.a(spaceBetween, z0.c_2.k, composer, 54)
                    val rowKeyHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowMaterialized = z0.a_2.c(composer, rowModifier)
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    l0.k.r(rowPolicy, setMeasurePolicy, composer)
                    l0.k.r(rowLocals, setLocals, composer)
                    A.v_2.q(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    l0.k.r(rowMaterialized, setModifier, composer)
                    // Both the selection view and the button depend only on whether selection is
                    // null: a null selection hides the view and disables the button.
                    val visible = selection != null
                    if (!(1.0f > 0.0)) {
                        H.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The view and the button content below both come from SelectionContentLambda
                    // capturing the same selection; they differ only in the tag, 1 or 2.
                    x_2.b(
                        visible,
                        k0_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, false),
                        null,
                        null,
                        null,
                        t0.i_2.c(-249729817, SelectionContentLambda(selection, 1), composer),
                        composer,
                        1572870
                    )
                    // The click lambda is rebuilt when composer.h(selection) or
                    // composer.f(onSelect) reports a change, or when the stored value is the empty
                    // sentinel. Otherwise the stored SelectionClickLambda is reused.
                    val clickChanged = composer.h(selection) or composer.f(onSelect)
                    var clickAction = composer.L()
                    val empty = l0.p_2.a
                    if (clickChanged || clickAction == empty) {
                        clickAction = SelectionClickLambda(selection, onSelect)
                        composer.h0(clickAction)
                    }
                    // The same lambda object is handed to the button on every call until one of
                    // the checks above triggers a rebuild.
                    val onButtonClick = clickAction as Function0<*>
                    val enabled = selection != null
                    m1_2.b(
                        onButtonClick,
                        null,
                        enabled,
                        null,
                        null,
                        null,
                        null,
                        null,
                        t0.i_2.c(-785453873, SelectionContentLambda(selection, 2), composer),
                        composer,
                        805306368,
                        506
                    )
                    // This branch makes three composer.a0 calls (box, column, row), balanced by
                    // three composer.p(true) calls. These two close the row and then the column;
                    // the last closes the box after the icon, so the icon is a direct child of the
                    // box.
                    composer.p(true)
                    composer.p(true)
                    // The visible and hidden cases each open with their own composer.X key and
                    // close with composer.p(false). The keys must stay distinct, and each must
                    // stay paired with its p(false).
                    if (iconState is VisibleCardIcon) {
                        composer.X(96690075)
                        val spec = iconState.icon
                        // The image is looked up by the spec's group and name on every call. The
                        // tint is the color scheme's a value, read through composer.j(T_2.a).
                        val image = resolveIcon(spec.group, spec.name)
                        val description = spec.description
                        val tint = (composer.j(T_2.a) as S_2).a
                        val topEnd = z0.c_2.c
                        val aligned = r.b.e(topEnd)
                        // This lambda is created only when nothing is stored yet, with no key
                        // check. It therefore keeps the iconVisible it was first given, even if a
                        // later instance passes a different footer.
                        var onIconClick = composer.L()
                        if (onIconClick == empty) {
                            onIconClick = I.o_2(iconVisible, 17)
                            composer.h0(onIconClick)
                        }
                        // The icon is 24f in size and padded by spacing (8f). It is aligned with
                        // topEnd and clickable through onIconClick.
                        z0_2.b(
                            image,
                            description,
                            L0_2.i(G.c_2.q(M_2.b(aligned, false, null, onIconClick as Function0<*>, 15), spacing), 24f),
                            tint,
                            composer,
                            0,
                            0
                        )
                        composer.p(false)
                    } else {
                        composer.X(97301705)
                        composer.p(false)
                    }
                    composer.p(true)
                } else {
                    composer.R()
                }
            }
        }
    }

    constructor(
        modifier: CardIconState,
        onClick: InputState,
        state: Function1<*, *>,
        onLongClick: BusSelection?,
        content: Function1<*, *>,
        footer: g0_2
    ) {
        // The parameter order here differs from the first constructor (onClick comes second, state
        // third), but each value still goes to the field of the same name.
        kind = 1
        this.modifier = modifier
        this.onClick = onClick
        this.state = state
        this.onLongClick = onLongClick
        this.content = content
        this.footer = footer
    }

}
