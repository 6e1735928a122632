/*
 * Runs one unary operator, chosen by kind, over the result of evaluating body in the given scope.
 * Each branch evaluates body once and then returns a Value or throws. Any kind outside 0–5 takes
 * the void branch, which evaluates only for side effects and yields UndefinedValue.
 */
package app.flow.ops

import app.coroutine.BooleanValue
import app.coroutine.ErrorNode
import app.coroutine.EvalException
import app.coroutine.NativeFunction
import app.coroutine.SoftError
import app.coroutine.UndefinedValue
import app.coroutine.Value
import app.env.environment
import app.flow.BlockNode
import app.flow.Callable
import app.flow.EvalContext
import app.util.PromiseHelper
import app.values.JsValues

/**
 * 1 -> Await
 * 0 -> Boolean conversion
 * 2 -> Bitwise not
 * 3 -> Throw
 * 4 -> Instantiation
 * 5 -> Typeof
 * 6 -> Void
 */
class ExpressionLambda(val kind: Int, val body: BlockNode) {
    suspend fun invoke(scope: EvalContext): Value? {
        val h = scope
        when (kind) {
            0 -> {
                return BooleanValue(h.toBoolean(body.evaluate(h)))
            }

            1 -> {
                // The check comes before evaluation, so a disallowed await raises without running
                // body's side effects.
                if (!h.canAwait())
                    throw EvalException("Await is not allowed in current context")

                val m1 = body.evaluate(h)
                // Unwrap runs only on a non-null result, and a null operand reaches the else
                // branch as "not a Promise".
                val o1 = m1?.unwrap(h)

                return when (o1) {
                    is Q9.r0_2 -> {
                        if (o1 is Q9.N_2) {
                            o1.z() as Value?
                        } else {
                            PromiseHelper.join(o1)
                            UndefinedValue
                        }
                    }

                    else -> {
                        // Errors here are built from the environment's error type with an
                        // ErrorNode message, then thrown as Throwable.
                        throw h.environment().errorType()
                            .construct(ErrorNode(JsValues.string("$o1 is not a Promise")), h) as Throwable
                    }
                }
            }

            2 -> {
                val m1 = body.evaluate(h)
                val v = h.toNumber(m1)
                // Example: 5.7 truncates to 5, and inv gives -6; the operand is wrapped to 32 bits
                // before inversion.
                return JsValues.number(v.toLong().toInt().inv().toLong())
            }

            3 -> {
                val m1 = body.evaluate(h)
                // A Throwable operand propagates unchanged, and any other value, null included, is
                // wrapped first.
                throw m1 as? Throwable ?: WrappedError(m1)
            }

            4 -> {
                val m1 = body.evaluate(h)
                if (m1 is Callable) {
                    // A callable flagged restricted is rejected even though it could otherwise be
                    // called.
                    if (m1 is NativeFunction && m1.restricted) {
                        throw h.environment().errorType()
                            .construct(ErrorNode(JsValues.string("(intermediate value) is not a constructor")), h) as Throwable
                    }

                    // Construction calls the callable with an empty argument list.
                    return m1.call(emptyList(), h)
                } else {
                    throw h.environment().errorType()
                        .construct(ErrorNode(JsValues.string("'$m1' is not a constructor")), h) as Throwable
                }
            }

            5 -> {
                try {
                    val m = body.evaluate(h)

                    return JsValues.string(m?.type ?: "object")
                } catch (e: SoftError) {
                    return JsValues.string("undefined")
                }
            }

            else -> {
                body.evaluate(h)
                return UndefinedValue
            }
        }
    }
}
