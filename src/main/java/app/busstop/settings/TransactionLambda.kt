/*
 * Runs one DataStore edit chosen by kind, writing stopCode to the search history, the destination
 * or the starting point, and returns the edit's result.
 */
package app.busstop.settings

import androidx.datastore.preferences.core.edit

// Writes a stop code into the search history or one of the route points, depending on kind.
class TransactionLambda(
    val kind: Int,
    val repo: BusStopSettings,
    val stopCode: String,
) {
    suspend fun run(): Any? = when (kind) {
        0 -> {
            repo.dataStore.edit { prefs ->
                val current = prefs[repo.searchHistoryKey]
                    ?.split(",")
                    ?.filter { it.isNotBlank() }
                    .orEmpty()
                    .toMutableList()
                // Removing first keeps each code once and moves a repeat to the front, so history
                // "a,b,c" with code "c" becomes "c,a,b"; trimming then keeps the ten newest.
                current.remove(stopCode)
                current.add(0, stopCode)
                while (current.size > 10) current.removeAt(current.lastIndex)
                prefs[repo.searchHistoryKey] = current.joinToString(",")
            }
        }
        1 -> {
            repo.dataStore.edit { prefs ->
                prefs[repo.destinationRoutePointKey] = stopCode
            }
        }
        else -> {
            repo.dataStore.edit { prefs ->
                prefs[repo.startingLocationRoutePointKey] = stopCode
            }
        }
    }
}
