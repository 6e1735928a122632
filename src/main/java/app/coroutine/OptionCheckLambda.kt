/*
 * Provides four suspendable getters over an OptionHolder, chosen by id: ids 0, 1 and 2 report
 * whether owner.options contains the Global, HasIndices or IgnoreCase regex flag, wrapped in
 * BoolResult, and other ids return owner.value converted by JsValues.fromValue. invoke builds a
 * fresh copy through create, bound to the caller's continuation, and runs its invokeSuspend once.
 * No branch suspends, so the value comes straight back to the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import app.flow.EvalContext
import app.values.JsValues
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class OptionCheckLambda(val owner: OptionHolder, completion: Continuation<Any?>?, val id: Int) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Ids 0 to 2 are copied as they are, and any other id is copied as 3, which lands in the same
     * value branch. The value argument is not kept.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (this.id) {
            2 -> return OptionCheckLambda(owner, completion as Continuation<Any?>, 2)
            0 -> return OptionCheckLambda(owner, completion as Continuation<Any?>, 0)
            1 -> return OptionCheckLambda(owner, completion as Continuation<Any?>, 1)
            else -> return OptionCheckLambda(owner, completion as Continuation<Any?>, 3)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val evalContext = p1 as EvalContext
        val continuation = p2 as Continuation<*>
        when (this.id) {
            3 -> return (create(evalContext, continuation) as OptionCheckLambda).invokeSuspend(Result.success(Unit))
            0 -> return (create(evalContext, continuation) as OptionCheckLambda).invokeSuspend(Result.success(Unit))
            1 -> return (create(evalContext, continuation) as OptionCheckLambda).invokeSuspend(Result.success(Unit))
            else -> return (create(evalContext, continuation) as OptionCheckLambda).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.id) {
            0 -> {
                return BoolResult(owner.options.contains(RegexFlag.Global))
            }
            1 -> {
                return BoolResult(owner.options.contains(RegexFlag.HasIndices))
            }
            2 -> {
                return BoolResult(owner.options.contains(RegexFlag.IgnoreCase))
            }
            else -> {
                return JsValues.fromValue(owner.value)
            }
        }
    }
}
