/*
 * Returns the single shared StopSerializer instance through its serializer accessor.
 */
package app.model;

public final class StopSerializers {
    public final la.a_2 serializer() {
        return StopSerializer.INSTANCE;
    }
}
