/*
 * Returns GradientStopSerializer.INSTANCE; GradientStop holds an instance of this class as its
 * Companion.
 */
package app.model;

public final class PathSerializers {
    public final la.a_2 serializer() {
        return GradientStopSerializer.INSTANCE;
    }
}
