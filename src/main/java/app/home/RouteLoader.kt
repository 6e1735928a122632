/*
 * Loads route points for a target coordinate and stores them in routeState while holding the
 * shared mutex, which is released even if loading throws.
 */
package app.home

import kotlinx.coroutines.flow.update
import route.RouteState

suspend fun RouteLoader(stop: StatusViewModel, targetLat: Double, targetLng: Double) {
    val mutex = stop.mutex
    mutex.lock()
    try {
        val points = stop.repository.load(targetLat, targetLng, 10)
        stop.routeState.update { RouteState(points) }
    } finally {
        mutex.unlock()
    }
}
