/*
 * Holds a fixed set of lazily built values and exposes some of them as StringResource through
 * getter methods. Each value wraps a provider object made from one of four provider classes and a
 * small int index. Loading the class runs the field initializers and then the static block, in
 * textual order. That constructs every provider and wrapper but runs none of their initializers.
 * An initializer runs only on the first getValue of its wrapper, for example through a
 * resolveValue method, and its result is reused after that.
 */
package app.resources;

import app.util.StringResource;

import kotlin.LazyKt;

import lazy.LazyValue;

/**
 * Abstract and purely static, so nothing here creates an instance. The first read of any field or
 * getter initializes the class, which builds every wrapper below in one pass.
 */
public abstract class LazyHandles {
	/**
	 * Built in the declaration, so this wrapper and the next exist before any statement of the
	 * static block runs. For StringResourceProvider, indices 3 to 29 are wrapped in this file and
	 * 0 to 2 in LazyProviders, each exactly once.
	 */
	public static final LazyValue lazyValue01 = LazyKt.lazy(new StringResourceProvider(3));
	public static final LazyValue lazyValue02 = LazyKt.lazy(new StringResourceProvider(5));
	/**
	 * These are blank finals, and Java requires the static block to assign each one exactly once.
	 * Adding a field here without an assignment there, or assigning one twice, fails to compile.
	 */
	public static final LazyValue lazyValue06;
	public static final LazyValue lazyValue08;
	public static final LazyValue lazyValue09;
	public static final LazyValue lazyValue10;
	public static final LazyValue lazyValue11;
	public static final LazyValue lazyValue13;
	public static final LazyValue lazyValue14;
	public static final LazyValue lazyValue15;
	public static final LazyValue lazyValue17;
	public static final LazyValue lazyValue18;
	public static final LazyValue lazyValue19;
	public static final LazyValue lazyValue20;
	public static final LazyValue lazyValue21;
	public static final LazyValue lazyValue22;
	public static final LazyValue lazyValue23;
	public static final LazyValue lazyValue25;
	public static final LazyValue lazyValue26;
	public static final LazyValue lazyValue27;
	public static final LazyValue lazyValue28;
	public static final LazyValue lazyValue29;
	public static final LazyValue lazyValue30;
	public static final LazyValue lazyValue31;
	public static final LazyValue lazyValue32;
	public static final LazyValue lazyValue33;
	public static final LazyValue lazyValue34;
	public static final LazyValue lazyValue35;
	public static final LazyValue lazyValue36;
	public static final LazyValue lazyValue37;
	public static final LazyValue lazyValue38;
	public static final LazyValue lazyValue39;
	public static final LazyValue lazyValue40;
	public static final LazyValue lazyValue41;
	public static final LazyValue lazyValue42;
	public static final LazyValue lazyValue43;
	public static final LazyValue lazyValue44;
	public static final LazyValue lazyValue45;
	public static final LazyValue lazyValue46;
	public static final LazyValue lazyValue47;
	public static final LazyValue lazyValue48;
	public static final LazyValue lazyValue49;
	public static final LazyValue lazyValue50;
	public static final LazyValue lazyValue52;
	public static final LazyValue lazyValue53;
	public static final LazyValue lazyValue54;
	public static final LazyValue lazyValue55;
	public static final LazyValue lazyValue56;
	public static final LazyValue lazyValue57;
	public static final LazyValue lazyValue58;
	public static final LazyValue lazyValue59;
	public static final LazyValue lazyValue60;
	public static final LazyValue lazyValue63;
	public static final LazyValue lazyValue64;
	public static final LazyValue lazyValue65;
	public static final LazyValue lazyValue66;
	public static final LazyValue lazyValue68;
	public static final LazyValue lazyValue69;
	public static final LazyValue lazyValue70;
	public static final LazyValue lazyValue71;
	public static final LazyValue lazyValue72;
	public static final LazyValue lazyValue73;
	public static final LazyValue lazyValue74;
	public static final LazyValue lazyValue75;
	public static final LazyValue lazyValue76;
	public static final LazyValue lazyValue77;
	public static final LazyValue lazyValue78;
	public static final LazyValue lazyValue80;
	public static final LazyValue lazyValue81;
	public static final LazyValue lazyValue84;
	public static final LazyValue lazyValue85;
	public static final LazyValue lazyValue86;
	public static final LazyValue lazyValue87;
	public static final LazyValue lazyValue88;
	public static final LazyValue lazyValue89;
	public static final LazyValue lazyValue90;
	public static final LazyValue lazyValue92;
	public static final LazyValue lazyValue93;
	public static final LazyValue lazyValue94;
	public static final LazyValue lazyValue95;
	public static final LazyValue lazyValue96;
	public static final LazyValue lazyValue97;
	public static final LazyValue lazyValue99;
	
	static {
		// Some lazy values are created here without being stored.
		LazyKt.lazy(new StringResourceProvider(17));
		// The field suffixes count wrappers in creation order, whether stored or not. The call
		// above and this one take 03 and 04, and the next takes 05, which is why lazyValue06 comes
		// after them. Gaps further down line up the same way, such as 12 for
		// StringResourceProvider(25).
		LazyKt.lazy(new StringResourceProvider(29));
		// StringResourceLoader is used with every index from 0 to 29 exactly once in this block,
		// and so is StringResourceSupplier2. A given class and index therefore maps to one field
		// or to none.
		LazyKt.lazy(new StringResourceLoader(11));
		lazyValue06 = LazyKt.lazy(new StringResourceLoader(23));
		LazyKt.lazy(new StringResourceSupplier2(5));
		lazyValue08 = LazyKt.lazy(new StringResourceSupplier2(17));
		lazyValue09 = LazyKt.lazy(new StringResourceSupplier2(29));
		// StringResourceProvider2 appears in this file only with indices 0 to 12. LazyModels wraps
		// 13 to 29, so the two files together cover 0 to 29 once each.
		lazyValue10 = LazyKt.lazy(new StringResourceProvider2(11));
		lazyValue11 = LazyKt.lazy(new StringResourceProvider(14));
		LazyKt.lazy(new StringResourceProvider(25));
		lazyValue13 = LazyKt.lazy(new StringResourceLoader(6));
		lazyValue14 = LazyKt.lazy(new StringResourceLoader(17));
		lazyValue15 = LazyKt.lazy(new StringResourceLoader(28));
		LazyKt.lazy(new StringResourceSupplier2(9));
		lazyValue17 = LazyKt.lazy(new StringResourceSupplier2(20));
		lazyValue18 = LazyKt.lazy(new StringResourceProvider2(1));
		lazyValue19 = LazyKt.lazy(new StringResourceProvider2(12));
		// From here each provider class runs through ascending indices and skips the ones already
		// wrapped above. For example, StringResourceProvider leaves out 5, 14, 17, 25 and 29.
		lazyValue20 = LazyKt.lazy(new StringResourceProvider(4));
		lazyValue21 = LazyKt.lazy(new StringResourceProvider(6));
		lazyValue22 = LazyKt.lazy(new StringResourceProvider(7));
		lazyValue23 = LazyKt.lazy(new StringResourceProvider(8));
		LazyKt.lazy(new StringResourceProvider(9));
		lazyValue25 = LazyKt.lazy(new StringResourceProvider(10));
		lazyValue26 = LazyKt.lazy(new StringResourceProvider(11));
		lazyValue27 = LazyKt.lazy(new StringResourceProvider(12));
		lazyValue28 = LazyKt.lazy(new StringResourceProvider(13));
		lazyValue29 = LazyKt.lazy(new StringResourceProvider(15));
		lazyValue30 = LazyKt.lazy(new StringResourceProvider(16));
		lazyValue31 = LazyKt.lazy(new StringResourceProvider(18));
		lazyValue32 = LazyKt.lazy(new StringResourceProvider(19));
		lazyValue33 = LazyKt.lazy(new StringResourceProvider(20));
		lazyValue34 = LazyKt.lazy(new StringResourceProvider(21));
		lazyValue35 = LazyKt.lazy(new StringResourceProvider(22));
		lazyValue36 = LazyKt.lazy(new StringResourceProvider(23));
		lazyValue37 = LazyKt.lazy(new StringResourceProvider(24));
		lazyValue38 = LazyKt.lazy(new StringResourceProvider(26));
		lazyValue39 = LazyKt.lazy(new StringResourceProvider(27));
		lazyValue40 = LazyKt.lazy(new StringResourceProvider(28));
		lazyValue41 = LazyKt.lazy(new StringResourceLoader(0));
		lazyValue42 = LazyKt.lazy(new StringResourceLoader(1));
		lazyValue43 = LazyKt.lazy(new StringResourceLoader(2));
		lazyValue44 = LazyKt.lazy(new StringResourceLoader(3));
		lazyValue45 = LazyKt.lazy(new StringResourceLoader(4));
		lazyValue46 = LazyKt.lazy(new StringResourceLoader(5));
		lazyValue47 = LazyKt.lazy(new StringResourceLoader(7));
		lazyValue48 = LazyKt.lazy(new StringResourceLoader(8));
		lazyValue49 = LazyKt.lazy(new StringResourceLoader(9));
		lazyValue50 = LazyKt.lazy(new StringResourceLoader(10));
		LazyKt.lazy(new StringResourceLoader(12));
		lazyValue52 = LazyKt.lazy(new StringResourceLoader(13));
		lazyValue53 = LazyKt.lazy(new StringResourceLoader(14));
		lazyValue54 = LazyKt.lazy(new StringResourceLoader(15));
		lazyValue55 = LazyKt.lazy(new StringResourceLoader(16));
		lazyValue56 = LazyKt.lazy(new StringResourceLoader(18));
		lazyValue57 = LazyKt.lazy(new StringResourceLoader(19));
		lazyValue58 = LazyKt.lazy(new StringResourceLoader(20));
		lazyValue59 = LazyKt.lazy(new StringResourceLoader(21));
		lazyValue60 = LazyKt.lazy(new StringResourceLoader(22));
		LazyKt.lazy(new StringResourceLoader(24));
		LazyKt.lazy(new StringResourceLoader(25));
		lazyValue63 = LazyKt.lazy(new StringResourceLoader(26));
		lazyValue64 = LazyKt.lazy(new StringResourceLoader(27));
		lazyValue65 = LazyKt.lazy(new StringResourceLoader(29));
		lazyValue66 = LazyKt.lazy(new StringResourceSupplier2(0));
		LazyKt.lazy(new StringResourceSupplier2(1));
		lazyValue68 = LazyKt.lazy(new StringResourceSupplier2(2));
		lazyValue69 = LazyKt.lazy(new StringResourceSupplier2(3));
		lazyValue70 = LazyKt.lazy(new StringResourceSupplier2(4));
		lazyValue71 = LazyKt.lazy(new StringResourceSupplier2(6));
		lazyValue72 = LazyKt.lazy(new StringResourceSupplier2(7));
		lazyValue73 = LazyKt.lazy(new StringResourceSupplier2(8));
		lazyValue74 = LazyKt.lazy(new StringResourceSupplier2(10));
		lazyValue75 = LazyKt.lazy(new StringResourceSupplier2(11));
		lazyValue76 = LazyKt.lazy(new StringResourceSupplier2(12));
		lazyValue77 = LazyKt.lazy(new StringResourceSupplier2(13));
		lazyValue78 = LazyKt.lazy(new StringResourceSupplier2(14));
		LazyKt.lazy(new StringResourceSupplier2(15));
		lazyValue80 = LazyKt.lazy(new StringResourceSupplier2(16));
		lazyValue81 = LazyKt.lazy(new StringResourceSupplier2(18));
		LazyKt.lazy(new StringResourceSupplier2(19));
		LazyKt.lazy(new StringResourceSupplier2(21));
		lazyValue84 = LazyKt.lazy(new StringResourceSupplier2(22));
		lazyValue85 = LazyKt.lazy(new StringResourceSupplier2(23));
		lazyValue86 = LazyKt.lazy(new StringResourceSupplier2(24));
		lazyValue87 = LazyKt.lazy(new StringResourceSupplier2(25));
		lazyValue88 = LazyKt.lazy(new StringResourceSupplier2(26));
		lazyValue89 = LazyKt.lazy(new StringResourceSupplier2(27));
		lazyValue90 = LazyKt.lazy(new StringResourceSupplier2(28));
		// This run of StringResourceProvider2 stops at index 10 because 11 and 12 were wrapped
		// earlier, as lazyValue10 and lazyValue19.
		LazyKt.lazy(new StringResourceProvider2(0));
		lazyValue92 = LazyKt.lazy(new StringResourceProvider2(2));
		lazyValue93 = LazyKt.lazy(new StringResourceProvider2(3));
		lazyValue94 = LazyKt.lazy(new StringResourceProvider2(4));
		lazyValue95 = LazyKt.lazy(new StringResourceProvider2(5));
		lazyValue96 = LazyKt.lazy(new StringResourceProvider2(6));
		lazyValue97 = LazyKt.lazy(new StringResourceProvider2(7));
		LazyKt.lazy(new StringResourceProvider2(8));
		lazyValue99 = LazyKt.lazy(new StringResourceProvider2(9));
		LazyKt.lazy(new StringResourceProvider2(10));
	}
	
	/**
	 * The first getValue runs the StringResourceLoader(23) initializer, and later calls return the
	 * cached result. The cast passes a null result through unchanged. A result of any other type
	 * raises ClassCastException here, at the call, rather than during class loading.
	 */
	public static final StringResource resolveValue06() {
		return (StringResource) lazyValue06.getValue();
	}
	
	/**
	 * Same getValue-then-cast pattern, applied to lazyValue09, which wraps
	 * StringResourceSupplier2(29). Only twelve stored fields have such a getter. The others are
	 * reachable only through their public field, and any cast is left to the caller.
	 */
	public static final StringResource resolveValue09() {
		return (StringResource) lazyValue09.getValue();
	}
	
	public static final StringResource resolveValue17() {
		return (StringResource) lazyValue17.getValue();
	}
	
	/**
	 * Getters 26 to 28 resolve the consecutive StringResourceProvider indices 11, 12 and 13.
	 */
	public static final StringResource resolveValue26() {
		return (StringResource) lazyValue26.getValue();
	}
	
	public static final StringResource resolveValue27() {
		return (StringResource) lazyValue27.getValue();
	}
	
	public static final StringResource resolveValue28() {
		return (StringResource) lazyValue28.getValue();
	}
	
	public static final StringResource resolveValue32() {
		return (StringResource) lazyValue32.getValue();
	}
	
	/**
	 * lazyValue44 wraps StringResourceLoader(3). Whether the first access comes through this
	 * getter or directly through the field, that access builds the value, and every later access
	 * gets the same object.
	 */
	public static final StringResource resolveValue44() {
		return (StringResource) lazyValue44.getValue();
	}
	
	public static final StringResource resolveValue71() {
		return (StringResource) lazyValue71.getValue();
	}
	
	public static final StringResource resolveValue77() {
		return (StringResource) lazyValue77.getValue();
	}
	
	public static final StringResource resolveValue84() {
		return (StringResource) lazyValue84.getValue();
	}
	
	/**
	 * lazyValue95 wraps StringResourceProvider2(5). With Kotlin's default synchronized lazy,
	 * concurrent first calls still run the initializer only once and share its result.
	 */
	public static final StringResource resolveValue95() {
		return (StringResource) lazyValue95.getValue();
	}
}
