/*
 * Holds one shared, lazily created value built by runtime.LazyFactory with selector 10.
 */
package app.model;

import kotlin.LazyKt;

public abstract class DefaultsHolder {
    public static final support.LazyValue defaults = LazyKt.b(new runtime.LazyFactory(10));
}
