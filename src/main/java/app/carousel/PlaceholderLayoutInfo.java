/*
 * Zero-size layout result with no alignment lines and nothing to place, used as the layout inside
 * CarouselDefaults.DefaultState.
 */
package app.carousel;

import app.layout.LayoutResult;
import app.util.EmptyMap;

import java.util.Map;

public final class PlaceholderLayoutInfo implements LayoutResult {
    @Override
    public final void placeChildren() {
    }

    @Override
    public final Map getAlignmentLines() {
        return EmptyMap.INSTANCE;
    }

    @Override
    public final int getHeight() {
        return 0;
    }

    @Override
    public final int getWidth() {
        return 0;
    }
}
