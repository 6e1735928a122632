/*
 * Holds more lazily built values, mixing StringResourceProvider2 with indices 13 to 29 and
 * ResourceSetFactory with indices 0 to 19, and exposes four of them as StringResource. Class
 * loading builds every wrapper, first the declared initializers and then the static block. Each
 * provider runs only on the first getValue of its wrapper.
 */
package app.resources;

import app.util.StringResource;

import kotlin.LazyKt;

import lazy.LazyValue;

public abstract class LazyModels {
	public static final LazyValue lazyValue01 = LazyKt.lazy(new StringResourceProvider2(13));
	public static final LazyValue lazyValue02 = LazyKt.lazy(new StringResourceProvider2(15));
	public static final LazyValue lazyValue03 = LazyKt.lazy(new StringResourceProvider2(27));
	/**
	 * Among the shown files, ResourceSetFactory is used only here, with each index from 0 to 19
	 * once. resolveValue14 and resolveValue16 cast the results for indices 14 and 16 to
	 * StringResource, so those two must yield that type or the getters throw.
	 */
	public static final LazyValue lazyValue04 = LazyKt.lazy(new ResourceSetFactory(6));
	public static final LazyValue lazyValue05 = LazyKt.lazy(new ResourceSetFactory(7));
	public static final LazyValue lazyValue06 = LazyKt.lazy(new ResourceSetFactory(8));
	public static final LazyValue lazyValue07 = LazyKt.lazy(new ResourceSetFactory(9));
	public static final LazyValue lazyValue08 = LazyKt.lazy(new ResourceSetFactory(10));
	public static final LazyValue lazyValue09 = LazyKt.lazy(new ResourceSetFactory(11));
	public static final LazyValue lazyValue10 = LazyKt.lazy(new ResourceSetFactory(12));
	public static final LazyValue lazyValue11 = LazyKt.lazy(new StringResourceProvider2(24));
	public static final LazyValue lazyValue12 = LazyKt.lazy(new ResourceSetFactory(5));
	public static final LazyValue lazyValue13 = LazyKt.lazy(new ResourceSetFactory(13));
	public static final LazyValue lazyValue14 = LazyKt.lazy(new ResourceSetFactory(14));
	public static final LazyValue lazyValue15 = LazyKt.lazy(new ResourceSetFactory(15));
	public static final LazyValue lazyValue16 = LazyKt.lazy(new ResourceSetFactory(16));
	public static final LazyValue lazyValue17 = LazyKt.lazy(new ResourceSetFactory(17));
	public static final LazyValue lazyValue18 = LazyKt.lazy(new ResourceSetFactory(18));
	public static final LazyValue lazyValue19 = LazyKt.lazy(new ResourceSetFactory(19));
	public static final LazyValue lazyValue20 = LazyKt.lazy(new StringResourceProvider2(14));
	public static final LazyValue lazyValue21 = LazyKt.lazy(new StringResourceProvider2(16));
	public static final LazyValue lazyValue22 = LazyKt.lazy(new StringResourceProvider2(17));
	public static final LazyValue lazyValue23 = LazyKt.lazy(new StringResourceProvider2(18));
	public static final LazyValue lazyValue24 = LazyKt.lazy(new StringResourceProvider2(19));
	public static final LazyValue lazyValue25 = LazyKt.lazy(new StringResourceProvider2(20));
	/**
	 * Each of these is assigned once in the static block below. The numbering skips 26 and 27
	 * because the first two calls in that block keep no field.
	 */
	public static final LazyValue lazyValue28;
	public static final LazyValue lazyValue29;
	public static final LazyValue lazyValue30;
	public static final LazyValue lazyValue31;
	public static final LazyValue lazyValue32;
	public static final LazyValue lazyValue33;
	
	static {
		// Some lazy values are created here without being stored.
		LazyKt.lazy(new StringResourceProvider2(21));
		LazyKt.lazy(new StringResourceProvider2(22));
		lazyValue28 = LazyKt.lazy(new StringResourceProvider2(23));
		lazyValue29 = LazyKt.lazy(new StringResourceProvider2(25));
		lazyValue30 = LazyKt.lazy(new StringResourceProvider2(26));
		lazyValue31 = LazyKt.lazy(new StringResourceProvider2(28));
		lazyValue32 = LazyKt.lazy(new StringResourceProvider2(29));
		// Index 0 is the only one of the first five ResourceSetFactory indices kept in a field.
		// Indices 1 to 4 follow it without one.
		lazyValue33 = LazyKt.lazy(new ResourceSetFactory(0));
		LazyKt.lazy(new ResourceSetFactory(1));
		LazyKt.lazy(new ResourceSetFactory(2));
		LazyKt.lazy(new ResourceSetFactory(3));
		LazyKt.lazy(new ResourceSetFactory(4));
	}
	
	public static final StringResource resolveValue14() {
		return (StringResource) lazyValue14.getValue();
	}
	
	public static final StringResource resolveValue16() {
		return (StringResource) lazyValue16.getValue();
	}
	
	/**
	 * lazyValue28 wraps StringResourceProvider2(23), and lazyValue29, read by the next getter,
	 * wraps index 25. Each value is built on the first getValue and then cached, and a result of
	 * another type makes the cast here throw.
	 */
	public static final StringResource resolveValue28() {
		return (StringResource) lazyValue28.getValue();
	}
	
	public static final StringResource resolveValue29() {
		return (StringResource) lazyValue29.getValue();
	}
}
