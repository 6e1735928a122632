/*
 * Returns ModelSerializer's shared instance from serializer() and holds no state.
 */
package model;

public final class Serializers {
    public final la.a_2 serializer() {
        return ModelSerializer.INSTANCE;
    }

    public Serializers() {
    }
}
