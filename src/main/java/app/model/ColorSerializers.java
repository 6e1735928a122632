/*
 * Returns the single shared ColorSerializer instance through its serializer accessor.
 */
package app.model;

public final class ColorSerializers {
    public final la.a_2 serializer() {
        return ColorSerializer.INSTANCE;
    }
}
