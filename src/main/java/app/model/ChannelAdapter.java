/*
 * Contract for a channel value: it has properties, a spec and an optional index, and can be read
 * per request as raw bits, a long, a float or an object.
 */
package app.model;

import app.coroutine.Value;

import java.util.Map;

public interface ChannelAdapter extends Value {
    Map getProperties();

    ChannelSpec getSpec();

    long bitsAt(runtime.Request request);

    long longAt(runtime.Request request);

    float floatAt(runtime.Request request);

    Object valueAt(runtime.Request request);

    Integer getIndex();
}
