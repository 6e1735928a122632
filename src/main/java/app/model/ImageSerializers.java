/*
 * Returns the single shared ImageSerializer instance through its serializer accessor.
 */
package app.model;

public final class ImageSerializers {
    public final la.a_2 serializer() {
        return ImageSerializer.INSTANCE;
    }
}
