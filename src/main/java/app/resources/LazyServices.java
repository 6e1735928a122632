/*
 * Holds eighteen lazy wrappers over IndexedInitializer with indices 5 to 22, all created by field
 * initializers when the class loads. Each wrapper runs its initializer only on its first getValue.
 */
package app.resources;

import common.IndexedInitializer;

import kotlin.LazyKt;

import lazy.LazyValue;

/**
 * This class has no getters, so these wrappers are reachable only through the public fields, and
 * any cast of their values is left to the caller.
 */
public abstract class LazyServices {
	/**
	 * lazyValue01 takes index 5 and lazyValue02 takes 22. From lazyValue03 on, the fields hold the
	 * run 6 to 21 in order, each index 3 above the field number.
	 */
	public static final LazyValue lazyValue01 = LazyKt.lazy(new IndexedInitializer(5));
	public static final LazyValue lazyValue02 = LazyKt.lazy(new IndexedInitializer(22));
	public static final LazyValue lazyValue03 = LazyKt.lazy(new IndexedInitializer(6));
	public static final LazyValue lazyValue04 = LazyKt.lazy(new IndexedInitializer(7));
	public static final LazyValue lazyValue05 = LazyKt.lazy(new IndexedInitializer(8));
	public static final LazyValue lazyValue06 = LazyKt.lazy(new IndexedInitializer(9));
	public static final LazyValue lazyValue07 = LazyKt.lazy(new IndexedInitializer(10));
	public static final LazyValue lazyValue08 = LazyKt.lazy(new IndexedInitializer(11));
	public static final LazyValue lazyValue09 = LazyKt.lazy(new IndexedInitializer(12));
	public static final LazyValue lazyValue10 = LazyKt.lazy(new IndexedInitializer(13));
	public static final LazyValue lazyValue11 = LazyKt.lazy(new IndexedInitializer(14));
	public static final LazyValue lazyValue12 = LazyKt.lazy(new IndexedInitializer(15));
	public static final LazyValue lazyValue13 = LazyKt.lazy(new IndexedInitializer(16));
	public static final LazyValue lazyValue14 = LazyKt.lazy(new IndexedInitializer(17));
	public static final LazyValue lazyValue15 = LazyKt.lazy(new IndexedInitializer(18));
	public static final LazyValue lazyValue16 = LazyKt.lazy(new IndexedInitializer(19));
	public static final LazyValue lazyValue17 = LazyKt.lazy(new IndexedInitializer(20));
	public static final LazyValue lazyValue18 = LazyKt.lazy(new IndexedInitializer(21));
}
