/*
 * Returns the single shared Evaluator2 instance through its serializer accessor.
 */
package app.model;

public final class EffectSerializers {
    public final la.a_2 serializer() {
        return Evaluator2.INSTANCE;
    }
}
