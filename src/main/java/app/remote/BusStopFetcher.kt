/*
 * Declares a suspending bus stop fetch taking a request and options.
 */
package app.remote

import app.remote.BusStopRequest
import app.remote.FetchOptions

interface BusStopFetcher : LaunchBlock {

    suspend fun fetchBusStops(request: BusStopRequest, options: FetchOptions)
}
