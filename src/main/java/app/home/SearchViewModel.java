/*
 * View model with a query that starts empty and a results state built from a Source of kind 2 over
 * that query and this view model, starting as an empty list.
 */
package app.home;

import T9.m0_2;

import reminders.ReminderRepositoryImpl;

import kotlin.collections.EmptyList;

public final class SearchViewModel extends w2.V_2 {
    public final ReminderRepositoryImpl repository;
    public final m0_2 queryState;
    public final T9.Z_2 resultsState;

    public SearchViewModel(ReminderRepositoryImpl repository) {
        this.repository = repository;
        m0_2 _state = T9.e0.b("");
        this.queryState = _state;
        EmptyList list = EmptyList.INSTANCE;
        this.resultsState = T9.e0.o(new Source(2, _state, this),
                w2.N_2.h(this), T9.h0_2.a(2, 5000L), list);
    }
}
