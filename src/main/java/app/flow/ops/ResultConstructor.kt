/*
 * Wraps any value in a ValueException, usable as a one-argument function.
 */
package app.flow.ops

import io.github.alexzhirkevich.keight.js.ValueException

object ResultConstructor : Function1<Any?, Any?> {
    override fun invoke(value: Any?) = ValueException(value)
}
