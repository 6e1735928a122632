/*
 * Checks DecimalFraction built from an unscaled integer and a digit count: printing places the
 * point by that count, and equality and ordering follow numeric value.
 */
package decimal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DecimalFractionTest {

    @Test
    fun parsedDigitsKeepTheirScaleWhenPrintedAndCompared() {
        // "042" as the parser hands it on: 42 with three digits.
        assertEquals("0.042", DecimalFraction(42, 3).toString())
        // Both are 1.5, so equality must ignore the digit count.
        assertEquals(DecimalFraction(150, 2), DecimalFraction(15, 1))
        assertTrue(DecimalFraction(5, 1) > DecimalFraction(42, 3))
    }

    @Test
    fun wholeNumberComparesAboveANineDigitFraction() {
        // 3 scaled to nine digits is 3000000000, beyond Int range.
        assertTrue(DecimalFraction(3, 0) > DecimalFraction(5, 9))
    }

    @Test
    fun negativeValuePrintsItsOwnDigits() {
        assertEquals("-12.34", DecimalFraction(-1234, 2).toString())
        assertEquals("-0.34", DecimalFraction(-34, 2).toString())
    }
}
