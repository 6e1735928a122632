/*
 * Returns the single shared BorderSerializer instance through its serializer accessor.
 */
package app.model;

public final class BorderSerializers {
    public final la.a_2 serializer() {
        return BorderSerializer.INSTANCE;
    }
}
