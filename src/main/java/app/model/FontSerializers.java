/*
 * Returns the single shared FontSerializer instance through its serializer accessor.
 */
package app.model;

public final class FontSerializers {
    public final la.a_2 serializer() {
        return FontSerializer.INSTANCE;
    }
}
