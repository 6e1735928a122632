/*
 * Deferred call that captures fifteen arguments at construction and forwards them when invoked
 * with a composer and an integer. The invoke path casts the composer and only null-checks the
 * integer. It sets bit 0 of flags, passes flags and flagsMask each through
 * ComposerUtils.updateChangedFlags, hands flagsExtra on untouched and returns Unit.
 */
package app.carousel;

import app.dispatch.OverscrollEffect;
import app.foundation.HorizontalArrangement;
import app.foundation.ListItemState;
import app.foundation.VerticalArrangement;
import app.lambdas.FlingBehavior;
import app.runtime.Composer;
import app.runtime.ComposerUtils;
import app.ui.ComposeModifier;
import app.ui.HorizontalAlignment;
import app.ui.VerticalAlignment;

import com.google.android.gms.internal.measurement.z1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CarouselItemLambda implements Function2 {
    public final ComposeModifier modifier;
    public final Agent state;
    public final ListItemState scrollState;
    public final boolean enabled;
    public final FlingBehavior colors;
    public final int flagsMask;
    public final OverscrollEffect shape;
    public final VerticalAlignment interaction;
    public final HorizontalArrangement contentPadding;
    public final Function1 onClick;
    public final HorizontalAlignment border;
    public final int flags;
    public final boolean checked;
    public final VerticalArrangement tonalElevation;
    public final int flagsExtra;

    /**
     * Parameter order differs from field order: checked arrives sixth, border comes before
     * tonalElevation and onClick, and the three ints come last, so callers must follow this
     * signature rather than the field list.
     */
    public CarouselItemLambda(ComposeModifier modifier, Agent state, ListItemState scrollState,
                              boolean enabled, FlingBehavior colors, boolean checked, OverscrollEffect shape,
                              VerticalAlignment interaction, HorizontalArrangement contentPadding,
                              HorizontalAlignment border, VerticalArrangement tonalElevation, Function1 onClick,
                              int flags, int flagsMask, int flagsExtra) {
        this.modifier = modifier;
        this.state = state;
        this.scrollState = scrollState;
        this.enabled = enabled;
        this.colors = colors;
        this.checked = checked;
        this.shape = shape;
        this.interaction = interaction;
        this.contentPadding = contentPadding;
        this.border = border;
        this.tonalElevation = tonalElevation;
        this.onClick = onClick;
        this.flags = flags;
        this.flagsMask = flagsMask;
        this.flagsExtra = flagsExtra;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        // Bit 0 is set before normalizing, so flags 4 goes in as 5.
        int v1 = ComposerUtils.updateChangedFlags(flags | 1);
        int v2 = ComposerUtils.updateChangedFlags(flagsMask);
        // Arguments follow the constructor order, with the composer after onClick and the two
        // normalized flag words before flagsExtra; reordering would shift every positional
        // argument of z1_2.e.
        z1_2.e(modifier, state, scrollState, enabled, colors, checked,
                shape, interaction, contentPadding, border, tonalElevation,
                onClick, composer, v1, v2, flagsExtra);
        return Unit.INSTANCE;
    }
}
