/*
 * View model that merges the repository's types stream, a nullable query state and a filter list
 * state into resultsState, which has ListLoading as its initial value.
 */
package app.home;

import T9.m0_2;

import reminders.ReminderRepositoryImpl;
import screens.ListLoading;
import app.busstop.settings.BusStopSettings;
import util.CollectionUtils;

public final class ListViewModel extends w2.V_2 {
    public final ReminderRepositoryImpl repository;
    public final m0_2 queryState;
    public final BusStopSettings settings;
    public final m0_2 filterState;
    public final T9.Z_2 resultsState;

    public ListViewModel(ReminderRepositoryImpl repository, BusStopSettings settings) {
        this.repository = repository;
        this.settings = settings;

        m0_2 _state = T9.e0.b(null);
        this.queryState = _state;
        Integer[] arr = new Integer[]{6, 0, 1, 0};
        m0_2 _state2 = T9.e0.b(CollectionUtils.toList(arr));
        this.filterState = _state2;
        T9.U_2 stops = repository.queries().types();

        // The types stream first passes through SwitchingFlow with id 0, which collects it through
        // a Forwarder built with 1. CombineLambda is then applied to it together with the query
        // and filter states.
        Source combined = T9.e0.g(new SwitchingFlow(stops, 0), _state,
                _state2, new CombineLambda(4, null, 0));
        T9.Z_2 result = T9.e0.o(combined, w2.N_2.h(this),
                T9.h0_2.a(2, 5000L), ListLoading.INSTANCE);
        this.resultsState = result;
    }
}
