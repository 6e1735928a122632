/*
 * Returns the single shared ShapeSerializer instance through its serializer accessor.
 */
package app.model;

public final class ShapeSerializers {
    public final la.a_2 serializer() {
        return ShapeSerializer.INSTANCE;
    }
}
