/*
 * Deferred call that renders either a vertical list or live alert content, chosen by kind, which
 * the two constructors set to 0 or 1. Generic Object fields hold different values for each kind.
 * Each branch of invoke casts them back to its constructor's types, then forwards them with the
 * composer and a normalized flag word.
 */
package app.carousel;

import app.alerts.ui.AlertEvent;
import app.alerts.ui.ReminderScreensKt;
import app.dispatch.OverscrollEffect;
import app.foundation.ListItemState;
import app.foundation.VerticalArrangement;
import app.lambdas.FlingBehavior;
import app.lists.ListLayouts;
import app.runtime.Composer;
import app.runtime.ComposerUtils;
import app.ui.ComposeModifier;
import app.ui.HorizontalAlignment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SheetContentLambda implements Function2 {
    /**
     * Every value other than 0 takes the alerts branch in invoke.
     */
    public final int kind;
    public final Object modifier;
    public final boolean enabled;
    /**
     * Shared by both kinds: the list's item content for kind 0 and the first Function1 argument
     * for kind 1; invoke passes it on without a cast.
     */
    public final Function1 onDismiss;
    public final Object content;
    public final Object scrollState;
    public final Object footer;
    public final Object onExpand;
    public final Object onCollapse;
    public final Object onSwipe;

    // kind 0: vertical list
    public SheetContentLambda(ComposeModifier modifier, Agent state, ListItemState padding,
                              VerticalArrangement arrangement, HorizontalAlignment alignment, FlingBehavior fling,
                              boolean enabled, OverscrollEffect overscroll, Function1 function, int changed) {
        this.kind = 0;
        this.modifier = modifier;
        this.content = state;
        this.scrollState = padding;
        this.footer = arrangement;
        this.onExpand = alignment;
        this.onCollapse = fling;
        this.enabled = enabled;
        this.onSwipe = overscroll;
        this.onDismiss = function;
    }

    // kind 1: live alerts content
    public SheetContentLambda(AlertEvent event, boolean enabled, Function1 function,
                              Function2 function1, Function1 function2, Function0 function3,
                              Function1 function4, Function0 function5, Function0 function6, int changed) {
        this.kind = 1;
        this.modifier = event;
        this.enabled = enabled;
        this.onDismiss = function;
        this.content = function1;
        this.scrollState = function2;
        this.footer = function3;
        this.onExpand = function4;
        this.onCollapse = function5;
        this.onSwipe = function6;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                ComposeModifier listModifier = (ComposeModifier) modifier;
                Agent state = (Agent) content;
                ListItemState padding = (ListItemState) scrollState;
                VerticalArrangement arrangement = (VerticalArrangement) footer;
                HorizontalAlignment alignment = (HorizontalAlignment) onExpand;
                FlingBehavior fling = (FlingBehavior) onCollapse;
                OverscrollEffect overscroll = (OverscrollEffect) onSwipe;
                Composer composer = (Composer) o1;
                ((Integer) o2).getClass();
                // The list branch always normalizes the fixed value 7, whatever the caller's
                // integer argument holds.
                int v = ComposerUtils.updateChangedFlags(7);
                ListLayouts.verticalList(
                        listModifier,
                        state,
                        padding,
                        arrangement,
                        alignment,
                        fling,
                        enabled,
                        overscroll,
                        onDismiss,
                        composer,
                        v
                );
                return Unit.INSTANCE;
            }
            default: {
                AlertEvent event = (AlertEvent) modifier;
                Function2 function1 = (Function2) content;
                Function1 function2 = (Function1) scrollState;
                Function0 function3 = (Function0) footer;
                Function1 function4 = (Function1) onExpand;
                Function0 function5 = (Function0) onCollapse;
                Function0 function6 = (Function0) onSwipe;
                Composer composer = (Composer) o1;
                ((Integer) o2).getClass();
                // The alerts branch uses the fixed value 1 instead.
                int v = ComposerUtils.updateChangedFlags(1);
                ReminderScreensKt.LiveAlertsContent(
                        event,
                        enabled,
                        onDismiss,
                        function1,
                        function2,
                        function3,
                        function4,
                        function5,
                        function6,
                        composer,
                        v
                );
                return Unit.INSTANCE;
            }
        }
    }
}
