/*
 * Flow whose collection depends on id. Ids 0 and 1 collect the source through a CollectCallback
 * built from the argument and the operation. Any other id runs the source together with the
 * argument flow, using the operation as a three-argument transform. Every branch returns Unit when
 * collection completes without suspending and passes COROUTINE_SUSPENDED through otherwise,
 * following the Kotlin coroutine calling convention.
 */
package app.home;

import database.DatabaseHolder;
import app.dialog.CollectCallback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class FlowCombiner implements T9.i_2 {
    public final int id;
    public final T9.i_2 source;
    public final Object argument;
    public final Object operation;

    public FlowCombiner(T9.i_2 source, Object argument, Object operation, int id) {
        this.id = id;
        this.source = source;
        this.argument = argument;
        this.operation = operation;
    }

    @Override
    public final Object a(T9.j_2 collector, Continuation continuation) {
        int id = this.id;
        Object argument = this.argument;
        Object operation = this.operation;
        T9.i_2 src = this.source;
        // id 0 requires a T9.U_2 source, a QueryFilter argument and a String operation; id 1
        // requires a DatabaseHolder and a Function1. Mismatched types fail with
        // ClassCastException.
        switch (id) {
            case 0:
                Object result = ((T9.U_2) src).a(new CollectCallback(collector, (QueryFilter) argument, (String) operation, 1), continuation);
                Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result != suspended ? Unit.INSTANCE : result;
            case 1:
                Object result2 = src.a(new CollectCallback(collector, (DatabaseHolder) argument, (Function1) operation, 2), continuation);
                Object suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                result2 = result2 != suspended2 ? Unit.INSTANCE : result2;
                return result2;
        }
        // combines the source with the second flow through the given transform
        T9.i_2[] sources = {src, (T9.i_2) argument};
        T9.S_2 transform = new T9.S_2((Function3) operation, null);
        Object result3 = U9.c_2.a(collector, continuation, T9.V_2.z, transform, sources);
        Object suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result3 != suspended3) {
            result3 = Unit.INSTANCE;
        }
        return result3;
    }
}
