/*
 * Flow that collects an upstream flow through a Forwarder wrapping the collector. The Forwarder's
 * second constructor argument is chosen by id: 0 uses 1, 1 uses 2, 2 uses 4, and any other id uses
 * 9. In every branch the result is Unit when upstream collection completes without suspending, and
 * otherwise the COROUTINE_SUSPENDED marker, so the caller can resume later.
 */
package app.home;

import flows.Forwarder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SwitchingFlow implements T9.i_2 {
    public final int id;
    public final T9.i_2 upstream;

    public SwitchingFlow(T9.i_2 upstream, int id) {
        this.id = id;
        this.upstream = upstream;
    }

    @Override
    public final Object a(T9.j_2 collector, Continuation continuation) {
        Object result;
        int i = this.id;
        T9.i_2 up = this.upstream;
        // Case 0 and the default case return directly, while cases 1 and 2 break to the shared
        // return; all paths yield the same value.
        switch (i) {
            case 0:
                Forwarder forwarder0 = new Forwarder(collector, 1);
                Object collected0 = up.a(forwarder0, continuation);
                Object suspended0 = CoroutineSingletons.COROUTINE_SUSPENDED;
                result = collected0 != suspended0 ? Unit.INSTANCE : collected0;
                return result;
            case 1:
                Forwarder forwarder1 = new Forwarder(collector, 2);
                Object collected1 = up.a(forwarder1, continuation);
                Object suspended1 = CoroutineSingletons.COROUTINE_SUSPENDED;
                result = collected1 != suspended1 ? Unit.INSTANCE : collected1;
                break;
            case 2:
                Forwarder forwarder2 = new Forwarder(collector, 4);
                Object collected2 = up.a(forwarder2, continuation);
                Object suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                result = collected2 != suspended2 ? Unit.INSTANCE : collected2;
                break;
            // Negative or out-of-range ids, such as 7, also land here.
            default:
                Forwarder forwarder3 = new Forwarder(collector, 9);
                Object collected3 = up.a(forwarder3, continuation);
                Object suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;

                result = collected3 != suspended3 ? Unit.INSTANCE : collected3;
                return result;
        }
        return result;
    }
}
