/*
 * Lazily yields a refs.PropertyRef for the owner's property name, or null when the owner has no
 * property.
 */
package app.model;

import kotlin.jvm.functions.Function0;

public final class NameResolver implements Function0 {
    public final int kind;
    public final PropertyOwner owner;

    public NameResolver(PropertyOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Both branches are identical, so kind does not change the result. Property is read on
        // each call, so every call builds a new ref from the owner's name at that moment, or
        // returns null if it has none.
        switch (kind) {
            case 0:
                {
                    PropertyOwner source = this.owner;
                    String property = source.property;
                    // A null name gives null rather than a ref, so callers must handle a missing
                    // result.
                    if (property != null) {
                        return new refs.PropertyRef(property, source);
                    }
                    return null;
                }
            default:
                {
                    PropertyOwner source = this.owner;
                    String property = source.property;
                    if (property != null) {
                        return new refs.PropertyRef(property, source);
                    }
                    return null;
                }
        }
    }
}
