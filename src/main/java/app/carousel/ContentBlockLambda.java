/*
 * Deferred call that renders either a horizontal list or a button, chosen by kind, which the two
 * constructors set to 0 or 1. Both forms share one set of generic fields whose types depend on
 * kind, so each branch of invoke casts them back to what its constructor stored. The composer
 * comes from the first argument and the integer argument is only null-checked. Flags get bit 0 set
 * and go through ComposerUtils.updateChangedFlags, while flagsMask passes unchanged.
 */
package app.carousel;

import app.callbacks.ButtonColors;
import app.callbacks.ButtonElevation;
import app.callbacks.Buttons;
import app.dispatch.BorderStroke;
import app.dispatch.OverscrollEffect;
import app.foundation.HorizontalArrangement;
import app.foundation.ListItemState;
import app.graphics.PainterSource;
import app.lambdas.FlingBehavior;
import app.lists.ListLayouts;
import app.runtime.Composer;
import app.runtime.ComposerUtils;
import app.ui.ComposeModifier;
import app.ui.VerticalAlignment;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContentBlockLambda implements Function2 {
    /**
     * 0 for the list constructor and 1 for the button constructor; invoke treats every non-zero
     * value as the button.
     */
    public final int kind;
    public final Object target;
    public final int flags;
    public final int flagsMask;
    public final ComposeModifier modifier;
    public final Object windowInsets;
    public final Object shape;
    public final Object colors;
    public final Object border;
    public final Function onClick;
    public final boolean enabled;
    public final ListItemState scrollState;

    // kind 0: horizontal list
    public ContentBlockLambda(ComposeModifier modifier, Agent state, ListItemState padding,
                              HorizontalArrangement arrangement, VerticalAlignment alignment, FlingBehavior fling,
                              boolean enabled, OverscrollEffect overscroll, Function1 content, int flags, int flagsMask) {
        this.kind = 0;
        this.modifier = modifier;
        this.target = state;
        this.scrollState = padding;
        this.windowInsets = arrangement;
        this.shape = alignment;
        this.colors = fling;
        this.enabled = enabled;
        this.border = overscroll;
        this.onClick = content;
        this.flags = flags;
        this.flagsMask = flagsMask;
    }

    // kind 1: button
    public ContentBlockLambda(Function0 click, ComposeModifier modifier, boolean enabled, PainterSource painter,
                              ButtonColors buttonColors, ButtonElevation elevation, BorderStroke borderStroke,
                              ListItemState padding, Function3 content, int flags, int flagsMask) {
        this.kind = 1;
        this.target = click;
        this.modifier = modifier;
        this.enabled = enabled;
        this.windowInsets = painter;
        this.shape = buttonColors;
        this.colors = elevation;
        this.border = borderStroke;
        this.scrollState = padding;
        this.onClick = content;
        this.flags = flags;
        this.flagsMask = flagsMask;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                // These casts must mirror the list constructor; a different type stored in any
                // shared field would fail here with ClassCastException.
                Agent state = (Agent) target;
                HorizontalArrangement arrangement = (HorizontalArrangement) windowInsets;
                VerticalAlignment alignment = (VerticalAlignment) shape;
                FlingBehavior fling = (FlingBehavior) colors;
                OverscrollEffect overscroll = (OverscrollEffect) border;
                Function1 function = (Function1) onClick;
                Composer composer = (Composer) o1;
                ((Integer) o2).getClass();
                int v = ComposerUtils.updateChangedFlags(flags | 1);
                // Arguments follow ListLayouts.horizontalList: the stored values, then the
                // composer, the normalized flags and the raw mask.
                ListLayouts.horizontalList(
                        modifier,
                        state,
                        scrollState,
                        arrangement,
                        alignment,
                        fling,
                        enabled,
                        overscroll,
                        function,
                        composer,
                        v,
                        flagsMask
                );
                return Unit.INSTANCE;
            }
            default: {
                Function0 functionClick = (Function0) target;
                PainterSource painter = (PainterSource) windowInsets;
                ButtonColors buttonColors = (ButtonColors) shape;
                ButtonElevation elevation = (ButtonElevation) colors;
                BorderStroke borderStroke = (BorderStroke) border;
                Function3 content = (Function3) onClick;
                Composer composer = (Composer) o1;
                ((Integer) o2).getClass();
                int v1 = ComposerUtils.updateChangedFlags(flags | 1);
                // Buttons.button takes the same scheme, with the click callback first and
                // scrollState in the padding position.
                Buttons.button(
                        functionClick,
                        modifier,
                        enabled,
                        painter,
                        buttonColors,
                        elevation,
                        borderStroke,
                        scrollState,
                        content,
                        composer,
                        v1,
                        flagsMask
                );
                return Unit.INSTANCE;
            }
        }
    }
}
