/*
 * Returns Seconds.INSTANCE; ColorConverter uses this class as its Companion and names Seconds in
 * its annotation.
 */
package app.model;

public final class ColorSpaceSerializers {
    public final la.a_2 serializer() {
        return Seconds.INSTANCE;
    }
}
