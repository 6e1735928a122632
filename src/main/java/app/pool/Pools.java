package app.pool;

/**
 * Holds up to 1000 objects in each pool.
 */
public abstract class Pools {
    // Pages of 768 ints, reset to -1 on reuse.
    public static final ObjectPool intPagePool = new ObjectPool(1000, 1);
    // Paged arrays whose pages go back to intPagePool on reuse.
    public static final ObjectPool pagedArrayPool = new ObjectPool(1000, 0);
}
