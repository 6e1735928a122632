/*
 * Empty marker interface, implemented here by ObjectValue and WrappedErrorValue, both of which
 * evaluate to a native function.
 */
package app.flow.ops;

public interface Wrapper {
}
