/*
 * One Function2 class serves many composable callbacks: variant picks the composable that invoke
 * calls, and four untyped captured slots plus changedFlags carry its arguments. invoke takes the
 * Composer as its first argument and, in most branches, forwards the captured values with
 * changedFlags|1 passed through ComposerUtils.updateChangedFlags. Variant 12 instead reads its
 * second argument as int flags and either runs its body or skips the group. The typed constructors
 * each fix a variant and place their parameters into the slots in the order that branch reads them
 * back.
 */
package app.ui2;

import agent.Agent;

import pages.PageSaver;

import material.AppContent;
import material.ButtonStyles;
import app.callbacks.ColorScheme;
import app.callbacks.LambdaDispatcher2;
import material.ShapeStyle;
import app.callbacks.TypeStyle;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import runtime.Composer;
import runtime.ComposerConstants;
import runtime.ComposerUtils;
import runtime.MutableState;

import buttons.ButtonSize;
import buttons.ButtonSpec;
import buttons.IconSpec;
import buttons.SessionButtons;

import selection.SelectionState;

import selectionui.SelectionScreens;

import app.busstop.search.BusNumberState;
import app.busstop.search.PostEventAction;
import app.busstop.search.SearchScreenKt;

import session.SessionController;

import app.favorites.ui.WelcomeScreenKt;
import app.favorites.ui.WelcomeState;

import modifier.ComposeModifier;

import chips.ChipGroupScreens;

import ui.settings.SettingsScreensKt;

import app.transit.ui.RouteResult;
import app.transit.ui.RouteScreens;

import composable.ContentAnimator;

import appearance.AppearanceState;

public final class ComposeLambda implements Function2 {
    /**
     * Values 0 to 13 have their own branch in invoke; any other value renders WelcomeScreen.
     */
    public final int variant;
    /**
     * Each branch casts the slots to the types its composable expects, so a slot holding the wrong
     * type fails with ClassCastException only when invoked, not when constructed.
     */
    public final Object captured0;
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;
    /**
     * Base changed-flags value; most branches OR in 1 before updateChangedFlags and pass the
     * result as the composable's last argument.
     */
    public final int changedFlags;

    /**
     * General constructor: p5 becomes the variant and p4 the flags, so callers must fill p0 to p3
     * with values matching the casts of the chosen branch.
     */
    public ComposeLambda(Object p0, Object p1, Object p2, Object p3, int p4, int p5) {
        this.variant = p5;
        this.captured0 = p0;
        this.captured1 = p1;
        this.captured2 = p2;
        this.captured3 = p3;
        this.changedFlags = p4;
    }

    /**
     * Fixes variant 10; the list goes into captured2 and function1 into captured0, and invoke
     * reorders them so ComposeElements receives the list first.
     */
    public ComposeLambda(List list, Function1 function1, Function0 function0, Function1 function12, int i) {
        this.variant = 10;
        this.captured2 = list;
        this.captured0 = function1;
        this.captured1 = function0;
        this.captured3 = function12;
        this.changedFlags = i;
    }

    /**
     * Fixes variant 12; here i is not used as changed flags but forwarded as the second argument
     * of SettingsScreensKt.Compose, whose last argument is a fixed 0.
     */
    public ComposeLambda(Map map, int i, List list, Function1 function1, MutableState mutableState) {
        this.variant = 12;
        this.captured0 = map;
        this.changedFlags = i;
        this.captured2 = list;
        this.captured1 = function1;
        this.captured3 = mutableState;
    }

    /**
     * Fixes variant 6; the modifier goes into captured2 and function2 into captured3, and invoke
     * passes captured3 before captured2 so IconButton gets function2 before the modifier.
     */
    public ComposeLambda(IconSpec iconSpec, Function0 function0, Function2 function2, ComposeModifier composeModifier, int i) {
        this.variant = 6;
        this.captured0 = iconSpec;
        this.captured1 = function0;
        this.captured3 = function2;
        this.captured2 = composeModifier;
        this.changedFlags = i;
    }

    /**
     * Fixes variant 0; state2 goes into captured1 and the list into captured2, and invoke passes
     * captured2 before captured1 to restore the parameter order of this constructor.
     */
    public ComposeLambda(SelectionState state, List list, SelectionState state2, Function2 function2, int i) {
        this.variant = 0;
        this.captured0 = state;
        this.captured2 = list;
        this.captured1 = state2;
        this.captured3 = function2;
        this.changedFlags = i;
    }

    /**
     * obj must be the Composer in every branch; obj2 is read only by variant 12, and all other
     * branches use their stored flags instead.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                SelectionScreens.SelectionPanel((SelectionState) this.captured0, (List) this.captured2, (SelectionState) this.captured1, (Function2) this.captured3, (Composer) obj, ComposerUtils.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                ButtonStyles.AgentButton((Function0) this.captured0, (ComposeModifier) this.captured1, (Agent) this.captured2, (ContentAnimator) this.captured3, (Composer) obj, ComposerUtils.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                AppContent.DefaultContentCase((TypeStyle) this.captured0, (ShapeStyle) this.captured1, (ColorScheme) this.captured2, (ContentAnimator) this.captured3, (Composer) obj, ComposerUtils.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 3:
                RouteScreens.TextContent((RouteResult) this.captured0, (Function1) this.captured1, (Function3) this.captured2, (Function2) this.captured3, (Composer) obj, ComposerUtils.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 4:
                SessionButtons.SpecButton((SessionController) this.captured0, (ButtonSpec) this.captured1, (Function1) this.captured2, (ComposeModifier) this.captured3, (Composer) obj, ComposerUtils.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 5:
                SessionButtons.SizeButton((SessionController) this.captured0, (ButtonSize) this.captured1, (Function1) this.captured2, (ComposeModifier) this.captured3, (Composer) obj, ComposerUtils.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 6:
                SessionButtons.IconButton((IconSpec) this.captured0, (Function0) this.captured1, (Function2) this.captured3, (ComposeModifier) this.captured2, (Composer) obj, ComposerUtils.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Unlike the other branches, the 1 is OR-ed onto the result of updateChangedFlags
            // rather than onto changedFlags before the call.
            case 7:
                ((ContentAnimator) this.captured0).render(this.captured1, this.captured2, this.captured3, (Composer) obj, ComposerUtils.updateChangedFlags(this.changedFlags) | 1);
                return Unit.INSTANCE;
            case 8:
                SearchScreenKt.PostEventBar((PostEventAction) this.captured0, (Function0) this.captured1, (Function0) this.captured2, (Function0) this.captured3, (Composer) obj, ComposerUtils.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 9:
                SearchScreenKt.BusNumberBar((BusNumberState) this.captured0, (Function1) this.captured1, (Function1) this.captured2, (Function1) this.captured3, (Composer) obj, ComposerUtils.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 10:
                ChipGroupScreens.ComposeElements((List) this.captured2, (Function1) this.captured0, (Function0) this.captured1, (Function1) this.captured3, (Composer) obj, ComposerUtils.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 11:
                SettingsScreensKt.Change((String) this.captured0, (String) this.captured1, (Function0) this.captured2, (ComposeModifier) this.captured3, (Composer) obj, ComposerUtils.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 12: {
                List list = (List) this.captured2;
                Function1 function1 = (Function1) this.captured1;
                MutableState mutableState = (MutableState) this.captured3;
                Composer composer = (Composer) obj;
                // The second argument is unboxed to int here, so it must be a non-null Integer for
                // this branch.
                int intValue = (Integer) obj2;
                // shouldExecute gets bit 0 and whether the low two bits differ from 2; flags 2
                // give (0, false) and flags 3 give (1, true).
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The callback is remembered until the captured function changes.
                    boolean changed = composer.changed(function1);
                    Object remembered = composer.rememberedValue();
                    // A new LambdaDispatcher2 is built when function1 changed or nothing was
                    // stored yet; mutableState is not compared, so a new state with the same
                    // function keeps the stored callback.
                    if (changed || remembered == ComposerConstants.EMPTY) {
                        remembered = new LambdaDispatcher2(18, function1, mutableState);
                        composer.updateRememberedValue(remembered);
                    }
                    Function1 callback = (Function1) remembered;
                    SettingsScreensKt.Compose((Map) this.captured0, this.changedFlags, list, callback, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 13:
                SettingsScreensKt.AppearanceSection((PageSaver) this.captured0, (AppearanceState) this.captured1, (Function1) this.captured2, (Function0) this.captured3, (Composer) obj, ComposerUtils.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Reached for any variant outside 0 to 13, such as 14 passed to the general
            // constructor.
            default:
                WelcomeScreenKt.WelcomeScreen((WelcomeState) this.captured0, (Function0) this.captured1, (Function0) this.captured2, (ComposeModifier) this.captured3, (Composer) obj, ComposerUtils.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
