/*
 * Maps a flat index to page index/768 at offset index%768, so index 1000 reads page 1, slot 232;
 * that page must already be in the list.
 */
package app.pool;

import java.util.ArrayList;

// Int storage split into pages of 768 entries.
public final class PagedIntArray {
    public ArrayList<int[]> pages;

    public final int getAt(int index) {
        return this.pages.get(index / 768)[index % 768];
    }

    public final void setAt(int index, int value) {
        this.pages.get(index / 768)[index % 768] = value;
    }
}
