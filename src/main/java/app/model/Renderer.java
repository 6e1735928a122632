/*
 * Single-method contract that renders for a given runtime.Request.
 */
package app.model;

public interface Renderer {
    void render(runtime.Request request);
}
