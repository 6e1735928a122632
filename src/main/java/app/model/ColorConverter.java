/*
 * Converts loosely typed color input into a packed long, and then into an H0.v_2, choosing the
 * conversion by the input's runtime type.
 */
package app.model;

import java.util.List;

@la.g_2(with = Seconds.class)
public abstract class ColorConverter extends PropertyConverter {
    public static final ColorSpaceSerializers Companion = new ColorSpaceSerializers();

    /**
     * An H0.v_2 is packed from its field a, and a float array goes through
     * ZoomModifier.fromComponents. A List is read as r, g, b and an optional alpha. Any other
     * type, null included, throws IllegalStateException.
     */
    @Override
    public final long toPacked(Object value) {
        if (value instanceof H0.v_2) {
            return ZoomModifier.pack(((H0.v_2)value).a);
        } else if (value instanceof float[]) {
            return ZoomModifier.pack(ZoomModifier.fromComponents((float[])value));
        } else if (value instanceof List) {
            List list = (List)value;
            float r = ZoomModifier.channel(((Number)list.get(0)).floatValue());
            float g = ZoomModifier.channel(((Number)list.get(1)).floatValue());
            float b = ZoomModifier.channel(((Number)list.get(2)).floatValue());
            // A missing fourth element gives opaque alpha 1.0, while a list with fewer than three
            // elements throws from list.get.
            Number number = (Number)lists.ListAccess.getOrNull(3, list);
            float alpha = number != null ? ZoomModifier.channel(number.floatValue()) : 1.0F;

            return ZoomModifier.pack(H0.F_2.f(r, g, b, alpha, 16));
        } else {
            throw new IllegalStateException(("Can't convert " + value + " to color").toString());
        }

    }

    public abstract ColorConverter copy();

    @Override
    public final Object convert(Object any) {
        return new H0.v_2(H0.F_2.e(this.toPacked(any)));
    }
}
