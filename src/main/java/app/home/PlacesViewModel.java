/*
 * View model that exposes two places read from the settings data store, plus a nullable selection.
 * Each place has its own data stream, its own DataReader (kinds 27 and 1) and its own Source
 * (kinds 14 and 9). Each place state gets a fixed place parsed from JSON as its starting value.
 */
package app.home;

import T9.j0_2;
import T9.m0_2;

import data.PlacesClientWrapper;
import places.PlaceCompanion;
import app.busstop.settings.BusStopSettings;
import app.busstop.settings.DataReader;

public final class PlacesViewModel extends w2.V_2 {
    public final PlacesClientWrapper client;
    public final T9.Z_2 sourceState;
    public final T9.Z_2 placeState;
    public final BusStopSettings settings;
    public final m0_2 mutableSelection;
    public final m0_2 selection;

    public PlacesViewModel(PlacesClientWrapper client, BusStopSettings settings) {
        this.client = client;
        this.settings = settings;
        k2.g_2 dataStore = settings.dataStore;
        T9.i_2 ds = dataStore.getData();
        DataReader reader = new DataReader(ds, settings, 27);
        Source source = new Source(14, reader, settings);
        B2.a_2 scope = w2.N_2.h(this);
        j0_2 started = T9.h0_2.a(2, 5000L);
        // prepare runs before each place state is built, so construction calls it twice, once per
        // place.
        settings.prepare();
        // initial value until the stored place is read
        T9.Z_2 _state = T9.e0.o(source, scope, started,
                PlaceCompanion.fromJson("{\"latitude\":1.311771,\"longitude\":103.7968043,\"placeId\":\"ChIJBxrDUGsa2jER-rW6EMrEkC0\",\"primaryText\":\"Sunday Folks, Holland Village\",\"secondaryText\":\"Jalan Merah Saga, Singapore\"}"));
        this.sourceState = _state;
        // The second place takes a fresh data stream from the same store, so its reader and source
        // are independent of the first.
        T9.i_2 ds2 = dataStore.getData();
        DataReader reader2 = new DataReader(ds2, settings, 1);
        Source source2 = new Source(9, reader2, settings);
        B2.a_2 scope2 = w2.N_2.h(this);
        j0_2 started2 = T9.h0_2.a(2, 5000L);
        settings.prepare();
        T9.Z_2 _state2 = T9.e0.o(source2, scope2, started2,
                PlaceCompanion.fromJson("{\"latitude\":1.3045795,\"longitude\":103.8340621,\"placeId\":\"ChIJ6xFibZIZ2jERlMTu3Bo6a9c\",\"primaryText\":\"Lucky Plaza, Orchard Road\",\"secondaryText\":\"Singapore\"}"));
        this.placeState = _state2;
        // mutableSelection and selection are the same object, so a write through one is seen
        // through the other; both start as null.
        m0_2 _state3 = T9.e0.b(null);
        this.mutableSelection = _state3;
        this.selection = _state3;
    }
}
