/*
 * Returns the single shared BrushSerializer instance through its serializer accessor.
 */
package app.model;

public final class BrushSerializers {
    public final la.a_2 serializer() {
        return BrushSerializer.INSTANCE;
    }
}
