/*
 * Applies one preset change to a mutable preferences object, picked by the id given at
 * construction, so an instance can serve as the transform passed to DataStore's edit. Ids 0 to 4
 * set a flag to true or store the language code, and every other id flips one stored boolean.
 */
package app.busstop.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class FlagToggler(
    private val id: Int,
    private val session: BusStopSettings,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        when (id) {
            0 -> preferences[session.swipeFavoritesTutorialKey] = true
            1 -> preferences[session.swipeLiveAlertsTutorialKey] = true
            2 -> preferences[session.initialSetupCompletedKey] = true
            // Stores the code of the session's language as it is when the edit runs.
            3 -> preferences[session.languagePrefKey] = session.language.code
            4 -> preferences[session.mrtMapsInstalledKey] = true
            // Ids 5 to 8 invert their key, reading an absent key as true, so the first toggle on a
            // fresh store writes false.
            5 ->
                session.run {
                    preferences[busStopCodeChipKey] =
                        !(preferences[busStopCodeChipKey] ?: true)
                }
            6 ->
                session.run {
                    preferences[busStopNameChipKey] =
                        !(preferences[busStopNameChipKey] ?: true)
                }
            7 ->
                session.run {
                    preferences[busStopRoadChipKey] =
                        !(preferences[busStopRoadChipKey] ?: true)
                }
            8 ->
                session.run {
                    preferences[enableBusCardSwipeGesturesKey] =
                        !(preferences[enableBusCardSwipeGesturesKey] ?: true)
                }
            else ->
                session.run {
                    // Any other id toggles this key, whose absent value counts as false, so its
                    // first toggle writes true.
                    preferences[showDestinationNameKey] =
                        !(preferences[showDestinationNameKey] ?: false)
                }
        }
    }
}
