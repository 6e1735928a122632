/*
 * Returns the single shared ShadowSerializer instance through its serializer accessor.
 */
package app.model;

public final class ShadowSerializers {
    public final la.a_2 serializer() {
        return ShadowSerializer.INSTANCE;
    }
}
