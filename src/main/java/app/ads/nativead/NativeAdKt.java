/*
 * Composable functions that place pieces of a native ad into a Compose tree by embedding Android
 * views. NativeAdContent remembers one NativeAdHostView, embeds it through AndroidView and, after
 * each composition, runs a handler built from that view and the NativeAd. NativeAdRoot and the
 * seven element composables instead read the host view from LocalNativeAdView and throw
 * IllegalStateException when it is null. Each element composable remembers its own ComposeHostView
 * and a NativeAdViewBinder joining it to the host, then hands that binder to AndroidView as the
 * view factory. AdLabel and AdText draw bordered text from theme locals rather than embedding
 * views, and every function brackets its work in a restart group that can be skipped.
 */
package app.ads.nativead;

import app.dispatch.ComposeText;
import app.dispatch.SearchActionHandler;

import lambdas.NativeAdContentBlock;

import layout.PaddingKt;

import layout.AlignmentKt;

import layout.ContentScaleKt;

import layout.LayoutBlock;

import background.BackgroundKt;

import app.ui.text.MultiCaseFunction;

import zoom.ZoomModifier;

import measure.Layout;

import android.content.Context;
import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import platform.ComposeHostView;

import com.google.android.gms.ads.nativead.NativeAd;

import theme.BorderTokens;
import theme.LocalBorderTokens;
import app.callbacks.TypeStyle;
import app.callbacks.LocalColors;
import app.callbacks.ColorScheme;
import app.callbacks.ThemeLocal;
import app.callbacks.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import runtime.Composer;
import runtime.CompositionKey;
import runtime.RecomposeScope;
import runtime.SlotState;
import runtime.ComposerUtils;
import runtime.ComposerDefaults;
import runtime.EmptyComposerKey;
import runtime.SideEffectKt;

import text.TextStyles;

import shapes.Shape;

import adview.NativeAdHostView;

import modifier.ComposeModifier;
import modifier.ColorGroup;
import modifier.Alignment;
import modifier.ModifierMaterializer;

import node.LayoutNodeFactory;
import node.LayoutNodeSetter;
import node.LayoutNodeSetters;

import viewinterop.AndroidViewKt;

import factories.ContextFactory;
import updaters.ViewUpdater;
import render.RenderBlock;
import content.ContentAnimator;

public abstract class NativeAdKt {

    static {
        // LocalNativeAdView is assigned here once, at class load, wrapping a ZoomModifier
        // constructed with 27; Java class initialization finishes this before any composable in
        // the class can read the field.
        ZoomModifier keyComputation = new ZoomModifier(27);
        LocalNativeAdView = new CompositionKey(keyComputation);
    }

    // Native ad host view shared with the ad element composables below
    public static final CompositionKey LocalNativeAdView;

    /**
     * Draws a short bordered label. The flags are forced to i | 54, which sets bits 1 and 4, so
     * only bit 0 of i decides the second argument to shouldExecute: for i = 0, 54 & 19 = 18 gives
     * false, while i = 1 gives 55 & 19 = 19 and true.
     */
    public static final void AdLabel(int i, String str, Composer composer, ComposeModifier composeModifier) {
        int i2;
        String labelText;
        String restartText;
        ComposeModifier restartModifier;
        composer.startRestartGroup(-1155596672);
        i2 = i | 54;
        if (composer.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // Typography comes from the theme local, and the text color and border color are both
            // read from the same field of the color local, so within one composition they are
            // equal.
            TextStyles typography = ((ColorScheme) composer.consume(ThemeLocal.Local)).styles;
            CompositionKey colorsKey = LocalColors.Local;
            long textColor = ((TypeStyle) composer.consume(colorsKey)).color;
            long borderColor = ((TypeStyle) composer.consume(colorsKey)).color;
            Shape adLabelShape = ((BorderTokens) composer.consume(LocalBorderTokens.Local)).shape;
            ColorGroup defaultModifier = ColorGroup.Default;
            // The border has width 1 and uses the shape from the border tokens; the Text call then
            // chains padding of 4 and 2 after this border, so the text sits off the outline.
            ComposeModifier borderModifier = ComposeText.border(1, borderColor, adLabelShape, defaultModifier);
            labelText = "Ad";
            // Flags 6 mark the text argument static, and the zero and null arguments leave the
            // remaining Text options to the defaults flagged in the final mask.
            TextView.Text(labelText, AlignmentKt.padding(borderModifier, 4, 2), textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, typography, composer, 6, 0, 131064);
            // The restart block is given the values this branch actually used: the label text and
            // the default modifier.
            restartText = labelText;
            restartModifier = defaultModifier;
        } else {
            // On the skip path nothing is emitted again; the incoming arguments are carried to the
            // restart block instead.
            composer.skipToGroupEnd();
            restartText = str;
            restartModifier = composeModifier;
        }
        // endRestartGroup returns null when there is no scope to attach to; otherwise the block
        // captures the arguments together with the original flags i, not the augmented i2.
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new AdLabelUpdater(restartModifier, restartText, i);
        }
    }

    /**
     * Embeds the media element. Worked flags: i2 = i | 6, so i = 16 gives 22 & 19 = 18 and a false
     * second argument to shouldExecute, while i = 0 gives 6 & 19 = 2 and true.
     */
    public static final void AdMediaView(ComposeModifier composeModifier, ContentAnimator contentAnimator, Composer composer, int i) {
        int i2;
        ComposeModifier adTitleNodeRoot;
        composer.startRestartGroup(248499258);
        i2 = i | 6;
        if (composer.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // A null host view means no value was provided above this call, and the composable
            // fails with IllegalStateException before remembering or embedding anything.
            NativeAdHostView nativeAdHostView = (NativeAdHostView) composer.consume(LocalNativeAdView);
            if (nativeAdHostView != null) {
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
                // The first remembered slot holds this element's ComposeHostView; EmptyKey means
                // nothing is stored yet, so the view is created only on the first composition and
                // the same instance is read back afterwards.
                Object obj = composer.rememberedValue();
                EmptyComposerKey emptyComposerKey = ComposerDefaults.EmptyKey;
                if (obj == emptyComposerKey) {
                    ComposeHostView composeHostView = new ComposeHostView(context);
                    obj = composeHostView;
                    // View.generateViewId returns an id that does not clash with
                    // resource-generated ids, so each remembered view gets its own id.
                    composeHostView.setId(View.generateViewId());
                    composer.updateRememberedValue(obj);
                }
                ComposeHostView composeHostView2 = (ComposeHostView) obj;
                // The non-short-circuit | makes both changedInstance calls run every time; the
                // binder in the next slot is rebuilt when either the host view or the child view
                // is a different instance, or when that slot is still empty.
                boolean inserting = composer.changedInstance(nativeAdHostView) | composer.changedInstance(composeHostView2);
                Object adMessageData = composer.rememberedValue();
                if (inserting || adMessageData == emptyComposerKey) {
                    // This composable passes 6; each of the other element composables passes a
                    // different value to NativeAdViewBinder. The binder is then used as the
                    // AndroidView factory.
                    adMessageData = new NativeAdViewBinder(nativeAdHostView, composeHostView2, contentAnimator, 6);
                    composer.updateRememberedValue(adMessageData);
                }
                adTitleNodeRoot = ColorGroup.Default;
                // Flags 48 mark the modifier argument static, and the default mask 4 flags the
                // third argument, passed here as null, as defaulted.
                AndroidViewKt.AndroidView((Function1) adMessageData, adTitleNodeRoot, null, composer, 48, 4);
            } else {
                throw new IllegalStateException("NativeAdView null");
            }
        } else {
            composer.skipToGroupEnd();
            adTitleNodeRoot = composeModifier;
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The trailing 7 differs from the values 1 to 6 that the other element composables
            // pass to RenderBlock.
            endRestartGroup.block = new RenderBlock(adTitleNodeRoot, contentAnimator, i, 7);
        }
    }

    /**
     * Draws text inside a bordered, filled box. Worked flags: with str unchanged (2), the modifier
     * supplied and unchanged (16) and i = 0, i3 = 18 and 18 & 19 = 18, so the body is skipped; if
     * str changed, i3 = 20 and 20 & 19 = 16, so it runs.
     */
    public static final void AdText(String str, ComposeModifier composeModifier, Composer composer, int i, int i2) {
        String adMessage;
        int i3;
        int i4;
        ComposeModifier composeModifier2;
        composer.startRestartGroup(1637639695);
        if (composer.changed(str)) {
            i4 = 4;
        } else {
            i4 = 2;
        }
        i3 = i4 | i;
        // Bit 2 of i2 says the modifier was not supplied; its slot is then flagged static with 48
        // and the default modifier is substituted below.
        if ((i2 & 2) != 0) {
            i3 |= 48;
        } else if ((i & 48) == 0) {
            if (composer.changed(composeModifier)) {
                i4 = 32;
            } else {
                i4 = 16;
            }
            i3 |= i4;
        }
        if (composer.shouldExecute(i3 & 1, (i3 & 19) != 18)) {
            ColorGroup defaultModifier = ColorGroup.Default;
            // The default is resolved inside the executing branch, so the restart block below
            // receives the resolved modifier.
            if ((i2 & 2) != 0) {
                composeModifier2 = defaultModifier;
            } else {
                composeModifier2 = composeModifier;
            }
            float f = 1;
            CompositionKey colorsKey = LocalColors.Local;
            long borderColor = ((TypeStyle) composer.consume(colorsKey)).contentColor;
            CompositionKey borderTokensKey = LocalBorderTokens.Local;
            // A one-unit border in the content color is drawn in the shared border shape, then the
            // token color fills the background behind it.
            ComposeModifier borderModifier = ComposeText.border(f, borderColor, ((BorderTokens) composer.consume(borderTokensKey)).shape, composeModifier2);
            ComposeModifier backgroundModifier = BackgroundKt.background(borderModifier, ((BorderTokens) composer.consume(borderTokensKey)).color);
            Layout measurePolicy = ContentScaleKt.boxMeasurePolicy(Alignment.Default, false);
            // The compound key hash is folded from long to int with Long.hashCode, that is (int)(v
            // ^ (v >>> 32)), before it is stored on the node.
            int currentCompositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            SlotState composition = composer.compositionLocalMap();
            ComposeModifier composedModifier = ModifierMaterializer.materialize(composer, backgroundModifier);
            // Emit the box layout node that wraps the text
            LayoutNodeFactory.Constructor.getClass();
            LayoutNodeSetter nodeConstructor = LayoutNodeSetters.Constructor;
            // startNode must be matched by the endNode after the Text call. In between, the
            // composer creates a new node on first insertion or reuses the existing one, and the
            // setters then push the measure policy, locals, key hash, view configuration and
            // modifier onto it.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            ComposerUtils.set(measurePolicy, LayoutNodeSetters.SetMeasurePolicy, composer);
            ComposerUtils.set(composition, LayoutNodeSetters.SetCompositionLocals, composer);
            ComposerUtils.setInt(composer, currentCompositeKeyHash, LayoutNodeSetters.SetCompositeKeyHash);
            ComposerUtils.setUnit(composer, LayoutNodeSetters.SetViewConfiguration);
            ComposerUtils.set(composedModifier, LayoutNodeSetters.SetModifier, composer);
            TextStyles textStyles = ((ColorScheme) composer.consume(ThemeLocal.Local)).textStyles;
            long textColor = ((TypeStyle) composer.consume(colorsKey)).contentColor;
            adMessage = str;
            // Text is emitted between startNode and endNode, so it becomes the box's child. Its
            // flags pass str's change bits through (i3 & 14) and mark the modifier static; for
            // example a changed str gives 4 | 48 = 52.
            TextView.Text(adMessage, AlignmentKt.padding(defaultModifier, 8, 4), textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyles, composer, (i3 & 14) | 48, 0, 131064);
            composer.endNode(true);
        } else {
            composer.skipToGroupEnd();
            adMessage = str;
            composeModifier2 = composeModifier;
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block receives the resolved modifier together with the original flags i
            // and the default mask i2.
            endRestartGroup.block = new AdTextUpdater(adMessage, composeModifier2, i, i2, 0);
        }
    }

    /**
     * Same flow as AdMediaView, with 3 passed to NativeAdViewBinder and 4 to RenderBlock.
     */
    public static final void AdHeadline(ComposeModifier composeModifier, ContentAnimator contentAnimator, Composer composer, int i) {
        ComposeModifier adIconNodeRoot;
        int i2;
        composer.startRestartGroup(6305773);
        i2 = i | 6;
        if (composer.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            NativeAdHostView nativeAdHostView = (NativeAdHostView) composer.consume(LocalNativeAdView);
            if (nativeAdHostView != null) {
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
                Object obj = composer.rememberedValue();
                EmptyComposerKey emptyComposerKey = ComposerDefaults.EmptyKey;
                if (obj == emptyComposerKey) {
                    ComposeHostView composeHostView = new ComposeHostView(context);
                    obj = composeHostView;
                    composeHostView.setId(View.generateViewId());
                    composer.updateRememberedValue(obj);
                }
                ComposeHostView composeHostView2 = (ComposeHostView) obj;
                // Placing this composable under a different LocalNativeAdView value makes
                // changedInstance on the host true and yields a new binder, while the
                // ComposeHostView stays the one remembered in the first slot.
                boolean inserting = composer.changedInstance(nativeAdHostView) | composer.changedInstance(composeHostView2);
                Object adMediaViewNodeRoot = composer.rememberedValue();
                if (inserting || adMediaViewNodeRoot == emptyComposerKey) {
                    adMediaViewNodeRoot = new NativeAdViewBinder(nativeAdHostView, composeHostView2, contentAnimator, 3);
                    composer.updateRememberedValue(adMediaViewNodeRoot);
                }
                adIconNodeRoot = ColorGroup.Default;
                AndroidViewKt.AndroidView((Function1) adMediaViewNodeRoot, adIconNodeRoot, null, composer, 48, 4);
            } else {
                throw new IllegalStateException("NativeAdView null");
            }
        } else {
            composer.skipToGroupEnd();
            adIconNodeRoot = composeModifier;
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new RenderBlock(adIconNodeRoot, contentAnimator, i, 4);
        }
    }

    /**
     * Same flow as AdMediaView, with binder value 2 and restart value 3.
     */
    public static final void AdBody(ComposeModifier composeModifier, ContentAnimator contentAnimator, Composer composer, int i) {
        ComposeModifier adBodyNodeRoot;
        int i2;
        composer.startRestartGroup(2059698504);
        i2 = i | 6;
        if (composer.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            NativeAdHostView nativeAdHostView = (NativeAdHostView) composer.consume(LocalNativeAdView);
            if (nativeAdHostView != null) {
                // The Context is read on every composition but used only while the host view slot
                // is empty, so a later Context change does not recreate the view.
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
                Object obj = composer.rememberedValue();
                EmptyComposerKey emptyComposerKey = ComposerDefaults.EmptyKey;
                if (obj == emptyComposerKey) {
                    ComposeHostView composeHostView = new ComposeHostView(context);
                    obj = composeHostView;
                    composeHostView.setId(View.generateViewId());
                    composer.updateRememberedValue(obj);
                }
                ComposeHostView composeHostView2 = (ComposeHostView) obj;
                boolean inserting = composer.changedInstance(nativeAdHostView) | composer.changedInstance(composeHostView2);
                Object adTitleNodeRoot = composer.rememberedValue();
                if (inserting || adTitleNodeRoot == emptyComposerKey) {
                    adTitleNodeRoot = new NativeAdViewBinder(nativeAdHostView, composeHostView2, contentAnimator, 2);
                    composer.updateRememberedValue(adTitleNodeRoot);
                }
                adBodyNodeRoot = ColorGroup.Default;
                AndroidViewKt.AndroidView((Function1) adTitleNodeRoot, adBodyNodeRoot, null, composer, 48, 4);
            } else {
                throw new IllegalStateException("NativeAdView null");
            }
        } else {
            composer.skipToGroupEnd();
            adBodyNodeRoot = composeModifier;
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new RenderBlock(adBodyNodeRoot, contentAnimator, i, 3);
        }
    }

    /**
     * Same flow as the other element composables, with binder value 5 and restart value 6, except
     * that the embedded view gets a fixed height of 42 on the default modifier.
     */
    public static final void AdCallToAction(ComposeModifier composeModifier, ContentAnimator contentAnimator, Composer composer, int i) {
        ComposeModifier adStoreNodeRoot;
        int i2;
        composer.startRestartGroup(-1535155005);
        i2 = i | 6;
        if (composer.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            NativeAdHostView nativeAdHostView = (NativeAdHostView) composer.consume(LocalNativeAdView);
            if (nativeAdHostView != null) {
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
                Object obj = composer.rememberedValue();
                EmptyComposerKey emptyComposerKey = ComposerDefaults.EmptyKey;
                if (obj == emptyComposerKey) {
                    ComposeHostView composeHostView = new ComposeHostView(context);
                    obj = composeHostView;
                    composeHostView.setId(View.generateViewId());
                    composer.updateRememberedValue(obj);
                }
                ComposeHostView composeHostView2 = (ComposeHostView) obj;
                boolean inserting = composer.changedInstance(nativeAdHostView) | composer.changedInstance(composeHostView2);
                Object adIconNodeRoot = composer.rememberedValue();
                if (inserting || adIconNodeRoot == emptyComposerKey) {
                    adIconNodeRoot = new NativeAdViewBinder(nativeAdHostView, composeHostView2, contentAnimator, 5);
                    composer.updateRememberedValue(adIconNodeRoot);
                }
                adStoreNodeRoot = ColorGroup.Default;
                // The AndroidView flags are 0 here, so no argument is marked static, unlike the 48
                // passed by the other element composables.
                AndroidViewKt.AndroidView((Function1) adIconNodeRoot, PaddingKt.height(adStoreNodeRoot, 42), null, composer, 0, 4);
            } else {
                throw new IllegalStateException("NativeAdView null");
            }
        } else {
            composer.skipToGroupEnd();
            adStoreNodeRoot = composeModifier;
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new RenderBlock(adStoreNodeRoot, contentAnimator, i, 6);
        }
    }

    /**
     * Embeds a view built by a ContextFactory and updated against the host from LocalNativeAdView,
     * using the caller's modifier. When i & 6 is zero the modifier's change state is computed (4
     * changed, 2 same); otherwise the caller's bits are used as given. The value 48 then marks the
     * second slot static.
     */
    public static final void NativeAdRoot(ComposeModifier composeModifier, Composer composer, int i) {
        int i2;
        composer.startRestartGroup(753230561);
        if ((i & 6) == 0) {
            if (composer.changed(composeModifier)) {
                i2 = 4;
            } else {
                i2 = 2;
            }
            i2 |= i;
        } else {
            i2 = i;
        }
        i2 |= 48;
        if (composer.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            NativeAdHostView adMessageModifier = (NativeAdHostView) composer.consume(LocalNativeAdView);
            if (adMessageModifier != null) {
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
                // The factory is remembered and replaced only when the Context instance changes;
                // it is built with 2 and does not depend on the host view.
                boolean inserting = composer.changedInstance(context);
                Object rememberedValue = composer.rememberedValue();
                EmptyComposerKey emptyComposerKey = ComposerDefaults.EmptyKey;
                if (inserting || rememberedValue == emptyComposerKey) {
                    rememberedValue = new ContextFactory(context, 2);
                    composer.updateRememberedValue(rememberedValue);
                }
                Function1 function1 = (Function1) rememberedValue;
                // The update callback in the next slot depends on the host view instance and is
                // rebuilt when a different host is provided, so the factory and the updater are
                // replaced independently of each other.
                boolean inserting2 = composer.changedInstance(adMessageModifier);
                Object rememberedValue2 = composer.rememberedValue();
                if (inserting2 || rememberedValue2 == emptyComposerKey) {
                    rememberedValue2 = new ViewUpdater(adMessageModifier, 10);
                    composer.updateRememberedValue(rememberedValue2);
                }
                // (i2 << 3) & 112 moves the modifier's change bits (bits 1 to 3) into
                // AndroidView's second slot (bits 4 to 6); for example i2 = 52 gives 416 & 112 =
                // 32, the changed state. A default mask of 0 means all three arguments are
                // supplied.
                AndroidViewKt.AndroidView(function1, composeModifier, (Function1) rememberedValue2, composer, (i2 << 3) & 112, 0);
            } else {
                throw new IllegalStateException("NativeAdView null");
            }
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Unlike the element composables, this restart block keeps the caller's modifier,
            // because this function never substitutes the default.
            endRestartGroup.block = new LayoutBlock(composeModifier, i, 2, (byte) 0);
        }
    }

    /**
     * Same flow as AdMediaView, with binder value 1 and restart value 2.
     */
    public static final void AdIcon(ComposeModifier composeModifier, ContentAnimator contentAnimator, Composer composer, int i) {
        ComposeModifier adCallToActionNodeRoot;
        int i2;
        composer.startRestartGroup(179409347);
        i2 = i | 6;
        if (composer.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            NativeAdHostView nativeAdHostView = (NativeAdHostView) composer.consume(LocalNativeAdView);
            if (nativeAdHostView != null) {
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
                Object obj = composer.rememberedValue();
                EmptyComposerKey emptyComposerKey = ComposerDefaults.EmptyKey;
                if (obj == emptyComposerKey) {
                    ComposeHostView composeHostView = new ComposeHostView(context);
                    obj = composeHostView;
                    composeHostView.setId(View.generateViewId());
                    composer.updateRememberedValue(obj);
                }
                ComposeHostView composeHostView2 = (ComposeHostView) obj;
                boolean inserting = composer.changedInstance(nativeAdHostView) | composer.changedInstance(composeHostView2);
                Object priceNodeRoot = composer.rememberedValue();
                if (inserting || priceNodeRoot == emptyComposerKey) {
                    priceNodeRoot = new NativeAdViewBinder(nativeAdHostView, composeHostView2, contentAnimator, 1);
                    composer.updateRememberedValue(priceNodeRoot);
                }
                adCallToActionNodeRoot = ColorGroup.Default;
                AndroidViewKt.AndroidView((Function1) priceNodeRoot, adCallToActionNodeRoot, null, composer, 48, 4);
            } else {
                throw new IllegalStateException("NativeAdView null");
            }
        } else {
            composer.skipToGroupEnd();
            adCallToActionNodeRoot = composeModifier;
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new RenderBlock(adCallToActionNodeRoot, contentAnimator, i, 2);
        }
    }

    /**
     * Same flow as AdMediaView, with binder value 4 and restart value 5.
     */
    public static final void AdPrice(ComposeModifier composeModifier, ContentAnimator contentAnimator, Composer composer, int i) {
        ComposeModifier adStoreNodeRoot;
        int i2;
        composer.startRestartGroup(-775708563);
        i2 = i | 6;
        if (composer.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            NativeAdHostView nativeAdHostView = (NativeAdHostView) composer.consume(LocalNativeAdView);
            if (nativeAdHostView != null) {
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
                Object obj = composer.rememberedValue();
                EmptyComposerKey emptyComposerKey = ComposerDefaults.EmptyKey;
                if (obj == emptyComposerKey) {
                    ComposeHostView composeHostView = new ComposeHostView(context);
                    obj = composeHostView;
                    composeHostView.setId(View.generateViewId());
                    composer.updateRememberedValue(obj);
                }
                ComposeHostView composeHostView2 = (ComposeHostView) obj;
                boolean inserting = composer.changedInstance(nativeAdHostView) | composer.changedInstance(composeHostView2);
                Object adTitleNodeRoot = composer.rememberedValue();
                if (inserting || adTitleNodeRoot == emptyComposerKey) {
                    adTitleNodeRoot = new NativeAdViewBinder(nativeAdHostView, composeHostView2, contentAnimator, 4);
                    composer.updateRememberedValue(adTitleNodeRoot);
                }
                adStoreNodeRoot = ColorGroup.Default;
                AndroidViewKt.AndroidView((Function1) adTitleNodeRoot, adStoreNodeRoot, null, composer, 48, 4);
            } else {
                throw new IllegalStateException("NativeAdView null");
            }
        } else {
            composer.skipToGroupEnd();
            adStoreNodeRoot = composeModifier;
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new RenderBlock(adStoreNodeRoot, contentAnimator, i, 5);
        }
    }

    /**
     * Same flow as AdMediaView, with binder value 0 and restart value 1.
     */
    public static final void AdStore(ComposeModifier composeModifier, ContentAnimator contentAnimator, Composer composer, int i) {
        ComposeModifier adMediaViewNodeRoot;
        int i2;
        composer.startRestartGroup(1591103787);
        i2 = i | 6;
        if (composer.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            NativeAdHostView nativeAdHostView = (NativeAdHostView) composer.consume(LocalNativeAdView);
            if (nativeAdHostView != null) {
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
                Object obj = composer.rememberedValue();
                EmptyComposerKey emptyComposerKey = ComposerDefaults.EmptyKey;
                if (obj == emptyComposerKey) {
                    ComposeHostView composeHostView = new ComposeHostView(context);
                    obj = composeHostView;
                    composeHostView.setId(View.generateViewId());
                    composer.updateRememberedValue(obj);
                }
                ComposeHostView composeHostView2 = (ComposeHostView) obj;
                boolean inserting = composer.changedInstance(nativeAdHostView) | composer.changedInstance(composeHostView2);
                Object bodyNodeRoot = composer.rememberedValue();
                if (inserting || bodyNodeRoot == emptyComposerKey) {
                    bodyNodeRoot = new NativeAdViewBinder(nativeAdHostView, composeHostView2, contentAnimator, 0);
                    composer.updateRememberedValue(bodyNodeRoot);
                }
                adMediaViewNodeRoot = ColorGroup.Default;
                AndroidViewKt.AndroidView((Function1) bodyNodeRoot, adMediaViewNodeRoot, null, composer, 48, 4);
            } else {
                throw new IllegalStateException("NativeAdView null");
            }
        } else {
            composer.skipToGroupEnd();
            adMediaViewNodeRoot = composeModifier;
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new RenderBlock(adMediaViewNodeRoot, contentAnimator, i, 1);
        }
    }

    /**
     * Creates the host view and drives it from the NativeAd. Worked flags with i = 128: an
     * unchanged ad gives 2 | 128 | 48 = 178 and 178 & 147 = 146, so the second argument to
     * shouldExecute is false; a changed ad gives 180 & 147 = 144 and true.
     */
    public static final void NativeAdContent(NativeAd nativeAd, ComposeModifier composeModifier, ContentAnimator contentAnimator, Composer composer, int i) {
        ComposeModifier adCallToActionNodeRoot;
        int i2;
        composer.startRestartGroup(-601208232);
        if (composer.changedInstance(nativeAd)) {
            i2 = 4;
        } else {
            i2 = 2;
        }
        i2 |= i | 48;
        if (composer.shouldExecute(i2 & 1, (i2 & 147) != 146)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
            Object obj = composer.rememberedValue();
            EmptyComposerKey emptyComposerKey = ComposerDefaults.EmptyKey;
            // The NativeAdHostView is created only while its slot is empty and is given a
            // generated id; later recompositions read the same instance back from this slot.
            if (obj == emptyComposerKey) {
                NativeAdHostView bylineNodeRoot = new NativeAdHostView(context);
                obj = bylineNodeRoot;
                bylineNodeRoot.setId(View.generateViewId());
                composer.updateRememberedValue(obj);
            }
            NativeAdHostView bylineNodeRoot2 = (NativeAdHostView) obj;
            boolean inserting = composer.changedInstance(bylineNodeRoot2);
            Object priceNodeRoot = composer.rememberedValue();
            if (inserting || priceNodeRoot == emptyComposerKey) {
                // The AndroidView factory is built from the host view and contentAnimator with 23,
                // and it is rebuilt only when the host instance changes; a new contentAnimator
                // alone does not rebuild it.
                priceNodeRoot = new MultiCaseFunction(23, bylineNodeRoot2, contentAnimator);
                composer.updateRememberedValue(priceNodeRoot);
            }
            Function1 lambda = (Function1) priceNodeRoot;
            ColorGroup basicSpacings = ColorGroup.Default;
            AndroidViewKt.AndroidView(lambda, basicSpacings, null, composer, 48, 4);
            // Both instances are compared with the non-short-circuit |, so both checks run; the
            // handler built with 25 is replaced when either the host view or the NativeAd instance
            // changes.
            boolean changed = composer.changedInstance(bylineNodeRoot2) | composer.changedInstance(nativeAd);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == emptyComposerKey) {
                rememberedValue = new SearchActionHandler(25, bylineNodeRoot2, nativeAd);
                composer.updateRememberedValue(rememberedValue);
            }
            // SideEffect is handed the handler on every composition that reaches this line,
            // whether the handler was reused or rebuilt, so it runs again each time rather than
            // only when the ad changes.
            SideEffectKt.SideEffect((Function0) rememberedValue, composer);
            adCallToActionNodeRoot = basicSpacings;
        } else {
            composer.skipToGroupEnd();
            adCallToActionNodeRoot = composeModifier;
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block captures the ad, the modifier in effect, contentAnimator and the
            // original flags i, with 7 as its final argument.
            endRestartGroup.block = new NativeAdContentBlock(nativeAd, adCallToActionNodeRoot, contentAnimator, i, 7);
        }
    }
}
