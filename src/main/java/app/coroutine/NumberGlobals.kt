/*
 * Builds the number-related global functions and holds parsing and rounding helpers. createGlobals
 * wraps each entry as a NativeFunction with its parameter names, and parseFloat's body is written
 * inline. parseIntRadix cuts a string down to the characters valid in its radix before parsing.
 * roundToDigits scales a double by a lazily built table of factors.
 */
package app.coroutine

import app.builtins.BuiltinLambda
import app.flow.ops.WrappedValue
import app.js.JsValues
import app.js.NumberParser
import app.js.Numbers
import app.js.StringOps
import app.js.StringPrefixes
import app.util.CollectionUtils
import com.google.android.gms.internal.measurement.c2_2
import kotlin.math.MathKt

object NumberGlobals {
    fun createGlobals(): List<NativeFunction> {
        return listOf(
            ObjectSupport.newFunctionFromNames("isFinite", arrayOf("number"), DispatchLambda(3, null, 20)),
            ObjectSupport.newFunctionFromNames("isInteger", arrayOf("number"), DispatchLambda(3, null, 21)),
            ObjectSupport.newFunction(
                "parseInt",
                NumberFunctionLambda(3, null, 1),
                c2_2.b("number"),
                c2_2.a(WrappedValue(JsValues.ofNumber(10L)), "radix", false)
            ),
            ObjectSupport.newFunctionFromNames("isSafeInteger", arrayOf("number"), DispatchLambda(3, null, 22)),
            ObjectSupport.newFunctionFromNames("parseFloat", arrayOf("number")) { _, args ->
                val first = (CollectionUtils.elementOrNull(0, args) as Value?)
                    ?: return@newFunctionFromNames BooleanValue(false)
                // Trims the argument's string form; the loop then cuts it at the first character
                // that cannot continue a decimal literal.
                var value = StringOps.trim(first.toString()).toString()
                var containsDot = false
                var containsE = false
                for ((i, it) in value.withIndex()) {
                    // Digits always pass, but only the first '.' and the first 'e' pass, because
                    // containsDot and containsE are read before being set: "3.14.15" becomes
                    // "3.14" and "2e3x" becomes "2e3".
                    val flag =
                        it.isDigit() || (it == '.' && !containsDot) || (it == 'e' && !containsE)
                    if (it == '.') containsDot = true
                    if (it == 'e') containsE = true
                    if (!flag) {
                        value = value.substring(0, i)
                        break
                    }
                }
                // A prefix that does not parse falls back to 0.
                return@newFunctionFromNames JsValues.ofNumber(NumberParser.parseNumberOrNull(value) ?: 0L)
            },
            ObjectSupport.newFunctionFromNames("isNaN", arrayOf("number"), DispatchLambda(3, null, 23)),
        )
    }


    /**
     * Built on first use by BuiltinLambda(29) and read as a map from digit count minus one to a
     * factor.
     */
    private val scaleFactors by lazy(BuiltinLambda(29))

    fun roundToDigits(i: Int, d1: Double): Double {
        // A count of zero or below goes straight to MathKt.d. A positive count multiplies by
        // factor i - 1, applies MathKt.b and divides back. A count with no factor returns d1
        // unchanged.
        if (i <= 0) return MathKt.d(d1)
        val d2 = (scaleFactors as Map<*, *>)[i - 1] as Double?
        if (d2 != null) {
            val d3 = d2.toDouble()
            return MathKt.b(d1 * d3) / d3
        }
        return d1
    }

    /**
     * Accepts only radix 0, 2, 8, 10 or 16 and returns null for any other. Radix 0 recurses once,
     * choosing 16 for a "0x" start in either case and 10 otherwise.
     */
    fun parseIntRadix(i: Int, input: String): Long? {
        var input = input
        if (i == 0) {
            if (StringPrefixes.startsWith(input, "0x", true)) {
                return parseIntRadix(16, input)
            }
            return parseIntRadix(10, input)
        } else if (i != 2) {
            if (i != 8) {
                if (i != 10) {
                    if (i == 16) {
                        // Radix 16 requires a "0x" or "0X" prefix and removes it before the hex
                        // scan below.
                        if (StringPrefixes.startsWith(input, "0x", false) ||
                            StringPrefixes.startsWith(input, "0X", false)
                        ) {
                            input = Numbers.drop(2, input)
                        } else {
                            return null
                        }
                    } else {
                        return null
                    }
                } else {
                    // Keeps only the leading decimal digits, so "42px" parses as "42".
                    val str = input
                    val length = str.length
                    var i2 = 0
                    while (i2 < length) {
                        if (!str[i2].isDigit()) {
                            input = input.substring(0, i2)
                            break
                        }
                        i2 = i2 + 1
                    }
                    return NumberParser.toLongOrNull(input)
                }
            } else {
                // Keeps the leading characters from 0 to 7, so "0789" keeps "07".
                val str2 = input
                val length2 = str2.length
                var i3 = 0
                while (i3 < length2) {
                    val charAt = str2[i3]
                    val flag =
                        !(charAt.isDigit() && '0' <= charAt && charAt < '8')
                    if (!flag) {
                        i3++
                        continue
                    }
                    input = input.substring(0, i3)
                    break
                }
                return NumberParser.toLongOrNullRadix(i, input)
            }

        } else {
            // The same cut for radix 2, keeping only leading '0' and '1'.
            val str3 = input
            val length3 = str3.length
            var i4 = 0
            while (i4 < length3) {
                val charAt2 = str3[i4]
                val flag =
                    !(charAt2.isDigit() && '0' <= charAt2 && charAt2 < '2')
                if (!flag) {
                    i4++
                    continue
                }
                input = input.substring(0, i4)
                break
            }
            return NumberParser.toLongOrNullRadix(i, input)
        }
        // Reached only for radix 16, with hex digits allowed in either case: parseIntRadix(0,
        // "0x1Fzz") parses "1F" in radix 16.
        val str4 = input
        val length4 = str4.length
        var i5 = 0
        while (i5 < length4) {
            val charAt3 = str4[i5]
            if ('0' <= charAt3 && charAt3 <= '9') {
                i5++
                continue
            }
            val lower = charAt3.lowercaseChar()
            if ('a' <= lower && lower < 'g') {
                i5++
                continue
            }
            input = input.substring(0, i5)
            break
        }
        return NumberParser.toLongOrNullRadix(i, input)
    }
}
