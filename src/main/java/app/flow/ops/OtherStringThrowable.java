/*
 * Script throwable that carries a string message; ThrowingValue creates it for any nonzero kind.
 */
package app.flow.ops;

public final class OtherStringThrowable extends ScriptThrowable {
    public final String message;

    public OtherStringThrowable(String message) {
        this.message = message;
    }
}
