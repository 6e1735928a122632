/*
 * Holds a fixed-point number as an Int value scaled by the digits-th entry of PowersOfTen.table.
 * Comparison, equality and printing all go through that table.
 */
package decimal

import kotlin.math.abs
import kotlin.math.max

class DecimalFraction(val value: Int, val digits: Int) : Comparable<DecimalFraction> {
    init {
        require(digits >= 0) { "Digits must be non-negative, but was $digits" }
    }


    fun valueAtDigits(d: Int): Int = when {
        d == digits -> value
        // Scaling up multiplies and scaling down truncates toward zero. With table[1] = 10, value
        // 125 at digits 2 becomes 1250 at digits 3 and 12 at digits 1.
        d > digits -> value * PowersOfTen.table[d - digits]
        else -> value / PowersOfTen.table[digits - d]
    }

    override fun compareTo(other: DecimalFraction): Int {
        // Both sides are compared at the larger digits and widened to Long before scaling.
        // Equality follows this comparison, so (15, 1) equals (150, 2) when table[1] = 10.
        val d = max(digits, other.digits)
        return longAtDigits(d).compareTo(other.longAtDigits(d))
    }

    private fun longAtDigits(d: Int): Long =
        if (d == digits) value.toLong() else value.toLong() * PowersOfTen.table[d - digits]

    override fun equals(other: Any?): Boolean =
        other is DecimalFraction && compareTo(other) == 0

    override fun hashCode(): Int {
        // Instances cannot serve as keys in hash-based collections.
        throw UnsupportedOperationException("DecimalFraction is not supposed to be used as a hash key")
    }

    override fun toString(): String {
        val s = PowersOfTen.table[digits]
        val pre = value / s
        // adding the scale keeps the leading zeros; the leading "1" is then stripped
        val post = (abs(value % s) + s).toString().removePrefix("1")
        // pre is 0 for values between −1 and 0, so the sign is added by hand. With table[2] = 100,
        // value −5 prints as −0.05.
        val sign = if (value < 0 && pre == 0) "-" else ""
        return "$sign$pre.$post"
    }
}
