/*
 * Script throwable that carries a string message; ThrowingValue creates it when kind is 0.
 */
package app.flow.ops;

public final class StringThrowable extends ScriptThrowable {
    public final String message;

    public StringThrowable(String message) {
        this.message = message;
    }
}
