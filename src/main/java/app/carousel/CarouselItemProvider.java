/*
 * Answers beyond-bounds queries for a carousel by reading the Agent's current layout info and
 * scroll position on each call. This class caches nothing, so every result follows the latest
 * layout.
 */
package app.carousel;

import app.lambdas.Orientation;
import app.lazylayout.BeyondBoundsState;
import app.util.ListAccess;

import com.google.android.gms.internal.measurement.B1_2;

public final class CarouselItemProvider implements BeyondBoundsState {
    public final Agent state;

    public CarouselItemProvider(Agent state) {
        this.state = state;
    }

    @Override
    public final boolean hasVisibleItems() {
        return !state.getLayoutInfo().visibleItems.isEmpty();
    }

    @Override
    public final int itemsPerViewport() {
        Agent state = this.state;

        // An empty set of visible items returns 0 before any size arithmetic.
        if (state.getLayoutInfo().visibleItems.isEmpty()) {
            return 0;
        }
        // Determine viewport length
        int viewportLength;
        // The viewport size packs two ints into one long: vertical uses the low 32 bits, otherwise
        // the high 32. With 1080 in the high half and 1920 in the low half, vertical gives 1920.
        if (state.getLayoutInfo().orientation == Orientation.Vertical) {
            viewportLength = (int) (state.getLayoutInfo().getViewportSize() & 0xFFFFFFFFL);
        } else {
            viewportLength = (int) (state.getLayoutInfo().getViewportSize() >> 32);
        }
        // Determine item size
        int itemSize = B1_2.q(state.getLayoutInfo());


        // Avoid division by zero
        if (itemSize == 0) return 1;
        // Integer division floors, and the result is raised to at least 1: viewport 1920 with item
        // size 400 gives 4, and with item size 2500 gives 0, raised to 1.
        int slotsPerPage = viewportLength / itemSize;
        return slotsPerPage < 1 ? 1 : slotsPerPage;
    }

    @Override
    public final int getItemCount() {
        return state.getLayoutInfo().totalItemsCount;
    }

    @Override
    public final int getFirstPlacedIndex() {
        // first visible index, never negative
        return Math.max(0, state.scrollPosition.index.getIntValue());
    }

    /**
     * Clamps to the last valid index; with 10 items and a last visible index of 12 this yields 9.
     */
    @Override
    public final int getLastPlacedIndex() {
        // index of the last visible item, capped at the last item
        return Math.min(getItemCount() - 1, ((CarouselMeasuredItem) (CarouselItemInfo) ListAccess.last(state.getLayoutInfo().visibleItems)).index);
    }

}
