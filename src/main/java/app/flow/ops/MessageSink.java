/*
 * Callback interface that receives one string message to log.
 */
package app.flow.ops;

public interface MessageSink {
    void log(String msg);
}
