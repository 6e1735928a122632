/*
 * Computes the index just beyond the visible window of a grid or carousel: one after the last
 * visible item when reversed is true, one before the first otherwise. Each method reads the first
 * or last element of the given layout's visibleItems.
 */
package app.carousel;

import app.grid.GridItemInfo;
import app.grid.GridLayoutInfo;
import app.grid.GridMeasuredItem;
import app.lambdas.Orientation;
import app.util.ListAccess;

public final class ItemIndexHelper {
    public boolean reversed;
    public Object payload;
    public float weight;
    public int count;
    public int index;

    /**
     * With visible items 4 to 9 this returns 10 when reversed and 3 otherwise; a first visible
     * index of 0 gives -1.
     */
    public static int nextItemIndex(GridLayoutInfo state, boolean reversed) {
        if (reversed) {
            GridItemInfo lastVisible = (GridItemInfo) ListAccess.last(state.visibleItems);
            return ((GridMeasuredItem) lastVisible).index + 1;
        } else {
            GridItemInfo firstVisible = (GridItemInfo) ListAccess.first(state.visibleItems);
            return ((GridMeasuredItem) firstVisible).index - 1;
        }
    }

    /**
     * Same rule for the carousel layout, using CarouselMeasuredItem indices.
     */
    public static int nextSlotIndex(CarouselLayoutResult state, boolean reversed) {
        if (reversed) {
            CarouselMeasuredItem lastSlot = (CarouselMeasuredItem) ListAccess.last(state.visibleItems);
            return lastSlot.index + 1;
        } else {
            CarouselMeasuredItem firstSlot = (CarouselMeasuredItem) ListAccess.first(state.visibleItems);
            return firstSlot.index - 1;
        }
    }

    /**
     * Works in lines rather than items: the row when vertical, the column otherwise, so a last
     * visible row of 5 gives 6 when reversed.
     */
    public static int nextLineItemIndex(GridLayoutInfo state, boolean reversed) {
        if (reversed) {
            GridItemInfo lastVisible = (GridItemInfo) ListAccess.last(state.visibleItems);
            int offset;
            if (state.orientation == Orientation.Vertical) {
                offset = ((GridMeasuredItem) lastVisible).row;
            } else {
                offset = ((GridMeasuredItem) lastVisible).column;
            }
            return offset + 1;
        } else {
            GridItemInfo firstVisible = (GridItemInfo) ListAccess.first(state.visibleItems);
            int offset;
            if (state.orientation == Orientation.Vertical) {
                offset = ((GridMeasuredItem) firstVisible).row;
            } else {
                offset = ((GridMeasuredItem) firstVisible).column;
            }
            return offset - 1;
        }
    }
}
