/*
 * Gathers unrelated helpers in a companion object, exposed to Java as static members. They read
 * requester and format ids from request bundles and configs, check arguments and nulls, and format
 * %s templates leniently. They convert, compare and count measurement runtime values and read and
 * write JSON for JS runtime values. They also build a Compose node and cached icons, slice text
 * around a selection, create Handlers, capture TLS handshakes, and parse content types and
 * versions. The only shared state is the two icon caches that their getters fill on first use, and
 * several helpers call each other: parseJson reads through consumeChar and nextNonWhitespaceChar,
 * the three serialize methods recurse into one another, convertToJava and convertMap do the same,
 * and incrementCounter narrows through toInt32.
 */
package app.util3

import F8.w0_2
import H0.Y_2
import I8.M1_2
import I8.O2_2
import I8.V1
import I8.a2_2
import I8.b2_2
import I8.g2_2
import I8.m2_2
import I8.z2_2
import android.content.Context
import android.graphics.Matrix
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.internal.ads.F9_2
import com.google.android.gms.internal.ads.Jf
import com.google.android.gms.internal.ads.Yd
import com.google.android.gms.internal.ads.Yn
import com.google.android.gms.internal.ads.eu
import com.google.android.gms.internal.measurement.d_2
import com.google.android.gms.internal.measurement.e_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.w_2
import com.google.android.gms.internal.measurement.z1_2
import f4.O_2
import f4.a1_2
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Callable
import java.util.regex.Pattern
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import m1.N_2

/**
 * Abstract base whose only instance member, enqueue, works only when the concrete subclass is a
 * u3.q_2; none of the companion helpers need an instance.
 */
abstract class InternalUtils {
    companion object {
        @JvmField
        var directionsBusIcon: O0.f_2? = null

        /**
         * Same lazy cache as directionsBusIcon, owned by getTaskAltIcon.
         */
        @JvmField
        var taskAltIcon: O0.f_2? = null

        /**
         * Returns the query_info_type string from the bundle in adRequest.B. The fallback
         * "unspecified" comes only from a null request or a null bundle; a bundle without the key
         * yields null from getString instead.
         */
        @JvmStatic
        fun getQueryInfoType(adRequest: a1_2?): String? {
            if (adRequest != null) {
                val bundle: BaseBundle? = adRequest.B
                if (bundle != null) {
                    return bundle.getString("query_info_type")
                }
            }
            return "unspecified"
        }

        /**
         * Looks for query_info_type in the nested bundle stored under the adapter class name, or
         * in the given bundle when that nested bundle is absent. Id 2 is left free as the result
         * for an empty or unrecognised string. requester_type_0 gives 1, requester_type_1 gives 3,
         * and each later index N gives N + 2, so requester_type_8 gives 10.
         */
        @JvmStatic
        fun getRequesterTypeId(bundle: Bundle): Int {
            var bundle2: Bundle? = bundle.getBundle("com.google.ads.mediation.admob.AdMobAdapter")
            if (bundle2 == null) {
                bundle2 = bundle
            }
            val string: String? = bundle2.getString("query_info_type")
            if (!TextUtils.isEmpty(string)) {
                when (string) {
                    "requester_type_0" -> return 1
                    "requester_type_1" -> return 3
                    "requester_type_2" -> return 4
                    "requester_type_3" -> return 5
                    "requester_type_4" -> return 6
                    "requester_type_5" -> return 7
                    "requester_type_6" -> return 8
                    "requester_type_7" -> return 9
                    "requester_type_8" -> return 10
                }
            }
            return 2
        }

        /**
         * adConfig.s wins and gives 2. Otherwise the presence of request.R and request.W decides:
         * neither gives 1, only R gives 3, only W gives 4, and both give 5.
         */
        @JvmStatic
        fun getAdFormatType(adConfig: eu): Int {
            if (adConfig.s) {
                return 2
            }
            val request: a1_2 = adConfig.d
            val options: O_2? = request.R
            val value: String? = request.W
            if (options == null && value == null) {
                return 1
            }
            if (options != null && value != null) {
                return 5
            }
            if (options != null) {
                return 3
            }
            return 4
        }
        /**
         * Forwards every argument to loadingIndicatorSectionImpl except spans, which therefore
         * always falls back to an empty list; a caller that needs spans must call the
         * implementation directly.
         */
        @Composable
        @JvmStatic
        fun loadingIndicatorSection(
            points: ArrayList<*>,
            color: H0.v_2,
            endCap: U4.d_2 = U4.c_2(),
            startCap: U4.d_2 = U4.c_2(),
            visible: Boolean = true,
            width: Float = 10.0f,
            onClick: Function1<Any?, Unit> = {},
        ) = loadingIndicatorSectionImpl(
            points,
            color = color,
            endCap = endCap,
            startCap = startCap,
            visible = visible,
            width = width,
            onClick = onClick,
        )
        /**
         * Emits one ComposeNode whose factory S6.i0_2 receives every argument. In the update
         * block, ComposeNode's set runs a setter only when its value differs from the previous
         * composition. Several setters get fixed values (false, 0, null, 0.0f) rather than
         * parameters, so those properties never change across recompositions.
         */
        @Composable
        @JvmStatic
        fun loadingIndicatorSectionImpl(
            points: ArrayList<*>,
            spans: List<*> = emptyList<Any?>(),
            color: H0.v_2,
            endCap: U4.d_2,
            startCap: U4.d_2,
            visible: Boolean,
            width: Float,
            onClick: Function1<Any?, Unit>,
        ) {
            // The cast requires the current applier to be an S6.r or null; running this under a
            // composition driven by another applier type throws ClassCastException.
            val mapApplier = currentComposer.applier as S6.r?
            ComposeNode<Any, S6.r>(
                factory = S6.i0_2(mapApplier, onClick, points, spans, color, endCap, startCap, visible, width),
                update = {
                    set(onClick, S6.f0_2(6))
                    set(points, Q9.x_2(24, 0.toByte()))
                    set(spans, Q9.x_2(25, 0.toByte()))
                    set(false, Q9.x_2(26, 0.toByte()))
                    set(color, S6.V_2.E)
                    set(endCap, Q9.x_2(27, 0.toByte()))
                    set(false, Q9.x_2(28, 0.toByte()))
                    set(0, Q9.x_2(29, 0.toByte()))
                    set(null, S6.f0_2(0))
                    set(startCap, S6.f0_2(1))
                    set(null, S6.f0_2(2))
                    set(visible, S6.f0_2(3))
                    set(width, S6.f0_2(4))
                    set(0.0f, S6.f0_2(5))
                },
            )
        }
        /**
         * Zero passes; any negative value throws IllegalArgumentException with no message.
         */
        @JvmStatic
        fun checkNonNegative(i: Int) {
            if (i < 0) {
                throw IllegalArgumentException()
            }
        }
        /**
         * Only the first i slots are checked, so nulls beyond them are ignored. The message names
         * the first null index, such as "at index 2". An i larger than the array throws
         * ArrayIndexOutOfBoundsException once the loop passes the last element without finding a
         * null.
         */
        @JvmStatic
        fun checkNoNullElements(i: Int, objArr: Array<Any?>) {
            var index = 0
            while (index < i) {
                if (objArr[index] == null) {
                    throw java.lang.NullPointerException(
                        StringBuilder(20).append("at index ").append(index).toString()
                    )
                }
                index++
            }
        }
        @JvmStatic
        fun checkNotNull(o: Any?, s: String) {
            if (o == null) {
                throw java.lang.NullPointerException(s)
            }
        }
        /**
         * The bound is inclusive: with i = 2, a list of two passes and a list of three throws "s
         * operation requires at most 2 parameters found 3". Note that the name comes first here
         * but second in checkArgCount and checkMinArgCount.
         */
        @JvmStatic
        fun checkMaxArgCount(s: String, i: Int, list: ArrayList<*>) {
            if (list.size > i) {
                throw IllegalArgumentException("$s operation requires at most $i parameters found ${list.size}")
            }
        }
        @JvmStatic
        fun checkArgCount(i: Int,s: String, list: List<*>) {
            if (list.size == i) return
            else throw IllegalArgumentException("$s operation requires $i parameters found ${list.size}")
        }
        /**
         * Inclusive lower bound: with i = 1, an empty list throws and a one-element list passes.
         */
        @JvmStatic
        fun checkMinArgCount(i: Int,s: String, list: List<*>) {
            if (list.size >= i) return
            else throw IllegalArgumentException("$s operation requires at least $i parameters found ${list.size}")
        }
        /**
         * Fills each %s in s with the next argument in order. Arguments left after the last %s are
         * appended as " [a, b]", and %s markers beyond the argument count stay as literal text.
         * For example, lenientFormat("x=%s y=%s", 1) yields "x=1 y=%s", and lenientFormat("x=%s",
         * 1, 2) yields "x=1 [2]". Other specifiers such as %d are left untouched.
         */
        @JvmStatic
        fun lenientFormat(s: String, vararg objArr: Any?): String {
            // The arguments are replaced in place by their string forms.
            @Suppress("UNCHECKED_CAST")
            val args = objArr as Array<Any?>
            for (index in args.indices) {
                val obj: Any? = args[index]
                args[index] = if (obj == null) {
                    "null"
                } else {
                    // A toString that throws does not abort formatting. The failure is logged at
                    // WARNING through java.util.logging, and the argument is shown as
                    // <ClassName@hexIdentityHash threw ExceptionClassName>.
                    try {
                        obj.toString()
                    } catch (e: java.lang.Exception) {
                        val name: String = obj.javaClass.getName()
                        val hexString: String = Integer.toHexString(System.identityHashCode(obj))
                        val sb: StringBuilder = java.lang.StringBuilder(name.length + 1 + hexString.length)
                        sb.append(name)
                        sb.append("@")
                        sb.append(hexString)
                        val description = sb.toString()
                        java.util.logging.Logger.getLogger("com.google.common.base.Strings").logp(
                            java.util.logging.Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for $description",
                            e,
                        )
                        val exceptionName: String = e.javaClass.getName()
                        val sb2: StringBuilder = java.lang.StringBuilder(description.length + 8 + 1 + exceptionName.length)
                        sb2.append("<")
                        sb2.append(description)
                        sb2.append(" threw ")
                        sb2.append(exceptionName)
                        sb2.append(">")
                        sb2.toString()
                    }
                }
            }
            // The capacity guess allows 16 characters per argument; the builder grows past it when
            // needed.
            val sb3: StringBuilder = java.lang.StringBuilder(s.length + args.size * 16)
            var argIndex = 0
            var templateStart = 0
            while (argIndex < args.size) {
                // The search resumes two characters after the previous marker, so text inserted
                // from an argument is never rescanned for %s.
                val placeholder = s.indexOf("%s", templateStart)
                if (placeholder == -1) {
                    break
                }
                sb3.append(s, templateStart, placeholder)
                sb3.append(args[argIndex])
                argIndex++
                templateStart = placeholder + 2
            }
            // Copies the template text after the last replaced marker, including any unused %s.
            sb3.append(s, templateStart, s.length)
            if (argIndex < args.size) {
                sb3.append(" [")
                sb3.append(args[argIndex++])
                while (argIndex < args.size) {
                    sb3.append(", ")
                    sb3.append(args[argIndex++])
                }
                sb3.append(']')
            }
            return sb3.toString()
        }

        /**
         * For N from 0 to 8, turns requester_type_N into the bare digit string N. Null or empty
         * input gives "unspecified", and any other string, including requester_type_9, comes back
         * unchanged.
         */
        @JvmStatic
        fun normalizeRequesterType(str: String?): String? {
            if (TextUtils.isEmpty(str)) {
                return "unspecified"
            }
            when (str) {
                "requester_type_0" -> return "0"
                "requester_type_1" -> return "1"
                "requester_type_2" -> return "2"
                "requester_type_3" -> return "3"
                "requester_type_4" -> return "4"
                "requester_type_5" -> return "5"
                "requester_type_6" -> return "6"
                "requester_type_7" -> return "7"
                "requester_type_8" -> return "8"
                else -> return str
            }
        }
        /**
         * True only for non-NaN values at or above zero with no fractional part: 3.0 passes, while
         * -1.0 and 2.5 fail. Positive infinity also passes because Math.floor returns it
         * unchanged.
         */
        @JvmStatic
        fun isWholeNumber(value: n_2?): Boolean {
            if (value == null) {
                return false
            }
            val zzd: Double = value.zzd()
            return !java.lang.Double.isNaN(zzd) && zzd >= 0.0 && zzd == Math.floor(zzd)
        }
        /**
         * Recursively converts a runtime value into plain Java objects. The n_2.l constant becomes
         * null and the n_2.k constant becomes an empty string. k instances become a HashMap
         * through convertMap, and d_2 instances become an ArrayList. Anything else becomes its
         * zzd() Double, or its zzc() result when that Double is NaN.
         */
        @JvmStatic
        fun convertToJava(value: n_2?): Any? {
            if (n_2.l == value) {
                return null
            }
            if (n_2.k == value) {
                return ""
            }
            if (value is com.google.android.gms.internal.measurement.k) {
                return convertMap(value)
            }
            // Elements that convert to null are dropped, so the list can be shorter than value.h()
            // and its indices need not match the source.
            if (value is d_2) {
                val arrayList = ArrayList<Any>()
                var index = 0
                while (index < value.h()) {
                    if (index >= value.h()) {
                        throw NoSuchElementException("Out of bounds index: $index")
                    }
                    val converted: Any? = convertToJava(value.j(index))
                    index++
                    if (converted != null) {
                        arrayList.add(converted)
                    }
                }
                return arrayList
            }
            // value is forced non-null here, so a null input that did not match the n_2.l check
            // throws NullPointerException.
            return if (java.lang.Double.isNaN(value!!.zzd())) {
                value.zzc()
            } else {
                value.zzd()
            }
        }

        /**
         * Walks a copy of the keys of source.z and reads each value through source.b. Keys whose
         * value converts to null are left out. The result is a new HashMap, so key order is not
         * kept.
         */
        @JvmStatic
        fun convertMap(source: com.google.android.gms.internal.measurement.k): HashMap<String, Any> {
            val hashMap: HashMap<String, Any> = HashMap<String, Any>()
            val it: Iterator<String> = ArrayList<String>(source.z.keys).iterator()
            while (it.hasNext()) {
                val str: String = it.next()
                val convertToJava: Any? = convertToJava(source.b(str))
                if (convertToJava != null) {
                    hashMap.put(str, convertToJava)
                }
            }
            return hashMap
        }
        /**
         * Adds one step to the "runtime.counter" slot of state and stores the total as a g_2
         * value. The limit check runs before the store: starting from 0, the first 1,000,000 calls
         * succeed, and the next computes 1,000,001 and throws IllegalStateException, leaving the
         * stored counter at 1,000,000.
         */
        @JvmStatic
        fun incrementCounter(state: A0.b_2) {
            val int32: Int = toInt32(state.L("runtime.counter").zzd() + 1.0)
            if (int32 > 1000000) {
                throw IllegalStateException("Instructions allowed exceeded")
            }
            val d: Double = int32.toDouble()
            state.J("runtime.counter", g_2(d))
        }
        /**
         * Truncates toward zero and wraps modulo 2^32 before narrowing to Int; NaN, infinities and
         * zero all give 0. For example, 3.7 gives 3 and -1.5 gives -1. 4294967297.0 wraps to 1,
         * while 3000000000.0 stays 3000000000 as a Long and then narrows to -1294967296.
         */
        @JvmStatic
        fun toInt32(d: Double): Int {
            return if (java.lang.Double.isNaN(d) || java.lang.Double.isInfinite(d) || d == 0.0) {
                0
            } else ((if (d > 0.0) 1 else -1) * Math.floor(Math.abs(d)) % 4.294967296E9).toLong().toInt()
        }
        /**
         * Truncates toward zero but keeps the Double type: 2.7 gives 2.0 and -2.7 gives -2.0. NaN
         * becomes 0.0. Infinities and zero, including -0.0, are returned unchanged, and unlike
         * toInt32 nothing wraps.
         */
        @JvmStatic
        fun toInteger(d: Double): Double {
            if (java.lang.Double.isNaN(d)) {
                return 0.0
            }
            return if (!java.lang.Double.isInfinite(d) && d != 0.0) (if (d > 0.0) 1 else -1) * Math.floor(
                Math.abs(
                    d
                )
            ) else d
        }
        /**
         * Values of different runtime classes are never equal, and any two r instances or any two
         * l instances are. g_2 values compare by number, with NaN never equal even to itself. q_2
         * compares zzc() with equals, e_2 compares zze(), and every other class falls back to
         * reference identity.
         */
        @JvmStatic
        fun valuesEqual(first: n_2, second: n_2): Boolean {
            if (first.javaClass != second.javaClass) {
                return false
            }
            if ((first is com.google.android.gms.internal.measurement.r) || (first is com.google.android.gms.internal.measurement.l)) {
                return true
            }
            if (first is g_2) {
                if (java.lang.Double.isNaN(first.zzd()) || java.lang.Double.isNaN(second.zzd())) {
                    return false
                }
                return first.zzd().compareTo(second.zzd()) == 0
            }
            return if (first is q_2) {
                first.zzc() == second.zzc()
            } else if (first is e_2) {
                first.zze() == second.zze()
            } else first === second
        }
        /**
         * Does nothing unless the flag read through f4.s_2.e.c.a(F9_2.I7) is true. Otherwise it
         * wraps yn, str and the pairs in F3.n_2 with tag 16 and passes that to Jf.a.execute.
         */
        @JvmStatic
        fun reportEvent(yn: Yn?, str: String?, vararg pairArr: Pair<*, *>?) {
            if (!(f4.s_2.e.c.a(F9_2.I7) as Boolean)) {
                return
            }
            Jf.a.execute(F3.n_2(yn, str, pairArr, 16))
        }
        /**
         * Parses s as a decimal Int and looks it up in w_2.K0. Null, empty or unmapped ids throw
         * IllegalArgumentException; text that is not a number throws NumberFormatException from
         * toInt before the lookup.
         */
        @JvmStatic
        fun getCommandById(s: String?): w_2 {
            var command: w_2? = null
            if (s != null && !s.isEmpty()) {
                command = w_2.K0.get(s.toInt()) as w_2?
            }
            if (command == null) {
                throw IllegalArgumentException("Unsupported commandId $s")
            } else {
                return command
            }
        }
        /**
         * Unwraps until a plain M1_2 remains. An F8.p_2 is resolved through a(runtime) and an m2_2
         * through L(runtime), and each result is unwrapped again by recursion; a null result at
         * any step returns null. The F8.p_2 test comes first, so a value of both kinds goes
         * through a. Anything else, including null itself, throws IllegalStateException.
         */
        @JvmStatic
        suspend fun awaitJsObject(value: M1_2?, runtime: F8.h0_2): Any? {
            val candidate: Any? = value
            if (candidate is F8.p_2) {
                val result = candidate.a(runtime) as M1_2?
                if (result != null) {
                    return awaitJsObject(result, runtime)
                }
                return null
            }
            if (value is m2_2) {
                val result = value.L(runtime) as M1_2?
                if (result == null) {
                    return null
                }
                return awaitJsObject(result, runtime)
            }
            if (value !is M1_2) {
                throw IllegalStateException("$value is not a JS object")
            }
            return value
        }
        /**
         * Opens an offscreen layer on the canvas from H0.c_2.a(canvas), passing rect.a to rect.d
         * in the left, top, right, bottom order Canvas.saveLayer takes. The returned save count is
         * discarded, so the caller must balance this with a restore on the same canvas.
         */
        @JvmStatic
        fun saveLayerWithRect(canvas: H0.t_2, rect: G0.a_2, paint: H0.h_2) {
            H0.c_2.a(canvas).saveLayer(rect.a, rect.b, rect.c, rect.d, paint.a)
        }
        /**
         * Writes {"key":value,...} using the keys from Ea.g_2.z and obj.B(key, runtime) for each
         * value. Each value goes through serializeValue, which may recurse back here for nested
         * objects. Keys are written with their toString form between quotes and without escaping.
         * The trailing comma is stripped, so an object with no keys yields "{}".
         */
        @JvmStatic
        suspend fun serializeObject(obj: b2_2, runtime: F8.h0_2): String {
            val sb: StringBuilder = java.lang.StringBuilder()
            sb.append('{')
            val it = (Ea.g_2.z(obj, runtime) as List<*>).iterator()
            while (true) {
                if (!it.hasNext()) {
                    break
                }
                val key = it.next() as M1_2
                sb.append('"')
                sb.append(key)
                sb.append('"')
                sb.append(':')
                sb.append(serializeValue(runtime, obj.B(key, runtime)))
                sb.append(',')
            }
            val text: String = sb.toString()
            return text.removeSuffix(",") + "}"
        }
        /**
         * Tests types in a fixed order: lists go to serializeList, b2_2 objects to
         * serializeObject, and Numbers to toString. w0_2 wrappers are unwrapped and tested again.
         * Other M1_2 values are turned into text by runtime.B0, and anything else uses toString;
         * both text branches pass through J8.c_2.c and are quoted. A null value reaches the last
         * branch as the text null.
         */
        @JvmStatic
        suspend fun serializeValue(runtime: F8.h0_2, value: Any?): String {
            var current: Any? = value
            while (current !is List<*>) {
                if (current is b2_2) {
                    return serializeObject(current, runtime)
                }
                if (current is Number) {
                    return current.toString()
                }
                if (current is w0_2) {
                    current = current.value
                    continue
                }
                if (current !is M1_2) {
                    return "\"" + J8.c_2.c(current.toString()) + "\""
                }
                return "\"" + J8.c_2.c(runtime.B0(current) as String) + "\""
            }
            return serializeList(runtime, current as List<*>)
        }
        /**
         * Serializes the elements in order through serializeValue and strips the trailing comma,
         * so an empty list yields "[]".
         */
        @JvmStatic
        suspend fun serializeList(runtime: F8.h0_2, list: List<*>): String {
            val sb: StringBuilder = java.lang.StringBuilder()
            sb.append('[')
            val size = list.size
            for (index in 0 until size) {
                sb.append(serializeValue(runtime, list[index]))
                sb.append(',')
            }
            val text: String = sb.toString()
            return text.removeSuffix(",") + "]"
        }
        /**
         * Skips whitespace and consumes the next character if it equals c. On a mismatch it steps
         * back one, so the mismatched character is read next, but the skipped whitespace stays
         * consumed. Running out of input throws NoSuchElementException from the iterator.
         */
        @JvmStatic
        fun consumeChar(listIterator: ListIterator<Char>, c: Char): Boolean {
            if (nextNonWhitespaceChar(listIterator) == c) {
                return true
            }
            listIterator.previous()
            return false
        }
        /**
         * Never returns whitespace; if only whitespace remains, the iterator throws
         * NoSuchElementException.
         */
        @JvmStatic
        fun nextNonWhitespaceChar(listIterator: ListIterator<Char>): Char {
            var character: Char?
            do {
                val next = listIterator.next()
                character = if (next.isWhitespace()) null else next
            } while (character == null)
            return character
        }
        /**
         * Permits disk reads and writes on this thread only while callable runs, and the finally
         * block restores the earlier policy even when callable throws. Any Throwable is reported
         * to j4.i_2.f and Yd.a(context).b and becomes a null result, so null means either failure
         * or a callable that returned null.
         */
        @JvmStatic
        fun runWithLaxStrictMode(context: Context, callable: Callable<*>): Any? {
            try {
                val threadPolicy: StrictMode.ThreadPolicy = StrictMode.getThreadPolicy()
                try {
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder(threadPolicy)
                            .permitDiskReads()
                            .permitDiskWrites()
                            .build()
                    )
                    return callable.call()
                } finally {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
            } catch (th: Throwable) {
                j4.i_2.f("Unexpected exception.", th)
                Yd.a(context).b("StrictModeUtil.runWithLaxStrictMode", th)
                return null
            }
        }

        /**
         * Walks the tree depth first and appends each ea.c_2 payload to builder in left-to-right
         * order. ea.h_2 contributes nothing, ea.b_2 visits node.a before each entry of node.b, and
         * ea.o_2 descends only into node.b. Any other node type throws
         * NoWhenBranchMatchedException, so a new node type needs its own branch here.
         */
        @JvmStatic
        fun collectLeaves(builder: MutableList<Any?>, node: ea.k) {
            when (node) {
                is ea.c_2 -> builder.add(node.a)
                is ea.f_2 -> {
                    for (child in node.a) {
                        collectLeaves(builder, child as ea.m_2)
                    }
                }
                is ea.h_2 -> {}
                is ea.s_2 -> collectLeaves(builder, node.a)
                is ea.b_2 -> {
                    collectLeaves(builder, node.a)
                    for (alternative in node.b) {
                        collectLeaves(builder, alternative as ea.k)
                    }
                }
                is ea.o_2 -> collectLeaves(builder, node.b)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * On API 28 and later, delegates to P1.a_2.a(looper). Earlier versions call the non-public
         * Handler(Looper, Callback, boolean) constructor by reflection with a null callback and
         * true. An exception thrown inside that constructor is rethrown as is when it is a
         * RuntimeException or Error, and wrapped in RuntimeException otherwise. A missing or
         * inaccessible constructor is logged and replaced by a plain Handler(looper).
         */
        @JvmStatic
        fun createAsyncHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= 28) {
                return P1.a_2.a(looper)
            }
            try {
                return Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType,
                ).newInstance(looper, null, true)
            } catch (e: InvocationTargetException) {
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                if (cause is Error) {
                    throw cause
                }
                throw RuntimeException(cause)
            } catch (e: ReflectiveOperationException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                return Handler(looper)
            }
        }

        /**
         * A missing cipher suite or protocol throws IllegalStateException. The values that mean
         * nothing was negotiated, TLS_NULL_WITH_NULL_NULL, SSL_NULL_WITH_NULL_NULL and NONE, throw
         * IOException. Peer certificates are read once here and captured by the lambda, and an
         * unverified peer yields an empty list rather than an exception.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun handshakeFromSession(session: SSLSession): ta.k {
            val cipherSuite: String? = session.cipherSuite
            if (cipherSuite == null) {
                throw IllegalStateException("cipherSuite == null")
            }
            if (cipherSuite == "TLS_NULL_WITH_NULL_NULL" || cipherSuite == "SSL_NULL_WITH_NULL_NULL") {
                throw IOException("cipherSuite == $cipherSuite")
            }
            val suite = ta.g_2.b.b(cipherSuite)
            val protocol: String? = session.protocol
            if (protocol == null) {
                throw IllegalStateException("tlsVersion == null")
            }
            if ("NONE" == protocol) {
                throw IOException("tlsVersion == NONE")
            }
            val tlsVersion = ta.b_2.c(protocol)
            val peerCertificates = try {
                ua.f_2.j(session.peerCertificates)
            } catch (e: SSLPeerUnverifiedException) {
                emptyList()
            }
            return ta.k(tlsVersion, suite, ua.f_2.j(session.localCertificates), { peerCertificates })
        }

        /**
         * Builds the icon once and stores it in directionsBusIcon, so later calls return that same
         * instance. The path calls are fixed data applied in sequence to one path builder. path.a
         * and the Y_2(H0.v_2.b) fill go to O0.e_2.d before builder.e() produces the icon.
         */
        @JvmStatic
        fun getDirectionsBusIcon(): O0.f_2 {
            val cached = directionsBusIcon
            if (cached != null) {
                return cached
            }
            val builder = O0.e_2("Filled.DirectionsBus", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = Y_2(H0.v_2.b)
            val path: O0.g_2 = T0.a_2.j(4.0f, 16.0f)
            path.f(0.0f, 0.88f, 0.39f, 1.67f, 1.0f, 2.22f)
            path.i(5.0f, 20.0f)
            path.f(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            path.h(1.0f)
            path.f(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            path.p(-1.0f)
            path.h(8.0f)
            path.p(1.0f)
            path.f(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            path.h(1.0f)
            path.f(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            path.p(-1.78f)
            path.f(0.61f, -0.55f, 1.0f, -1.34f, 1.0f, -2.22f)
            path.i(20.0f, 6.0f)
            path.f(0.0f, -3.5f, -3.58f, -4.0f, -8.0f, -4.0f)
            path.m(-8.0f, 0.5f, -8.0f, 4.0f)
            path.p(10.0f)
            path.d()
            path.k(7.5f, 17.0f)
            path.f(-0.83f, 0.0f, -1.5f, -0.67f, -1.5f, -1.5f)
            path.l(6.67f, 14.0f, 7.5f, 14.0f)
            path.m(1.5f, 0.67f, 1.5f, 1.5f)
            path.l(8.33f, 17.0f, 7.5f, 17.0f)
            path.d()
            path.k(16.5f, 17.0f)
            path.f(-0.83f, 0.0f, -1.5f, -0.67f, -1.5f, -1.5f)
            path.m(0.67f, -1.5f, 1.5f, -1.5f)
            path.m(1.5f, 0.67f, 1.5f, 1.5f)
            path.m(-0.67f, 1.5f, -1.5f, 1.5f)
            path.d()
            path.k(18.0f, 11.0f)
            path.i(6.0f, 11.0f)
            path.i(6.0f, 6.0f)
            path.h(12.0f)
            path.p(5.0f)
            path.d()
            O0.e_2.d(builder, path.a, fill)
            val icon = builder.e()
            directionsBusIcon = icon
            return icon
        }

        /**
         * Slices value.a from N_2.f(value.b) to N_2.e(value.b). getTextBeforeSelection ends at the
         * first of these and getTextAfterSelection starts at the second, so the three results
         * share boundaries.
         */
        @JvmStatic
        fun getSelectedText(value: r1.w_2): m1.g_2 {
            val text: m1.g_2 = value.a
            val selection: Long = value.b
            return text.subSequence(N_2.f(selection), N_2.e(selection))
        }

        /**
         * Same build-once cache as getDirectionsBusIcon, stored in taskAltIcon. Here the path
         * builder is created directly with O0.g_2(0).
         */
        @JvmStatic
        fun getTaskAltIcon(): O0.f_2 {
            val cached = taskAltIcon
            if (cached != null) {
                return cached
            }
            val builder = O0.e_2("Filled.TaskAlt", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = Y_2(H0.v_2.b)
            val path = O0.g_2(0)
            path.k(22.0f, 5.18f)
            path.i(10.59f, 16.6f)
            path.j(-4.24f, -4.24f)
            path.j(1.41f, -1.41f)
            path.j(2.83f, 2.83f)
            path.j(10.0f, -10.0f)
            path.i(22.0f, 5.18f)
            path.d()
            path.k(19.79f, 10.22f)
            path.e(19.92f, 10.79f, 20.0f, 11.39f, 20.0f, 12.0f)
            path.f(0.0f, 4.42f, -3.58f, 8.0f, -8.0f, 8.0f)
            path.m(-8.0f, -3.58f, -8.0f, -8.0f)
            path.f(0.0f, -4.42f, 3.58f, -8.0f, 8.0f, -8.0f)
            path.f(1.58f, 0.0f, 3.04f, 0.46f, 4.28f, 1.25f)
            path.j(1.44f, -1.44f)
            path.e(16.1f, 2.67f, 14.13f, 2.0f, 12.0f, 2.0f)
            path.e(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
            path.f(0.0f, 5.52f, 4.48f, 10.0f, 10.0f, 10.0f)
            path.m(10.0f, -4.48f, 10.0f, -10.0f)
            path.f(0.0f, -1.19f, -0.22f, -2.33f, -0.6f, -3.39f)
            path.i(19.79f, 10.22f)
            path.d()
            O0.e_2.d(builder, path.a, fill)
            val icon = builder.e()
            taskAltIcon = icon
            return icon
        }

        /**
         * Returns up to maxChars characters from N_2.e(value.b), clamped to the length of text.A.
         * With end 5 and length 20, maxChars 3 gives 5 until 8; with length 6 it gives 5 until 6.
         * With maxChars = Int.MAX_VALUE the sum wraps negative, and the sign test replaces it with
         * the length.
         */
        @JvmStatic
        fun getTextAfterSelection(value: r1.w_2, maxChars: Int): m1.g_2 {
            val text: m1.g_2 = value.a
            val selection: Long = value.b
            val end = N_2.e(selection)
            val limit = end + maxChars
            // On Int overflow the limit falls back to the text length.
            return text.subSequence(
                end,
                Math.min(if (((maxChars xor limit) and (end xor limit)) < 0) text.A.length else limit, text.A.length),
            )
        }

        /**
         * Returns up to maxChars characters ending at N_2.f(value.b), clamped at 0. With start 5,
         * maxChars 3 gives 2 until 5, and maxChars 10 gives -5, which max raises to 0. The sign
         * test fires only when the subtraction itself wraps, as with maxChars = Int.MIN_VALUE.
         */
        @JvmStatic
        fun getTextBeforeSelection(value: r1.w_2, maxChars: Int): m1.g_2 {
            val text: m1.g_2 = value.a
            val selection: Long = value.b
            val start = N_2.f(selection)
            val limit = start - maxChars
            // On Int overflow the limit falls back to zero.
            return text.subSequence(
                Math.max(0, if (((start xor limit) and (maxChars xor start)) < 0) 0 else limit),
                N_2.f(selection),
            )
        }

        /**
         * Blank input and a bare * both give b9.f_2.f. Otherwise the value is parsed by tb.i_2.z
         * and u9.e_2.s0 into headerValue, and headerValue.a must split at its first slash into a
         * non-empty type and subtype. Neither part may contain a space after trimming, and the
         * subtype may not contain another slash. Each violation throws Ma.n_2(value, 6); for
         * example, text/a/b fails on its subtype. headerValue.b passes through as the parameters.
         */
        @JvmStatic
        fun parseContentType(value: String): b9.f_2 {
            if (value.isBlank()) {
                return b9.f_2.f
            }
            val headerValue = u9.e_2.s0(tb.i_2.z(value)) as b9.k
            val parts: String = headerValue.a
            val parameters: List<*> = headerValue.b
            val slash = parts.indexOf('/')
            if (slash == -1) {
                if (parts.trim() != "*") {
                    throw Ma.n_2(value, 6)
                }
                return b9.f_2.f
            }
            val type: String = M9.k.V0(slash, parts).trim().toString()
            if (type.length == 0) {
                throw Ma.n_2(value, 6)
            }
            val subtype: String = parts.substring(slash + 1).trim()
            if (type.contains(' ') || subtype.contains(' ')) {
                throw Ma.n_2(value, 6)
            }
            if (subtype.length == 0 || subtype.contains('/')) {
                throw Ma.n_2(value, 6)
            }
            return b9.f_2(type, subtype, parameters)
        }

        /**
         * Accepts only major.minor.patch with an optional -suffix, matched against the whole
         * string. 1.2.3 gives (1, 2, 3) with an empty description, and 1.2.3-beta.1 gives
         * description beta.1. Input such as 1.2, v1.2.3, null or blank gives null. A part too
         * large for Int throws NumberFormatException from toInt.
         */
        @JvmStatic
        fun parseVersion(versionString: String?): l3.j_2? {
            if (versionString != null && !versionString.isBlank()) {
                val matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(versionString)
                if (matcher.matches()) {
                    val major: String? = matcher.group(1)
                    if (major != null) {
                        val majorValue = major.toInt()
                        val minor: String? = matcher.group(2)
                        if (minor != null) {
                            val minorValue = minor.toInt()
                            val patch: String? = matcher.group(3)
                            if (patch != null) {
                                val patchValue = patch.toInt()
                                val description: String = if (matcher.group(4) != null) {
                                    matcher.group(4)
                                } else {
                                    ""
                                }
                                return l3.j_2(majorValue, minorValue, patchValue, description)
                            }
                        }
                    }
                }
            }
            return null
        }

        /**
         * Recursive descent over iterator. Arrays become V1 values, objects become g2_2 values
         * filled through G, and strings become z2_2 values read by J8.c_2.g. A leading digit
         * starts a number read by J8.c_2.f into an a2_2, and the literal null returns Kotlin null.
         * Only an iterator that is already exhausted on entry gives the empty-value error; running
         * out later surfaces as NoSuchElementException.
         */
        @JvmStatic
        @Throws(O2_2::class)
        fun parseJson(iterator: ListIterator<Char>): M1_2? {
            if (!iterator.hasNext()) {
                throw O2_2("Invalid JSON (empty value)", null)
            }
            val first = nextNonWhitespaceChar(iterator)
            if (first == '[') {
                val elements = buildList {
                    // Elements repeat until a closing ] is consumed. The comma after each element
                    // is consumed when present, but its absence is not checked.
                    while (!consumeChar(iterator, ']')) {
                        add(parseJson(iterator))
                        consumeChar(iterator, ',')
                    }
                }
                return V1(u9.e_2.O0(elements))
            }
            if (first == '{') {
                val obj = g2_2("Object", null, 2)
                while (!consumeChar(iterator, '}')) {
                    if (!consumeChar(iterator, '"')) {
                        throw O2_2("Invalid JSON - '\"' was expected at ${iterator.nextIndex()}", null)
                    }
                    val builder = StringBuilder()
                    // Key characters are read one by one through consumeChar, which skips
                    // whitespace before each test. So whitespace inside a key is dropped, and a
                    // key written "a b" is stored as ab; backslashes are kept as plain characters.
                    while (!consumeChar(iterator, '"')) {
                        builder.append(iterator.next())
                    }
                    val key = builder.toString()
                    if (!consumeChar(iterator, ':')) {
                        throw O2_2("Invalid JSON - ':' was expected at ${iterator.nextIndex()}", null)
                    }
                    obj.G(M5.b_2.n(key), parseJson(iterator))
                    consumeChar(iterator, ',')
                }
                return obj
            }
            // Steps back over the first non-whitespace character so the string and literal checks
            // below read it again.
            iterator.previous()
            if (consumeChar(iterator, '"')) {
                return z2_2(J8.c_2.g(iterator, '"'))
            }
            // Anything that is not "null" has to be a number.
            for (index in 0 until 4) {
                // Each round must consume the next letter of null. A mismatch on the first letter
                // falls to the number branch, where that same character is read again as the
                // expected first digit.
                if (!consumeChar(iterator, "null"[index])) {
                    val digit = nextNonWhitespaceChar(iterator)
                    if (!Character.isDigit(digit)) {
                        throw O2_2(
                            "Invalid JSON: number expected but got $digit at ${iterator.previousIndex()}",
                            null,
                        )
                    }
                    return a2_2(J8.c_2.f(iterator, digit).z)
                }
            }
            return null
        }

        @Composable
        @JvmStatic
        fun rememberFromContext(): n8.c_2 {
            // remember has no keys, so the n8.c_2 is built from the context of the first
            // composition and kept while this call site stays composed; a later LocalContext
            // change does not rebuild it.
            val context = LocalContext.current
            return remember { n8.c_2(context) }
        }

        /**
         * matrix must hold at least 16 entries. Entries 0, 1, 3, 4, 5, 7, 12, 13 and 15 become the
         * nine values setValues reads in row order: rows (0, 4, 12), (1, 5, 13) and (3, 7, 15).
         * Entries 2, 6 and 8 are read only so they can be put back. The caller's array is
         * overwritten until this returns, so no other code may use it meanwhile.
         */
        @JvmStatic
        fun Matrix.setFromInternal(matrix: FloatArray) {
            val v0 = matrix[0]
            val v1 = matrix[1]
            val v2 = matrix[2]
            val v3 = matrix[3]
            val v4 = matrix[4]
            val v5 = matrix[5]
            val v6 = matrix[6]
            val v7 = matrix[7]
            val v8 = matrix[8]
            val v12 = matrix[12]
            val v13 = matrix[13]
            val v15 = matrix[15]
            // Temporarily store the transposed 3x3 form, then restore the original values.
            matrix[0] = v0
            matrix[1] = v4
            matrix[2] = v12
            matrix[3] = v1
            matrix[4] = v5
            matrix[5] = v13
            matrix[6] = v3
            matrix[7] = v7
            matrix[8] = v15
            // setValues copies the nine values, so restoring the array afterwards leaves this
            // Matrix unchanged.
            this.setValues(matrix)
            matrix[0] = v0
            matrix[1] = v1
            matrix[2] = v2
            matrix[3] = v3
            matrix[4] = v4
            matrix[5] = v5
            matrix[6] = v6
            matrix[7] = v7
            matrix[8] = v8
        }
    }

    /**
     * Wraps the request in a one-element list and requires this object to be a u3.q_2, since the
     * cast throws ClassCastException otherwise. A u3.l continuation is built from both. If its k
     * flag is clear, z1_2.v receives impl.d.m, the name EnqueueRunnable_ plus continuation.g.name,
     * (impl.f as D3.c_2).a, and the continuation wrapped in X.u_2 with tag 23. If k is set, a
     * message listing the ids in continuation.i goes to A_2.e().h under u3.l.l instead.
     */
    open fun enqueue(request: app.util3.D) {
        val requests = listOf(request)
        val workManager = this as u3.q_2
        if (requests.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        val continuation = u3.l(workManager, requests)
        if (!continuation.k) {
            val impl: u3.q_2 = continuation.f
            z1_2.v(
                impl.d.m,
                "EnqueueRunnable_" + continuation.g.name,
                (impl.f as D3.c_2).a,
                X.u_2(continuation, 23),
            )
        } else {
            app.util3.A_2.e().h(u3.l.l, "Already enqueued work ids (" + TextUtils.join(", ", continuation.i) + ")")
        }
    }
}
