/*
 * Script throwable that carries an arbitrary script value instead of a string.
 */
package app.flow.ops;

import app.coroutine.Value;

public final class ValueThrowable extends ScriptThrowable {
    public final Value value;

    public ValueThrowable(Value value) {
        this.value = value;
    }
}
