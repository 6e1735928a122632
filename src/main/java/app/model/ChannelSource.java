/*
 * A ChannelAdapter that also exposes a list of entries.
 */
package app.model;

import java.util.List;

public interface ChannelSource extends ChannelAdapter {
    List getEntries();
}
