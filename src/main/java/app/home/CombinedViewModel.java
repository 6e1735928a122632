/*
 * View model that joins four sources into one results state: the query text, the repository's stop
 * flow, the three settings flows for routes, favorites and alerts merged by SettingsCombiner, and
 * a DataReader over the settings data store. The four sources are bundled in a T9.U_2 together
 * with a TimetableCallback bound to this view model.
 */
package app.home;

import T9.m0_2;

import options.SearchOptions;
import reminders.ReminderRepositoryImpl;
import search.SearchResult;
import app.busstop.settings.BusStopSettings;
import app.busstop.settings.DataReader;

import kotlin.collections.EmptyList;

public final class CombinedViewModel extends w2.V_2 {
    public final ReminderRepositoryImpl repository;
    public final BusStopSettings settings;
    public final m0_2 queryState;
    public final T9.Z_2 resultsState;

    public CombinedViewModel(ReminderRepositoryImpl repository, BusStopSettings settings) {
        this.settings = settings;
        this.repository = repository;
        // queryState starts as the empty string and is itself one of the four bundled sources, so
        // the results depend on it directly.
        m0_2 _state = T9.e0.b("");
        this.queryState = _state;
        T9.U_2 stops = repository.stopFlow();
        Source combined = T9.e0.g(settings.routeFlow, settings.favoriteFlow,
                settings.alertFlow, SettingsCombiner.INSTANCE);
        T9.i_2 ds = settings.dataStore.getData();
        DataReader day = new DataReader(ds, settings, 18);
        TimetableCallback cb = new TimetableCallback(this, null);
        T9.i_2[] arr = {_state, stops, combined, day};
        T9.U_2 sources = new T9.U_2(arr, cb);
        // The initial value is a SearchResult with options (true, true, false) and an empty list.
        this.resultsState = T9.e0.o(sources, w2.N_2.h(this),
                T9.h0_2.a(2, 5000L),
                new SearchResult(new SearchOptions(true, true, false), EmptyList.INSTANCE));
    }
}
