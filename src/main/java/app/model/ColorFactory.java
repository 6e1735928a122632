/*
 * Supplies a new values.ValueHolder that wraps the owner's current value each time it is invoked.
 */
package app.model;

import kotlin.jvm.functions.Function0;

public final class ColorFactory implements Function0 {
    public final int selector;
    public final ValueSource owner;

    public ColorFactory(ValueSource owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // All six branches, the default included, build the same holder from owner.current, so
        // selector does not change the result. The holder is new on every call and reads current
        // at call time.
        switch (selector) {
            case 0:
                return new values.ValueHolder(this.owner.current);
            case 1:
                return new values.ValueHolder(this.owner.current);
            case 2:
                return new values.ValueHolder(this.owner.current);
            case 3:
                return new values.ValueHolder(this.owner.current);
            case 4:
                return new values.ValueHolder(this.owner.current);
            default:
                return new values.ValueHolder(this.owner.current);
        }
    }
}
