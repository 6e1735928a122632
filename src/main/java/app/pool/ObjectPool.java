/*
 * A pool whose type field chooses both what create builds and how recycle resets a returned
 * object. Type 0 makes a PagedIntArray with an empty page list, type 1 a 768-int page filled with
 * -1, type 2 a char[2048] and any other type a byte[4096]. recycle on a paged array returns each
 * of its pages to Pools.intPagePool. It refills int pages with -1 and leaves types 2 and up
 * unchanged.
 */
package app.pool;

import java.util.ArrayList;
import java.util.Arrays;

import pooling.BasePool;

public final class ObjectPool extends BasePool {
    public final int type;

    public ObjectPool(int capacity, int type) {
        super(capacity);
        this.type = type;
    }

    @Override
    public Object recycle(Object obj) {
        int index = 0;
        switch (this.type) {
            case 0:
                PagedIntArray paged = (PagedIntArray) obj;
                ArrayList arrayList = paged.pages;
                int num = arrayList.size();
                while (index < num) {
                    int[] it = (int[]) arrayList.get(index);
                    Pools.intPagePool.release(it);
                    index++;
                }
                // The list is cleared after releasing so the array no longer holds pages that
                // intPagePool may hand out to another user.
                paged.pages.clear();
                return obj;
            case 1:
                Arrays.fill((int[]) obj, -1);
                return obj;
            default:
                return obj;
        }
    }

    @Override
    public final Object create() {
        switch (this.type) {
            case 0:
                PagedIntArray obj = new PagedIntArray();
                obj.pages = new ArrayList();
                return obj;
            case 1:
                int[] array = new int[768];
                Arrays.fill(array, -1);
                return array;
            case 2:
                return new char[2048];
            default:
                return new byte[4096];
        }
    }
}
