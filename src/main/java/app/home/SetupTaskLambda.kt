/*
 * Holds small suspend task classes. Each one takes its inputs in the constructor and does one job
 * in invoke: a route search written into a flow, saving a location, a schedule lookup, a call with
 * fixed arguments, and ranking places against a query.
 */
package app.home

import C.D0_2
import C.Y0_2
import com.google.android.gms.internal.measurement.B1_2
import kotlinx.coroutines.flow.update
import location.LocationState
import app.coroutines.NotificationChannelManager
import places.Place
import schedule.ScheduleRepository
import schedule.StopQuery
import storage.LocationEntry

/**
 * Lambda for search task in RouteListOwner.
 */
class RouteListSearchTaskLambda(internal val owner: RouteListOwner, internal val query: String, internal val resultLimit: Int) {
    suspend fun invoke() {
        // A null search result becomes an empty list, so routes is never set to null.
        val result = owner.repositoryProvider.get().searchRoutes(searchTerm = query, resultLimit = resultLimit) ?: emptyList()
        owner.routes.update { result }
    }
}

/**
 * Lambda for location task in LocationStore.
 */
class LocationStoreLambda(internal val store: LocationStore, internal val state: LocationState, internal val newIndex: Int) {
    suspend fun invoke() {
        // The pending location is cleared before the entry is saved.
        store.pendingLocation.update { null }
        val repository = store.repositoryProvider.get()
        val entry = LocationEntry(state.previousIndex, state.targetIndex, state.name, state.description, state.code)
        entry.id = state.id
        repository.insertLocation(entry)
        // The old index is turned off before the new one is turned on. If newIndex equals
        // previousIndex, the second call runs last and leaves it set to true.
        LocationStore.applyState(store, state.previousIndex, false)
        LocationStore.applyState(store, newIndex, true)
    }
}

/**
 * Lambda for schedule lookup in ScheduleRepository.
 */
class ScheduleQueryLambda(
    internal val repository: ScheduleRepository,
    internal val query: StopQuery,
    internal val limit: Int
) {
    suspend fun invoke(): String {
        val rawSchedule = repository.dao.findSchedule(query.code, limit)
        // A null lookup result is returned as an empty string, not as null.
        return rawSchedule ?: ""
    }
}

/**
 * Lambda for scrolling the list held by I.C_2.
 */
class ListScrollLambda(internal val state: I.C_2, internal val index: Int) {
    suspend fun invoke(scope: D0_2) {
        val scrollScope = Y0_2(1, scope, state)
        val density = state.f.value.i
        K.d0.a(scrollScope, index, -120, 100, density)
    }
}

/**
 * Lambda for search task in NotificationChannelManager.
 */
class NotificationChannelManagerLambda(
    internal val manager: NotificationChannelManager,
    internal val query: String,
    private val threshold: Int
) {
    suspend fun invoke(): List<Place> {
        // Places are loaded once and cached on the manager
        val places = manager.cachedPlaces ?: manager.placeDao.getAll().also { manager.cachedPlaces = it }

        val available = manager.resolvePlaces(places) ?: return emptyList()

        // Each place gets a score from B1_2.d, and only scores above 50 are kept, highest first,
        // up to threshold entries. With scores 90, 60 and 40 and a threshold of 2, this returns
        // the places scoring 90 and 60. Because associateWith builds a map, places that are equal
        // to each other are counted once. A threshold of 0 gives an empty list, and a negative
        // threshold makes take throw.
        return available
            .associateWith { B1_2.d(query, it.name) }
            .filter { it.value > 50 }
            .toList()
            .sortedWith(compareByDescending { it.second })
            .take(threshold)
            .map { it.first }
    }
}
