package app.home

import app.search.SearchRepository
import app.search.StopSearchResult
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Clears the shown arrival, fetches it again and stores the result with [source] filled in.
 * A missing result leaves the state empty.
 */
internal fun SettingsViewModel.reloadArrival(
    source: String,
    query: String,
    limit: Int
): suspend CoroutineScope.() -> Unit = {
    currentArrival.update { null }
    val loaded = arrivalApi.get().fetchArrival(source, query, limit)
    val arrival = loaded?.copy(source = source)
    currentArrival.update { arrival }
}

/**
 * Searches stops whose text contains [query] and maps the rows;
 * an unmapped result becomes an empty list.
 */
internal fun SearchRepository.searchStops(
    limit: Int,
    query: String
): suspend CoroutineScope.() -> List<StopSearchResult> = {
    val rows = stopDao.search("%$query%", limit)
    toSearchResults(rows) ?: emptyList()
}

/** Reads the current value of each of the four stored slots, in order. */
internal fun AppSettings.readSlotValues(): suspend CoroutineScope.() -> List<Int> = {
    listOf(
        firstSlot.first(),
        secondSlot.first(),
        thirdSlot.first(),
        fourthSlot.first()
    )
}
