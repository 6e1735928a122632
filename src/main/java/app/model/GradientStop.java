/*
 * A serializable gradient stop built from a presence bitmask. Each optional field is kept only
 * when its bit is set; otherwise it defaults to null, or to false for flag. A StopDelegate is
 * built from the resulting fields and supplies getValue.
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@la.g_2
public final class GradientStop implements GradientEntry {
    public static final PathSerializers Companion = new PathSerializers();

    /**
     * Six serializer slots, three filled and three null. Lazy PUBLICATION mode may run an
     * initializer more than once under concurrent first access, but only one result is published.
     * Slot 3 uses ResourceFactory(0), which yields a new Level(3).
     */
    public static final Lazy[] $$serializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new runtime.LazyFactory(28)), LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new runtime.LazyFactory(29)), null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ResourceFactory(0)), null, null};
    public final Handle first;
    public final boolean flag;
    public final StopDelegate delegate;
    public final values.ColorValue end;
    public final Handle second;
    public final values.ColorValue start;
    public final float weight;

    // Bit 4 (weight) is required; the other bits tell which optional fields were given.
    public GradientStop(int mask, values.ColorValue start, values.ColorValue end, float weight, boolean flag, Handle first, Handle second) {
        // A mask without bit 4 goes to pa.e0.g together with the serializer descriptor, and the
        // throw null after it ends this path if that call returns.
        if (4 != (mask & 4)) {
            pa.e0.g(mask, 4, GradientStopSerializer.INSTANCE.d());
            throw null;
        } else {
            // Example: mask 5 sets bits 1 and 4, so start and weight are kept, end, first and
            // second stay null, and flag is false.
            if ((mask & 1) == 0) {
                this.start = null;
            } else {
                this.start = start;
            }

            if ((mask & 2) == 0) {
                this.end = null;
            } else {
                this.end = end;
            }

            this.weight = weight;
            if ((mask & 8) == 0) {
                this.flag = false;
            } else {
                this.flag = flag;
            }

            if ((mask & 16) == 0) {
                this.first = null;
            } else {
                this.first = first;
            }

            if ((mask & 32) == 0) {
                this.second = null;
            } else {
                this.second = second;
            }

            // The delegate is built from the masked fields, not from the raw arguments, so cleared
            // bits reach it as null or false as well.
            this.delegate = new StopDelegate(this.start, this.end, this.weight, this.flag, this.first, this.second);
        }
    }

    @Override
    public float getWeight() {
        return this.weight;
    }

    @Override
    public Object getStart() {
        return this.start;
    }

    @Override
    public Object getEnd() {
        return this.end;
    }

    @Override
    public Object getValue() {
        return this.delegate.getValue();
    }
}
