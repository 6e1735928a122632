/*
 * Acts as one stage in a flow chain over the settings DataStore: each incoming value is turned
 * into a setting and passed to next, with stage choosing the conversion. The stored starting point
 * that stage 0 emits is the input that stage 1 expects.
 */
package app.busstop.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import model.Place

// Maps each upstream value for the BusStopSettings flows; the stage picks which mapping applies.
class SettingsCollector(
    val next: FlowCollector<Any?>,
    val repo: BusStopSettings,
    val stage: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (stage) {
            0 -> next.emit((value as Preferences)[repo.startingLocationRoutePointKey])
            1 -> {
                // A null point yields a fixed default place parsed from embedded JSON instead of
                // an empty result.
                val raw = value as String?
                next.emit(
                    if (raw == null) {
                        repo.cityMode()
                        Place.parse("{\"latitude\":1.311771,\"longitude\":103.7968043,\"placeId\":\"ChIJBxrDUGsa2jER-rW6EMrEkC0\",\"primaryText\":\"Sunday Folks, Holland Village\",\"secondaryText\":\"Jalan Merah Saga, Singapore\"}")
                    } else {
                        Place.parse(raw)
                    }
                )
            }
            2 -> next.emit((value as Preferences)[repo.enableBusCardSwipeGesturesKey] ?: true)
            else -> next.emit((value as Preferences)[repo.themeModeKey])
        }
    }
}
