package app.home

import app.busstop.BusStopState
import app.busstop.LoadedBusStop
import app.homeitems.HomeItem
import app.region.Region
import app.saved.Favorite

/** Builds the extra items shown on the home screen from the current state. */
internal fun HomeViewModel.homeItems(): suspend (
    BusStopState,
    Boolean,
    Boolean,
    Region,
    Int,
    List<Favorite>
) -> List<HomeItem> = { busStop, favoritesTutorialShown, remindersTutorialShown, region, openCount, favorites ->
    buildList {
        // The ad item is added independently of the tutorial or suggestion branches below, so it
        // can appear alongside any of them.
        if (openCount > 3) {
            add(HomeItem.NATIVE_AD)
        }
        // At most one tutorial is shown per build: favorites first, then reminders, and the
        // suggestions only when neither applies.
        if (openCount > 1 && !favoritesTutorialShown && !tutorialsDisabled) {
            add(HomeItem.FAVORITES_TUTORIAL)
        } else if (openCount > 1 && !remindersTutorialShown && !tutorialsDisabled) {
            add(HomeItem.REMINDERS_TUTORIAL)
        } else {
            if (busStop is LoadedBusStop) {
                val busStopCode = busStop.busStopCode
                // A stop that is not yet a favorite only gets the suggestion to add it
                if (favorites.none { it.type == "0SGB" && it.code == busStopCode }) {
                    add(HomeItem.ADD_BUS_STOP_TO_FAVORITES)
                    return@buildList
                }
            }
            if (region == Region.SINGAPORE && !tutorialsDisabled && busStop is LoadedBusStop && openCount > 3) {
                // A minutes value that is not a number counts as far away, so it allows the taxi
                // suggestion; a null service list also allows it.
                val services = busStop.arrivals.services
                // No taxi suggestion while every next bus arrives within four minutes
                val allArrivingSoon = services != null &&
                    services.none { (it.nextBus.minutes.toIntOrNull() ?: Int.MAX_VALUE) > 4 }
                if (!allArrivingSoon && !taxiSuggestionDisabled) {
                    add(HomeItem.SHOW_NEARBY_TAXI)
                }
            }
        }
    }
}
