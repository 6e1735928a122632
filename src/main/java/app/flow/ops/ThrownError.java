/*
 * Evaluation exception that holds the thrown script value; its toString appends " (thrown)" to the
 * value's text.
 */
package app.flow.ops;

import app.coroutine.EvalException;
import app.coroutine.Value;

public final class ThrownError extends EvalException {

    @Override
    public final String toString() {
        return this.value + " (thrown)";
    }

    public ThrownError(Value value) {
        super(value, null, 6);
        this.value = value;
    }

    public final Value value;
}
