/*
 * Implements a two-argument suspend lambda that receives a function and feeds it updates from the
 * owner's update channel. invoke builds a fresh copy through create, which stores the function,
 * then runs invokeSuspend from label 0. The current update lives in the shared ref2 holder, so the
 * loop checks what is already there before receiving. Each received update then replaces it in
 * ref2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.lambdas

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

/** Passes each [DeltaUpdate] to the collected function until a [Finished] or [Failed] update arrives. */
class CollectLambda(val ref2: Ref.ObjectRef<Any?>, val owner: Controller, continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Saved copy of ref2 across a suspension; at label 1 the received update is written into it.
     */
    var ref: Ref.ObjectRef<Any?>? = null

    var label: Int = 0

    /**
     * The function to call with each delta update; set by create and saved again before every
     * receive.
     */
    var function: Any? = null
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as Function1<Any?, Unit>, p2 as Continuation<*>) as CollectLambda).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        val lambda = CollectLambda(ref2, owner, continuation as Continuation<Any?>)
        lambda.function = value
        return lambda as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended: Any = COROUTINE_SUSPENDED
        val x: Function1<Any?, Unit>
        when(label){
            0 -> {
                result.getOrThrow()
                x = function as Function1<Any?, Unit>
            }
            1 -> {
                val c = ref as Ref.ObjectRef<Any?>
                x = function as Function1<Any?, Unit>
                // Resumed after receive: the received value becomes the current update, and the
                // loop checks it before calling the function.
                c.element = result.getOrThrow() as Update?
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The loop ends on a Finished or Failed update, or when there is no update channel. Only a
        // DeltaUpdate reaches the function, and other updates pass without a call.
        while(true){
            val current = ref2
            val element = current.element
            if(element is Finished
              ||  element is Failed) return Unit
            val r = element as? DeltaUpdate
            if(r != null) x.invoke(r)
            // A null updates channel ends collection with Unit, even if no Finished or Failed
            // update has arrived.
            val channel = owner.updates ?: return Unit
            function = x
            ref = current
            label = 1
            val obj = channel.receive(this)
            if(obj === coroutine_suspended) return coroutine_suspended
            val next = obj as Update?
            current.element = next
        }
    }

}
