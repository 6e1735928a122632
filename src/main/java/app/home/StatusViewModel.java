/*
 * View model that combines network observations with route and status state. sourceState comes
 * from a Source of kind 1 over one network flow and starts as an empty RouteState. statusState is
 * built from a second network observation and starts as null. routeState and status are plain
 * holders whose mutable and read fields share one object. A mutex is also created at construction.
 */
package app.home;

import T9.m0_2;

import data.HealthRepositoryImpl;
import logging.ZoomLogger;
import network.NetworkMonitor;
import routes.RouteState;

import kotlin.collections.EmptyList;

public final class StatusViewModel extends w2.V_2 {
    public final T9.Z_2 sourceState;
    public final T9.Z_2 statusState;
    public final m0_2 mutableRouteState;
    public final m0_2 routeState;
    public final HealthRepositoryImpl repository;
    public final m0_2 mutableStatus;
    public final m0_2 status;
    public final Z9.c_2 mutex;

    public StatusViewModel(NetworkMonitor networkMonitor, HealthRepositoryImpl repository) {
        this.repository = repository;
        this.mutex = Z9.d_2.a();
        T9.c_2 flow = NetworkMonitor.observe(networkMonitor);
        EmptyList list = EmptyList.INSTANCE;
        this.sourceState = T9.e0.o(new Source(1, flow, this), w2.N_2.h(this),
                T9.h0_2.a(2, 5000L), new RouteState(list));
        m0_2 _state = T9.e0.b(new RouteState(list));
        this.mutableRouteState = _state;
        this.routeState = _state;
        m0_2 _state2 = T9.e0.b(Boolean.FALSE);
        this.mutableStatus = _state2;
        this.status = _state2;
        this.statusState = T9.e0.o(NetworkMonitor.observe(networkMonitor), w2.N_2.h(this),
                T9.h0_2.a(2, 5000L), null);
    }

    public final void setStatus(boolean value) {
        ZoomLogger.log("sg-bus-buddy:::", "new status = " + value);
        Object current;
        m0_2 _state;
        // setStatus logs the new value and then reads the current value in a loop. It repeats
        // until _state.h returns true for the value just read and the new one.
        do {
            _state = this.mutableStatus;
            current = _state.getValue();
        } while (!_state.h(current, value));
    }
}
