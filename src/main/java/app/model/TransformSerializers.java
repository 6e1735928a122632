/*
 * Returns the single shared Runner instance through its serializer accessor.
 */
package app.model;

public final class TransformSerializers {
    public final la.a_2 serializer() {
        return Runner.INSTANCE;
    }
}
