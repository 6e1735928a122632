/*
 * Checks one segment of the input, from index from up to offset, in one of two modes fixed by the
 * constructor. Kind 0 compares the segment with a predefined string, and kind 1 reads it as
 * decimal digits for a FieldSetter. A null result means the segment was accepted; any other result
 * describes the failure.
 */
package parsing

import errors.LengthMessage

import fields.FieldSetter

import messages.ExpectedStringMessage

import decimal.DecimalFraction

import results.SetterFailure

internal class SegmentMatcher :
  Matcher {

  constructor(predefined: String) : super("the predefined string $predefined", predefined.length) {
    this.kind = 0
    this.expected = predefined
  }

  constructor(
    parameter: FieldSetter,
    name: String,
  ) : super(name, null) {
    this.kind = 1
    this.expected = parameter
  }

  override fun match(
    userId: Any?,
    sequence: CharSequence,
    from: Int,
    offset: Int,
  ): ParseFailure? {
    when (this.kind) {
      0 -> {
        val expectedSegment = this.expected as String
        val actualSegment = sequence.subSequence(from, offset).toString()
        val prefList = if (actualSegment == expectedSegment) {
          null
        } else {
          ExpectedStringMessage(expectedSegment, 6)
        }
        return prefList
      }

      else -> {
        val length = offset - from
        // Lengths outside 1..9 fail before any digit is read, with a LengthMessage carrying the
        // bound that was crossed.
        val failures = if (1 > length) {
          LengthMessage(1, 10)
        } else if (length > 9) {
          LengthMessage(9, 11)
        } else {
          var p = 0
          for (i in from until offset) {
            // Digits are summed into an integer while the length is kept separately, so 0450 gives
            // p = 450 and DecimalFraction(450, 4); nine digits at most keep p within Int range.
            p = p * 10 + (sequence[i] - '0')
          }
          val p2 = this.expected as FieldSetter
          val value = DecimalFraction(p, length)
          val parsed = p2.trySet(userId, value)
          if (parsed == null) {
            return null
          } else {
            return SetterFailure(parsed)
          }
        }
        return failures
      }
    }
  }


  val kind: Int
  val expected: Any

}
