/*
 * Implements a family of built-in constructors as one JsFunction subclass, with an integer variant
 * choosing the behaviour: arrays, booleans, Map, Set, RegExp, Promise, Symbol, Iterator and Date,
 * plus a few variants that only change instance checks or instance creation. Each override (invoke
 * for plain calls, construct for new, hasInstance, createInstance) switches on variant and falls
 * back to the JsFunction implementation for variants it does not handle. The secondary constructor
 * builds the three variants that carry their own prototype, and companion helpers fill a new
 * prototype with native methods on each construction. Errors are raised by instantiating the
 * realm's TypeError constructor and throwing the result.
 */
package app.coroutine

import com.google.android.gms.internal.ads.av
import com.google.android.gms.internal.measurement.c2_2
import com.google.android.gms.internal.play_billing.y_2
import app.async.CoroutineBuilders
import app.async.ResultContinuation
import app.flow.BlockNode
import app.flow.Callable3
import app.flow.ContextHelper
import app.flow.EvalContext
import app.flow.NativeBlock
import app.flow.NativeMethod
import app.lambdas.ConstructorBodyLambda
import app.lambdas.TemplateEvalLambda
import app.regex.RegExps
import app.runtime.Realms
import app.types.DefaultValue
import app.values.JsValues

/**
 * variant is fixed at construction and read by every override below; values that are not listed in
 * a when fall through to JsFunction's own behaviour.
 */
class BuiltinFunction(
    name: String, params: List<Argument>?, body: BlockNode?, isStrict: Boolean, isGenerator: Boolean,
    methodType: Callable3?,
    prototype: BooleanValue?, properties: LinkedHashMap<Node, Any?>?, length: Int,
    val variant: Int
) : JsFunction(name, params, body, isStrict, isGenerator, methodType, prototype, properties, length) {

    /**
     * Only variant decides the rest. 4 builds an Iterator and 9 a RegExp, both without parameters,
     * body or static properties and with length 190. Any other value, including those that invoke
     * handles, gets the Date shape: one date parameter, a native body, the now and parse statics
     * and length 56.
     */
    constructor(variant: Int) : this(
        prototype = when (variant) {
            4 -> iteratorPrototype()
            9 -> regExpPrototype()
            else -> datePrototype()
        },
        properties = if (variant == 4 || variant == 9) null else dateStaticMethods(),
        params = if (variant == 4 || variant == 9) null else listOf(c2_2.b("date", null, 6)),
        body = if (variant == 4 || variant == 9) null else NativeBlock(ConstructorBodyLambda(2, null, 1)),
        name = when (variant) {
            4 -> "Iterator"
            9 -> "RegExp"
            else -> "Date"
        },
        isStrict = false,
        isGenerator = false,
        methodType = null,
        length = if (variant == 4 || variant == 9) 190 else 56,
        variant = variant
    )

    /**
     * Handles calls made without new. construct forwards variants 0, 1, 5 and 9 here, so for them
     * a call and new give the same result.
     */
    override suspend fun invoke(args: List<Node?>, ctx: EvalContext): Any? {
        return when (variant) {
            0 -> {
                // With zero or several arguments the arguments themselves become the elements;
                // only a single argument is read as a length.
                if (args.isEmpty()) {
                    JsValues.array(emptyList<Node?>())
                } else if (args.size != 1) {
                    JsValues.array(args)
                } else {
                    val value = ctx.toNumber(args[0])
                    // The argument counts as a length only if it converts to a Long or to a finite
                    // Double with no fractional part. 3.0 passes; 2.5 does not, and neither does
                    // 1e20, because toInt saturates it to Int.MAX_VALUE and leaves a large
                    // difference.
                    if (value is Long || (value is Double && Math.abs(value) <= Double.MAX_VALUE && Math.abs(value - value.toInt()) < Float.MIN_VALUE)) {
                        val length = value.toInt()
                        // An integral negative value such as -1.0 passes the check above and is
                        // rejected here.
                        if (length < 0) {
                            throw JsException("Invalid array length", "RangeError", null)
                        }
                        // Every slot is filled with the Markers object rather than left empty,
                        // e.g. length 3 gives three Markers entries.
                        val arrayList = ArrayList<Any?>(length)
                        for (i in 0 until length) {
                            arrayList.add(Markers)
                        }
                        JsValues.array(arrayList)
                    } else if (value is Double) {
                        throw JsException("Invalid array length", "RangeError", null)
                    } else {
                        JsValues.array(args)
                    }
                }
            }
            1 -> {
                // A missing argument is passed as null to isFalsy, and the negated result is
                // wrapped in BoolResult.
                val falsy = ctx.isFalsy(args.getOrNull(0))
                BoolResult(!falsy)
            }
            // Plain calls to the Iterator constructor always fail; construct fails too, with a
            // different message.
            4 -> throw JsFunction.instantiate(
                Realms.of(ctx).typeErrorConstructor(),
                ArgumentList(JsValues.string("Constructor Iterator requires 'new'")),
                ctx
            ) as Throwable
            5 -> constructMap(args, ctx)
            8 -> throw JsFunction.instantiate(
                Realms.of(ctx).typeErrorConstructor(),
                ArgumentList(JsValues.string("Promise constructor cannot be invoked without 'new'")),
                ctx
            ) as Throwable
            9 -> {
                if (args.isEmpty()) {
                    RegExpObject()
                } else {
                    val firstArg = args[0]
                    // With one argument, an existing RegExpObject's flags are reused and any other
                    // value gets no flags. A second argument always replaces them with flags
                    // parsed from its string form.
                    var jspiMap = if (args.size < 2) (if (firstArg is RegExpObject) firstArg.flags else emptySet<String>()) else RegExps.parseFlags(ctx.toStringValue(args[1]))
                    RegExps.create(ctx.toStringValue(firstArg), jspiMap)
                }
            }
            10 -> throw JsFunction.instantiate(
                Realms.of(ctx).typeErrorConstructor(),
                ArgumentList(JsValues.string("Constructor Set requires 'new'")),
                ctx
            ) as Throwable
            // The argument is turned into text with Kotlin toString, so a null first argument
            // becomes the text null.
            11 -> SymbolValue((if (args.isNotEmpty()) args[0] else "").toString())
            else -> super.invoke(args, ctx)
        }
    }

    /**
     * Variant 0 accepts any Kotlin List. Variants 6 and 7 answer directly for their own value
     * class (false for NumberValue, true for BooleanValue) and hand every other target to y_2.r.
     */
    override suspend fun hasInstance(target: Node?, ctx: EvalContext): Any? = when (variant) {
        0 -> target is List<*>
        6 -> if (target !is NumberValue) y_2.r(this, target, ctx) else false
        7 -> if (target !is BooleanValue) y_2.r(this, target, ctx) else true
        else -> super.hasInstance(target, ctx)
    }

    /**
     * Variant 6 wraps the numeric form of the first argument; with no arguments, toNumber receives
     * null.
     */
    override suspend fun createInstance(args: List<Node?>, ctx: EvalContext): Any? = when (variant) {
        2 -> InstanceFactory.create(ctx, args)
        6 -> WrappedValue(ctx.toNumber(args.getOrNull(0)))
        else -> super.createInstance(args, ctx)
    }

    /**
     * Runs for new; variants without a case here use JsFunction.construct.
     */
    override suspend fun construct(args: List<Node?>, ctx: EvalContext): Any? {
        return when (variant) {
            0, 1, 5, 9 -> this.invoke(args, ctx)
            4 -> throw JsFunction.instantiate(
                Realms.of(ctx).typeErrorConstructor(),
                ArgumentList(JsValues.string("Abstract class Iterator not directly constructable")),
                ctx
            ) as Throwable
            8 -> {
                // resolveFn and rejectFn share one ResultContinuation and differ only in the last
                // RejectOrResolve argument, so both act on the same object that is handed,
                // together with the executor, to the async task.
                val fnArg = ContextHelper.toCallable(args.getOrNull(0), ctx)
                val promise = ResultContinuation()
                val resolveFn = Callable2Factory.function("resolve", arrayOf("value"), RejectOrResolve(promise, null, 1))
                val rejectFn = Callable2Factory.function("reject", arrayOf("value"), RejectOrResolve(promise, null, 0))
                // The executor runs inside CoroutineBuilders.async started with ctx, and the value
                // async returns is wrapped by JsValues.promise and returned to the caller.
                JsValues.promise(CoroutineBuilders.async(ctx, null, TemplateEvalLambda(fnArg, resolveFn, rejectFn, ctx, promise, null, 7), 3))
            }
            10 -> {
                // new Set() with no argument gives an empty insertion-ordered set.
                if (args.isEmpty()) {
                    return JsValues.set(LinkedHashSet<Any?>())
                }
                val setInitializer = args[0]
                // Kotlin iterables are copied with toMutableSet, so duplicates collapse by element
                // equality; for example, elements 1, 1, 2 give a set of 1 and 2.
                if (setInitializer is Iterable<*>) {
                    return JsValues.set(setInitializer.toMutableSet())
                }
                // A null initializer also fails here, and its message reads null is not iterable.
                if (setInitializer == null || !IteratorSupport.isIterable(setInitializer, ctx)) {
                    throw JsFunction.instantiate(
                        Realms.of(ctx).typeErrorConstructor(),
                        ArgumentList(JsValues.string("$setInitializer is not iterable")),
                        ctx
                    ) as Throwable
                }
                // Iterator objects are turned into an array first and then constructed from again
                val toArray = ContextHelper.toCallable(setInitializer.getProperty(JsValues.string("toArray"), ctx), ctx)
                // toArray is called on the initializer itself with no arguments. An Iterable
                // result is accepted at once by the Iterable branch of the nested construct, so
                // the recursion goes only one level deep; any other result ends in the TypeError
                // below.
                val array = toArray.call(setInitializer, emptyList<Node?>(), ctx)
                if (array is Iterable<*>) {
                    return construct(ArgumentList(array), ctx)
                }
                throw JsFunction.instantiate(
                    Realms.of(ctx).typeErrorConstructor(),
                    ArgumentList(JsValues.string("Failed to cast $array to array-like")),
                    ctx
                ) as Throwable
            }
            // Symbol can only be called; variant 11 of invoke creates the SymbolValue.
            11 -> throw JsFunction.instantiate(
                Realms.of(ctx).typeErrorConstructor(),
                ArgumentList(JsValues.string("Symbol is not a constructor")),
                ctx
            ) as Throwable
            else -> super.construct(args, ctx)
        }
    }

    /**
     * Builds the Map for variant 5 from the first argument and ignores any further arguments. Each
     * element is turned into an entry by y_2.d. Null elements, and elements for which y_2.d gives
     * null, are dropped, and toMap keeps the last value when a key repeats.
     */
    private suspend fun constructMap(args: List<Node?>, ctx: EvalContext): Any? {
        if (args.isEmpty()) {
            return JsValues.map(emptyMap<Any?, Any?>())
        }
        val firstArg = args[0]
        // A Kotlin Map is copied into a new LinkedHashMap, so the result keeps the source's
        // iteration order and later changes to the source do not reach it.
        if (firstArg is Map<*, *>) {
            return JsValues.map(LinkedHashMap<Any?, Any?>(firstArg))
        }
        if (firstArg is Iterable<*>) {
            return JsValues.map(firstArg.mapNotNull { element -> (element as Node?)?.let { y_2.d(it, ctx) } }.toMap())
        }
        // Only objects that IteratorSupport.isIterable accepts get past this point.
        if (firstArg == null || !IteratorSupport.isIterable(firstArg, ctx)) {
            throw JsFunction.instantiate(
                Realms.of(ctx).typeErrorConstructor(),
                ArgumentList(JsValues.string("Failed to cast $firstArg to array-like")),
                ctx
            ) as Throwable
        }
        val entries = buildList {
            // This loop consumes a Kotlin Iterator, so it cannot be read again afterwards.
            if (firstArg is Iterator<*>) {
                for (element in firstArg) {
                    val entry = (element as Node?)?.let { y_2.d(it, ctx) }
                    if (entry != null) {
                        add(entry)
                    }
                }
            } else if (firstArg is Iterable<*>) {
                for (element in firstArg) {
                    val entry = (element as Node?)?.let { y_2.d(it, ctx) }
                    if (entry != null) {
                        add(entry)
                    }
                }
            } else if (IteratorSupport.isIterable(firstArg, ctx) || firstArg.hasProperty(JsValues.string("next"), ctx)) {
                // Iterator protocol: read results until one reports a truthy "done"
                while (true) {
                    val result = IteratorSupport.next(firstArg, ctx)
                    // A result without a done property, or with a falsy one, counts as not
                    // finished: its value is read and the loop continues.
                    if (result.hasProperty(JsValues.string("done"), ctx) &&
                        !ctx.isFalsy(result.getProperty(JsValues.string("done"), ctx))
                    ) {
                        break
                    }
                    val value = result.getProperty(JsValues.string("value"), ctx)
                    // A result whose value is null adds nothing but does not stop the loop.
                    if (value != null) {
                        val entry = y_2.d(value, ctx)
                        if (entry != null) {
                            add(entry)
                        }
                    }
                }
            } else if (firstArg.hasProperty(JsValues.string("length"), ctx)) {
                // Array-like object: read the indexed elements up to its length
                val length = ctx.toNumber(firstArg.getProperty(JsValues.string("length"), ctx)).toInt()
                // toInt truncates the length, so 2.9 reads indices 0 and 1, and a negative length
                // reads nothing.
                for (index in 0 until length) {
                    // av.j turns each index into a property key before the lookup. Missing (null)
                    // elements are skipped rather than ending the read.
                    val element = firstArg.getProperty(av.j(index), ctx)
                    if (element != null) {
                        val entry = y_2.d(element, ctx)
                        if (entry != null) {
                            add(entry)
                        }
                    }
                }
            }
        }
        // toMap keeps the entries in the order they were read above.
        return JsValues.map(entries.toMap())
    }

    companion object {
        /**
         * Builds a new prototype on each call. next and toArray are registered with no parameters,
         * take with the count parameter, and the other methods with the shared callback parameter.
         */
        private fun iteratorPrototype(): BooleanValue? {
            val builder = PrototypeBuilder("Iterator Prototype")
            builder.method(JsValues.string("next"), emptyArray(), IteratorMethod(3, null, 6))
            val everyKey = JsValues.string("every")
            val callback = IteratorSupport.callbackParameter
            builder.method(everyKey, arrayOf(callback), IteratorPredicateMethod(3, null, 0))
            builder.method(JsValues.string("some"), arrayOf(callback), IteratorPredicateMethod(3, null, 1))
            builder.method(JsValues.string("filter"), arrayOf(callback), TransformingMethod(3, null, 0))
            builder.method(JsValues.string("forEach"), arrayOf(callback), IteratorPredicateMethod(3, null, 2))
            builder.method(JsValues.string("map"), arrayOf(callback), TransformingMethod(3, null, 1))
            builder.method(JsValues.string("flatMap"), arrayOf(callback), TransformingMethod(3, null, 2))
            builder.method(JsValues.string("find"), arrayOf(callback), IteratorPredicateMethod(3, null, 3))
            builder.method(JsValues.string("drop"), arrayOf(callback), SkipMethod(3, null, 1))
            builder.method(JsValues.string("take"), arrayOf(IteratorSupport.countParameter), NativeMethod(3, null, 13))
            builder.method(JsValues.string("toArray"), emptyArray(), IteratorMethod(3, null, 5))
            return builder.prototype
        }

        /**
         * exec, test and the Symbol.match key are all registered with the same input parameter.
         * Symbol.match is keyed by a SymbolValue rather than a string.
         */
        private fun regExpPrototype(): BooleanValue? {
            val builder = PrototypeBuilder("Object")
            builder.method(JsValues.string("toString"), emptyArray(), BuiltinMethod(3, null, 28))
            val execKey = JsValues.string("exec")
            val input = RegExpSupport.inputParameter
            builder.method(execKey, arrayOf(input), TransformingMethod(3, null, 3))
            builder.method(JsValues.string("test"), arrayOf(input), TransformingMethod(3, null, 4))
            builder.method(SymbolValue("Symbol.match"), arrayOf(input), TransformingMethod(3, null, 5))
            return builder.prototype
        }

        /**
         * Getters, setters and the string conversions all declare no parameters;
         * Symbol.toPrimitive and valueOf close the list.
         */
        private fun datePrototype(): BooleanValue? {
            val builder = PrototypeBuilder("Object")
            builder.method(JsValues.string("getDate"), emptyArray(), BuiltinMethod(3, null, 9))
            builder.method(JsValues.string("getDay"), emptyArray(), BuiltinMethod(3, null, 10))
            builder.method(JsValues.string("getFullYear"), emptyArray(), BuiltinMethod(3, null, 16))
            builder.method(JsValues.string("getYear"), emptyArray(), BuiltinMethod(3, null, 20))
            builder.method(JsValues.string("getHours"), emptyArray(), BuiltinMethod(3, null, 21))
            builder.method(JsValues.string("getMilliseconds"), emptyArray(), MillisecondsGetter(3, null))
            builder.method(JsValues.string("getMinutes"), emptyArray(), BuiltinMethod(3, null, 22))
            builder.method(JsValues.string("getMonth"), emptyArray(), BuiltinMethod(3, null, 23))
            builder.method(JsValues.string("getSeconds"), emptyArray(), BuiltinMethod(3, null, 24))
            builder.method(JsValues.string("getTime"), emptyArray(), BuiltinMethod(3, null, 0))
            builder.method(JsValues.string("getTimezoneOffset"), emptyArray(), BuiltinMethod(3, null, 1))
            builder.method(JsValues.string("getUTCDate"), emptyArray(), BuiltinMethod(3, null, 2))
            builder.method(JsValues.string("getUTCDay"), emptyArray(), BuiltinMethod(3, null, 3))
            builder.method(JsValues.string("getUTCFullYear"), emptyArray(), BuiltinMethod(3, null, 4))
            builder.method(JsValues.string("getUTCHours"), emptyArray(), BuiltinMethod(3, null, 5))
            builder.method(JsValues.string("getUTCMilliseconds"), emptyArray(), UtcMillisecondsGetter(3, null))
            builder.method(JsValues.string("getUTCMinutes"), emptyArray(), BuiltinMethod(3, null, 6))
            builder.method(JsValues.string("getUTCMonth"), emptyArray(), BuiltinMethod(3, null, 7))
            builder.method(JsValues.string("getUTCSeconds"), emptyArray(), BuiltinMethod(3, null, 8))
            builder.method(JsValues.string("setDate"), emptyArray(), DateSetter(3, null, 1))
            builder.method(JsValues.string("setFullYear"), emptyArray(), DateSetter(3, null, 2))
            builder.method(JsValues.string("setYear"), emptyArray(), DateSetter(3, null, 3))
            builder.method(JsValues.string("setHours"), emptyArray(), DateSetter(3, null, 4))
            builder.method(JsValues.string("setMinutes"), emptyArray(), DateSetter(3, null, 5))
            builder.method(JsValues.string("setMonth"), emptyArray(), DateSetter(3, null, 6))
            builder.method(JsValues.string("setSeconds"), emptyArray(), DateSetter(3, null, 7))
            builder.method(JsValues.string("setTime"), emptyArray(), TimeSetter(3, null))
            builder.method(JsValues.string("setUTCDate"), emptyArray(), DateSetter(3, null, 8))
            builder.method(JsValues.string("setUTCFullYear"), emptyArray(), DateSetter(3, null, 9))
            builder.method(JsValues.string("setUTCYear"), emptyArray(), DateSetter(3, null, 10))
            builder.method(JsValues.string("setUTCHours"), emptyArray(), DateSetter(3, null, 11))
            builder.method(JsValues.string("setUTCMinutes"), emptyArray(), DateSetter(3, null, 12))
            builder.method(JsValues.string("setUTCMonth"), emptyArray(), DateSetter(3, null, 13))
            builder.method(JsValues.string("setUTCSeconds"), emptyArray(), DateSetter(3, null, 14))
            builder.method(JsValues.string("toDateString"), emptyArray(), BuiltinMethod(3, null, 11))
            builder.method(JsValues.string("toLocaleDateString"), emptyArray(), BuiltinMethod(3, null, 12))
            builder.method(JsValues.string("toTimeString"), emptyArray(), BuiltinMethod(3, null, 13))
            builder.method(JsValues.string("toLocaleTimeString"), emptyArray(), BuiltinMethod(3, null, 14))
            builder.method(JsValues.string("toISOString"), emptyArray(), BuiltinMethod(3, null, 15))
            builder.method(JsValues.string("toUTCString"), emptyArray(), BuiltinMethod(3, null, 17))
            builder.method(JsValues.string("toJSON"), emptyArray(), BuiltinMethod(3, null, 18))
            // This is the only Date method that declares a parameter: hint, whose default value is
            // the string default.
            builder.method(
                SymbolValue("Symbol.toPrimitive"),
                arrayOf(c2_2.a(DefaultValue(JsValues.string("default")), "hint", false)),
                NativeMethod(3, null, 9)
            )
            builder.method(JsValues.string("valueOf"), emptyArray(), BuiltinMethod(3, null, 19))
            return builder.prototype
        }

        /**
         * Static members are keyed by the string form of each builtin's name, in the order now,
         * then parse. associateBy would keep only the last of two builtins with the same name.
         */
        private fun dateStaticMethods(): LinkedHashMap<Node, Any?> {
            val methods = listOf(
                Callable2Factory.builtin("now", NowFunction(3, null), emptyArray()),
                Callable2Factory.builtin("parse", ParseFunction(3, null), emptyArray())
            )
            return LinkedHashMap<Node, Any?>(methods.associateBy { JsValues.string(it.name) })
        }
    }
}
