/*
 * Records a completion event that summarizes the chosen favorites, then stores one StopBatch for
 * each selected bus number of each favorite, or one StopBatch for a favorite with none selected.
 * Finally it saves the country and runs a SessionTask on the settings dispatcher. The event is
 * logged before any insert, so it is sent even if an insert later fails.
 */
package app.home

import app.busstop.settings.SessionTask
import kotlinx.coroutines.withContext
import stops.StopBatch

/**
 * Lambda for quick setup completion logic.
 */
class QuickSetupCompletionLambda(
    private val viewModel: QuickSetupViewModel
) {
    suspend fun invoke() {
        val analytics = viewModel.analytics
        val selectedCountry = viewModel.country.value

        // With favorite A on buses [10, 12] and favorite B with no buses, the favorites count is 2
        // and the full stop count is 1.
        analytics.logEvent(
            "quick_setup_completed",
            mapOf(
                "selected_country" to selectedCountry.name,
                "quick_setup_favorites_count" to viewModel.favorites.value.size.toLong(),
                "quick_setup_full_bus_stop_count" to viewModel.favorites.value.filter { it.selectedBusNumbers.isEmpty() }.size.toLong()
            )
        )

        // In that example, three batches are inserted: two for A and one for B. The repository is
        // fetched from the provider again for each insert.
        viewModel.favorites.value.forEach { favorite ->
            if (favorite.selectedBusNumbers.isNotEmpty()) {
                favorite.selectedBusNumbers.forEach { busNumber ->
                    viewModel.repositoryProvider.get().insertStopBatch(
                        StopBatch(
                            identity = -1,
                            deadline = 1000,
                            previousWaypointId = favorite.busStopCode,
                            endPointId = busNumber,
                            staticSegment = ""
                        )
                    )
                }
            } else {
                // No bus numbers selected: the whole stop is stored
                viewModel.repositoryProvider.get().insertStopBatch(
                    StopBatch(
                        identity = -1,
                        deadline = 1000,
                        previousWaypointId = favorite.busStopCode,
                        endPointId = "0SGB",
                        staticSegment = ""
                    )
                )
            }
        }

        val settings = viewModel.settings
        settings.saveCity(viewModel.country.value)
        val dispatcher = settings.dispatcher
        // The call suspends until the SessionTask finishes on the dispatcher.
        withContext(dispatcher, SessionTask(6, settings, null))
    }
}
