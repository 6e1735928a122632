/*
 * Common checked supertype for the string and value throwables raised during script evaluation.
 */
package app.flow.ops;

public abstract class ScriptThrowable extends Throwable {
}
