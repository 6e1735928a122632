/*
 * Turns a clicked object into a route string chosen by kind and passes it with navigator to p_2.b.
 * Kinds 1 and 9 and the fallback expect a String, kinds 2 and 7 a RoutePointClickItem, kind 3 a
 * Transaction, kind 4 a FavoriteBus, and kinds 5 and 6 a PlaceInfo.
 */
package app.busroute

import D2.G_2
import D2.p_2
import favorites.FavoriteBus
import places.PlaceInfo
import routepoints.RoutePointClickItem
import transactions.Transaction

class NavigateRouteHandler(private val navigator: G_2, private val kind: Int) : Function1<Any?, Unit> {

    override operator fun invoke(obj: Any?) {
        // Every cast targets a non-null type, so a null obj or an object of another type throws
        // instead of building a route.
        when (kind) {
            1, 9 -> {
                p_2.b(navigator, "bus_number_search_route/${obj as String}")
            }
            2, 7 -> {
                p_2.b(navigator, "place_finder_screen_route/${(obj as RoutePointClickItem).name}")
            }
            3 -> {
                p_2.b(navigator, "bus_number_search_route/${(obj as Transaction).busNumber}")
            }
            4 -> {
                (obj as FavoriteBus).also { fb ->
                    p_2.b(navigator, "bus_route_route/${fb.route.code}/${fb.route.id}/${fb.routeIndex}")
                }
            }
            5, 6 -> {
                p_2.b(navigator, "bus_stop_timings_route/${(obj as PlaceInfo).code}")
            }
            else -> {
                p_2.b(navigator, "bus_stop_timings_route/${obj as String}")
            }
        }
    }
}
