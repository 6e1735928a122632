/*
 * Exposes a carousel Agent's layout and scroll position as lazy-list semantics: viewport length,
 * estimated scroll offsets, padding, collection shape and a scroll-to-item action. Every read goes
 * through the Agent at call time, except the collection count, which comes from a derived state
 * created once in the constructor.
 */
package app.carousel;

import app.dispatch.MutatePriority;
import app.dispatch.Options;
import app.lambdas.Orientation;
import app.lazylayout.LazySemanticState;
import app.lazylayout.StopIndexLoader;
import app.runtime.ComposerUtils;
import app.runtime.DerivedState;
import app.semantics.CollectionInfo;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CarouselLayoutInfo implements LazySemanticState {
    public final Agent config;
    public final DerivedState viewport;
    public final boolean reversed;

    public CarouselLayoutInfo(Agent state, boolean reversed) {
        this.config = state;
        this.reversed = reversed;
        this.viewport = ComposerUtils.derivedStateOf(new Options(state, 8));
    }

    @Override
    public final int getViewport() {
        // Same packed-long rule as the item provider: the low 32 bits when vertical, the high 32
        // bits otherwise.
        return (int) (config.getLayoutInfo().orientation == Orientation.Vertical ? config.getLayoutInfo().getViewportSize() & 0xFFFFFFFFL : config.getLayoutInfo().getViewportSize() >> 32);
    }

    @Override
    public final float getScrollOffset() {
        // Estimates position as index times 500 plus the pixel offset; index 3 with offset 20
        // gives 1520.
        return config.scrollPosition.index.getIntValue() * 500 + config.scrollPosition.scrollOffset.getIntValue();
    }

    @Override
    public final int getContentPadding() {
        // Negating the start offset turns a leading inset into padding: a start offset of -16 plus
        // an after padding of 24 gives 40.
        return -config.getLayoutInfo().viewportStartOffset + config.getLayoutInfo().afterContentPadding;
    }

    @Override
    public final float getMaxScrollOffset() {
        int firstVisible;
        int offset;
        Agent state = this.config;
        firstVisible = state.scrollPosition.index.getIntValue();
        offset = state.scrollPosition.scrollOffset.getIntValue();
        float scroll = (float) (firstVisible * 500 + offset);
        // While forward scrolling is still possible the maximum sits 100 above the current
        // estimate; at the end the two are equal.
        if (state.canScrollForward()) {
            scroll += 100f;
        }
        return scroll;
    }

    @Override
    public final CollectionInfo collectionInfo() {
        // Reversed decides which CollectionInfo argument carries the derived count: with a count
        // of 7, reversed gives (7, 1), otherwise (1, 7).
        if (this.reversed) {
            return new CollectionInfo(((Number) this.viewport.getValue()).intValue(), 1);
        }
        return new CollectionInfo(1, ((Number) this.viewport.getValue()).intValue());
    }

    @Override
    public final Object scrollToItem(int index, StopIndexLoader continuation) {
        ScrollToItemBlock block = new ScrollToItemBlock(config, index, null);
        Object result = config.scroll(MutatePriority.Default, block, continuation);
        // A suspension marker is passed back unchanged so the caller suspends; any completed
        // result collapses to Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

}
