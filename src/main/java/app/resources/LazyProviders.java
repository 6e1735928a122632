/*
 * Holds the largest of these sets of lazy wrappers and exposes six of them as StringResource.
 * StringResourceSupplier, StringResourceFactory and StringResourceFactory2 each use indices 0 to
 * 29, IndexedInitializer uses 23 to 29 and StringResourceProvider uses 0 to 2. The declared field
 * initializers run first, then the static block. Building a wrapper does not run its provider;
 * that happens on the first getValue, and the result is reused after that.
 */
package app.resources;

import app.util.StringResource;

import common.IndexedInitializer;

import kotlin.LazyKt;

import lazy.LazyValue;

/**
 * Everything here is static with no instance state. The first read of any field or getter
 * initializes the whole class and constructs every wrapper below.
 */
public abstract class LazyProviders {
	public static final LazyValue lazyValue01 = LazyKt.lazy(new StringResourceSupplier(4));
	/**
	 * IndexedInitializer indices 23 to 29 are used in this file and 5 to 22 in LazyServices. No
	 * index is repeated across the two files.
	 */
	public static final LazyValue lazyValue02 = LazyKt.lazy(new IndexedInitializer(26));
	public static final LazyValue lazyValue03 = LazyKt.lazy(new StringResourceSupplier(8));
	public static final LazyValue lazyValue04 = LazyKt.lazy(new StringResourceSupplier(20));
	public static final LazyValue lazyValue05 = LazyKt.lazy(new StringResourceFactory(2));
	public static final LazyValue lazyValue06 = LazyKt.lazy(new StringResourceFactory(14));
	public static final LazyValue lazyValue07 = LazyKt.lazy(new StringResourceFactory(26));
	public static final LazyValue lazyValue08 = LazyKt.lazy(new StringResourceFactory2(8));
	/**
	 * These are blank finals that the static block must assign exactly once each. Here the field
	 * numbers do not count the first two unstored calls of the block, so lazyValue09 comes from
	 * its third call. Later gaps such as 31, 38 and 41 do match calls without a field.
	 */
	public static final LazyValue lazyValue09;
	public static final LazyValue lazyValue10;
	public static final LazyValue lazyValue11;
	public static final LazyValue lazyValue12;
	public static final LazyValue lazyValue13;
	public static final LazyValue lazyValue14;
	public static final LazyValue lazyValue15;
	public static final LazyValue lazyValue16;
	public static final LazyValue lazyValue17;
	public static final LazyValue lazyValue18;
	public static final LazyValue lazyValue19;
	public static final LazyValue lazyValue20;
	public static final LazyValue lazyValue21;
	public static final LazyValue lazyValue22;
	public static final LazyValue lazyValue23;
	public static final LazyValue lazyValue24;
	public static final LazyValue lazyValue25;
	public static final LazyValue lazyValue26;
	public static final LazyValue lazyValue27;
	public static final LazyValue lazyValue28;
	public static final LazyValue lazyValue29;
	public static final LazyValue lazyValue30;
	public static final LazyValue lazyValue32;
	public static final LazyValue lazyValue33;
	public static final LazyValue lazyValue34;
	public static final LazyValue lazyValue35;
	public static final LazyValue lazyValue36;
	public static final LazyValue lazyValue37;
	public static final LazyValue lazyValue39;
	public static final LazyValue lazyValue40;
	public static final LazyValue lazyValue42;
	public static final LazyValue lazyValue43;
	public static final LazyValue lazyValue44;
	public static final LazyValue lazyValue45;
	public static final LazyValue lazyValue46;
	public static final LazyValue lazyValue47;
	public static final LazyValue lazyValue48;
	public static final LazyValue lazyValue49;
	public static final LazyValue lazyValue50;
	public static final LazyValue lazyValue51;
	public static final LazyValue lazyValue52;
	public static final LazyValue lazyValue53;
	public static final LazyValue lazyValue54;
	public static final LazyValue lazyValue55;
	public static final LazyValue lazyValue56;
	public static final LazyValue lazyValue57;
	public static final LazyValue lazyValue58;
	public static final LazyValue lazyValue62;
	public static final LazyValue lazyValue64;
	public static final LazyValue lazyValue65;
	public static final LazyValue lazyValue66;
	public static final LazyValue lazyValue67;
	public static final LazyValue lazyValue68;
	public static final LazyValue lazyValue69;
	public static final LazyValue lazyValue70;
	public static final LazyValue lazyValue73;
	public static final LazyValue lazyValue74;
	public static final LazyValue lazyValue75;
	public static final LazyValue lazyValue77;
	public static final LazyValue lazyValue79;
	public static final LazyValue lazyValue81;
	public static final LazyValue lazyValue82;
	public static final LazyValue lazyValue83;
	public static final LazyValue lazyValue85;
	public static final LazyValue lazyValue86;
	public static final LazyValue lazyValue87;
	public static final LazyValue lazyValue88;
	public static final LazyValue lazyValue89;
	public static final LazyValue lazyValue90;
	public static final LazyValue lazyValue91;
	public static final LazyValue lazyValue92;
	public static final LazyValue lazyValue93;
	public static final LazyValue lazyValue94;
	public static final LazyValue lazyValue95;
	public static final LazyValue lazyValue97;
	public static final LazyValue lazyValue98;
	
	static {
		// Some lazy values are created here without being stored.
		LazyKt.lazy(new StringResourceFactory2(20));
		LazyKt.lazy(new IndexedInitializer(23));
		// From here StringResourceSupplier runs through ascending indices. It skips 4, 8 and 20,
		// which the declarations already wrapped, and 15 and 26 from these two lines.
		// StringResourceFactory follows the same skip pattern below.
		lazyValue09 = LazyKt.lazy(new StringResourceSupplier(15));
		lazyValue10 = LazyKt.lazy(new StringResourceSupplier(26));
		lazyValue11 = LazyKt.lazy(new StringResourceFactory(7));
		lazyValue12 = LazyKt.lazy(new StringResourceFactory(18));
		lazyValue13 = LazyKt.lazy(new StringResourceFactory(29));
		lazyValue14 = LazyKt.lazy(new StringResourceFactory2(10));
		lazyValue15 = LazyKt.lazy(new StringResourceFactory2(21));
		// Together with LazyHandles, which wraps indices 3 to 29 of StringResourceProvider, this
		// file's indices 0 to 2 give each index of that class exactly one wrapper.
		lazyValue16 = LazyKt.lazy(new StringResourceProvider(2));
		lazyValue17 = LazyKt.lazy(new IndexedInitializer(24));
		lazyValue18 = LazyKt.lazy(new IndexedInitializer(25));
		lazyValue19 = LazyKt.lazy(new IndexedInitializer(27));
		lazyValue20 = LazyKt.lazy(new IndexedInitializer(28));
		lazyValue21 = LazyKt.lazy(new IndexedInitializer(29));
		lazyValue22 = LazyKt.lazy(new StringResourceSupplier(0));
		lazyValue23 = LazyKt.lazy(new StringResourceSupplier(1));
		lazyValue24 = LazyKt.lazy(new StringResourceSupplier(2));
		lazyValue25 = LazyKt.lazy(new StringResourceSupplier(3));
		lazyValue26 = LazyKt.lazy(new StringResourceSupplier(5));
		lazyValue27 = LazyKt.lazy(new StringResourceSupplier(6));
		lazyValue28 = LazyKt.lazy(new StringResourceSupplier(7));
		lazyValue29 = LazyKt.lazy(new StringResourceSupplier(9));
		lazyValue30 = LazyKt.lazy(new StringResourceSupplier(10));
		LazyKt.lazy(new StringResourceSupplier(11));
		lazyValue32 = LazyKt.lazy(new StringResourceSupplier(12));
		lazyValue33 = LazyKt.lazy(new StringResourceSupplier(13));
		lazyValue34 = LazyKt.lazy(new StringResourceSupplier(14));
		lazyValue35 = LazyKt.lazy(new StringResourceSupplier(16));
		lazyValue36 = LazyKt.lazy(new StringResourceSupplier(17));
		lazyValue37 = LazyKt.lazy(new StringResourceSupplier(18));
		LazyKt.lazy(new StringResourceSupplier(19));
		lazyValue39 = LazyKt.lazy(new StringResourceSupplier(21));
		lazyValue40 = LazyKt.lazy(new StringResourceSupplier(22));
		LazyKt.lazy(new StringResourceSupplier(23));
		lazyValue42 = LazyKt.lazy(new StringResourceSupplier(24));
		lazyValue43 = LazyKt.lazy(new StringResourceSupplier(25));
		lazyValue44 = LazyKt.lazy(new StringResourceSupplier(27));
		lazyValue45 = LazyKt.lazy(new StringResourceSupplier(28));
		lazyValue46 = LazyKt.lazy(new StringResourceSupplier(29));
		lazyValue47 = LazyKt.lazy(new StringResourceFactory(0));
		lazyValue48 = LazyKt.lazy(new StringResourceFactory(1));
		lazyValue49 = LazyKt.lazy(new StringResourceFactory(3));
		lazyValue50 = LazyKt.lazy(new StringResourceFactory(4));
		lazyValue51 = LazyKt.lazy(new StringResourceFactory(5));
		lazyValue52 = LazyKt.lazy(new StringResourceFactory(6));
		lazyValue53 = LazyKt.lazy(new StringResourceFactory(8));
		lazyValue54 = LazyKt.lazy(new StringResourceFactory(9));
		lazyValue55 = LazyKt.lazy(new StringResourceFactory(10));
		lazyValue56 = LazyKt.lazy(new StringResourceFactory(11));
		lazyValue57 = LazyKt.lazy(new StringResourceFactory(12));
		lazyValue58 = LazyKt.lazy(new StringResourceFactory(13));
		LazyKt.lazy(new StringResourceFactory(15));
		LazyKt.lazy(new StringResourceFactory(16));
		LazyKt.lazy(new StringResourceFactory(17));
		lazyValue62 = LazyKt.lazy(new StringResourceFactory(19));
		LazyKt.lazy(new StringResourceFactory(20));
		lazyValue64 = LazyKt.lazy(new StringResourceFactory(21));
		lazyValue65 = LazyKt.lazy(new StringResourceFactory(22));
		lazyValue66 = LazyKt.lazy(new StringResourceFactory(23));
		lazyValue67 = LazyKt.lazy(new StringResourceFactory(24));
		lazyValue68 = LazyKt.lazy(new StringResourceFactory(25));
		lazyValue69 = LazyKt.lazy(new StringResourceFactory(27));
		lazyValue70 = LazyKt.lazy(new StringResourceFactory(28));
		// StringResourceFactory2 continues in ascending order. It leaves out 8, 10, 20 and 21,
		// which were wrapped in the declarations and at the top of the static block.
		LazyKt.lazy(new StringResourceFactory2(0));
		LazyKt.lazy(new StringResourceFactory2(1));
		lazyValue73 = LazyKt.lazy(new StringResourceFactory2(2));
		lazyValue74 = LazyKt.lazy(new StringResourceFactory2(3));
		lazyValue75 = LazyKt.lazy(new StringResourceFactory2(4));
		LazyKt.lazy(new StringResourceFactory2(5));
		lazyValue77 = LazyKt.lazy(new StringResourceFactory2(6));
		LazyKt.lazy(new StringResourceFactory2(7));
		lazyValue79 = LazyKt.lazy(new StringResourceFactory2(9));
		LazyKt.lazy(new StringResourceFactory2(11));
		lazyValue81 = LazyKt.lazy(new StringResourceFactory2(12));
		lazyValue82 = LazyKt.lazy(new StringResourceFactory2(13));
		lazyValue83 = LazyKt.lazy(new StringResourceFactory2(14));
		LazyKt.lazy(new StringResourceFactory2(15));
		lazyValue85 = LazyKt.lazy(new StringResourceFactory2(16));
		lazyValue86 = LazyKt.lazy(new StringResourceFactory2(17));
		lazyValue87 = LazyKt.lazy(new StringResourceFactory2(18));
		lazyValue88 = LazyKt.lazy(new StringResourceFactory2(19));
		lazyValue89 = LazyKt.lazy(new StringResourceFactory2(22));
		lazyValue90 = LazyKt.lazy(new StringResourceFactory2(23));
		lazyValue91 = LazyKt.lazy(new StringResourceFactory2(24));
		lazyValue92 = LazyKt.lazy(new StringResourceFactory2(25));
		lazyValue93 = LazyKt.lazy(new StringResourceFactory2(26));
		lazyValue94 = LazyKt.lazy(new StringResourceFactory2(27));
		lazyValue95 = LazyKt.lazy(new StringResourceFactory2(28));
		LazyKt.lazy(new StringResourceFactory2(29));
		// Indices 0 and 1 of StringResourceProvider close the block, after index 2 was used near
		// its start.
		lazyValue97 = LazyKt.lazy(new StringResourceProvider(0));
		lazyValue98 = LazyKt.lazy(new StringResourceProvider(1));
	}
	
	/**
	 * The first call runs the StringResourceSupplier(8) initializer, and lazyValue03 keeps the
	 * result for later calls. A null result passes the cast. A value of another type raises
	 * ClassCastException here rather than when the field was built.
	 */
	public static final StringResource resolveValue03() {
		return (StringResource) lazyValue03.getValue();
	}
	
	public static final StringResource resolveValue10() {
		return (StringResource) lazyValue10.getValue();
	}
	
	public static final StringResource resolveValue30() {
		return (StringResource) lazyValue30.getValue();
	}
	
	/**
	 * lazyValue67 wraps StringResourceFactory(24). Under Kotlin's default lazy mode, threads that
	 * call this getter at the same time still see a single initializer run and share its result.
	 */
	public static final StringResource resolveValue67() {
		return (StringResource) lazyValue67.getValue();
	}
	
	public static final StringResource resolveValue90() {
		return (StringResource) lazyValue90.getValue();
	}
	
	/**
	 * lazyValue98 wraps StringResourceProvider(1). All getters in this file share the
	 * getValue-then-cast pattern and differ only in the wrapper they read.
	 */
	public static final StringResource resolveValue98() {
		return (StringResource) lazyValue98.getValue();
	}
}
