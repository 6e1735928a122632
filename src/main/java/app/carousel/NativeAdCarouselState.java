/*
 * Collects carousel item intervals. The constructor runs a builder function on the new instance,
 * and that builder adds ranges through addItems or addNativeAd into slotTable, the list that
 * getIntervals returns.
 */
package app.carousel;

import app.compose.ContentAnimator;
import app.functions.ModeFunction;
import app.intervals.IntervalList;
import app.lazylayout.IntervalContent;

import kotlin.jvm.functions.Function1;

public final class NativeAdCarouselState extends IntervalContent {
    /**
     * Initialized before the constructor body runs, so the builder invoked there can already
     * append to it.
     */
    public final IntervalList slotTable = new IntervalList(1, (byte) 0);

    public NativeAdCarouselState(Function1 function) {
        function.invoke(this);
    }

    /** Adds a single item; its key is "bus_route_native_ad" unless bit 0 of {@code defaults} is set. */
    public static void addNativeAd(NativeAdCarouselState state, ContentAnimator content, int defaults) {
        LabelFormatter noKey = null;
        String key;
        if ((defaults & 1) != 0) {
            key = null;
        } else {
            key = "bus_route_native_ad";
        }
        IntervalList slots = state.slotTable;
        // The key provider returns the same key for every index; with bit 0 set, no key provider
        // is passed at all.
        LabelFormatter keyProvider = key != null ? new LabelFormatter(key, 0) : noKey;
        ModeFunction typeProvider = new ModeFunction(25);
        CarouselSlotLambda slot = new CarouselSlotLambda(content, 0);
        ContentAnimator slotContent = new ContentAnimator(slot, true, -857469575);
        // A native ad always occupies exactly one slot.
        slots.addInterval(1, new CarouselKeyTypeEntry(keyProvider, typeProvider, slotContent));
    }

    @Override
    public final IntervalList getIntervals() {
        return slotTable;
    }

    public final void addItems(int count, Function1 key, Function1 type, ContentAnimator content) {
        CarouselKeyTypeEntry entry = new CarouselKeyTypeEntry(key, type, content);
        slotTable.addInterval(count, entry);
    }
}
