/*
 * Renders one indexed item inside a composable call, choosing by mode among interval-backed
 * carousel or grid content, a digit placeholder and a card. The interval modes find the interval
 * that holds index and pass the item's position within it to that interval's content. The
 * placeholder mode builds its text from index, and the card mode reuses index as the change flags.
 */
package app.carousel;

import app.callbacks.TextView;
import app.compose.ContentAnimator;
import app.talritix.model.CardDetails;
import app.talritix.ui.TalriTixScreensKt;
import app.grid.GridInterval;
import app.grid.GridItemProvider;
import app.grid.GridItemScope;
import app.intervals.IntervalList;
import app.lazylayout.Interval;
import app.runtime.Composer;
import app.runtime.ComposerUtils;
import app.text.StringPrefixes;
import app.typography.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Item content lambda
// mode 0: carousel item content
// mode 1: grid item content
// mode 2: placeholder text of repeated "8" characters
// other modes: TalriTix card
public final class ItemContentLambda implements Function2 {
    public final int mode;
    public final int index;
    public final Object owner;

    /**
     * This constructor fixes mode 2, so owner is always the TextStyle that the placeholder branch
     * casts.
     */
    public ItemContentLambda(int index, TextStyle style) {
        this.mode = 2;
        this.index = index;
        this.owner = style;
    }

    public ItemContentLambda(Object owner, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        return switch (mode) {
            case 0 -> {
                ZoomModifier zoom = (ZoomModifier) owner;
                Composer composer = (Composer) o1;
                int intValue = (Integer) o2;
                // When the low two bits equal 2 the second argument is false; any other bit
                // pattern makes it true.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    IntervalList slots = zoom.intervalContent.slotTable;
                    int position = index;
                    Interval entry = slots.get(position);
                    // Converts the global index into a position inside its interval: with
                    // intervals starting at 0 and 1, index 3 lands in the second interval and
                    // gives offset 2.
                    int offset = position - entry.startIndex;
                    ((CarouselKeyTypeEntry) entry.value).scope.invoke(zoom.itemScope, offset, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                yield Unit.INSTANCE;
            }
            case 1 -> {
                GridItemProvider block = (GridItemProvider) owner;
                Composer composer = (Composer) o1;
                int intValue = (Integer) o2;
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    IntervalList slots = block.intervalContent.intervals;
                    int position = index;
                    Interval entry = slots.get(position);
                    int offset = position - entry.startIndex;
                    // Grid content is invoked with the shared GridItemScope instance and fixed
                    // change flags of 6, not a value taken from the caller's flags.
                    ContentAnimator item = ((GridInterval) entry.value).item;
                    Integer offsetValue = offset;
                    Integer changedFlags = 6;
                    item.invoke(GridItemScope.INSTANCE, offsetValue, composer, changedFlags);
                } else {
                    composer.skipToGroupEnd();
                }
                yield Unit.INSTANCE;
            }
            case 2 -> {
                TextStyle style = (TextStyle) owner;
                Composer composer = (Composer) o1;
                int intValue = (Integer) o2;
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The index is the repeat count, so index 3 gives 888.
                    String num = StringPrefixes.repeat("8", index);
                    TextView.text(num, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                yield Unit.INSTANCE;
            }
            default -> {
                CardDetails card = (CardDetails) owner;
                Composer composer = (Composer) o1;
                ((Integer) o2).intValue();
                // Here index is a flag word, not a position; its bit 0 is set before normalizing.
                TalriTixScreensKt.TalriTixCard(card, composer, ComposerUtils.updateChangedFlags(index | 1));
                yield Unit.INSTANCE;
            }
        };
    }
}
