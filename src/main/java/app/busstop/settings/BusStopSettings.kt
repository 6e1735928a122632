/*
 * Persists the app's settings in a Preferences DataStore, with one typed key property per setting.
 * Callers read them through the exposed flows or the blocking readers, and change them through the
 * suspend writers. Each writer switches to the IO dispatcher and changes its keys inside one edit
 * transaction, which the flows then re-emit. The selected city is stored as an enum ordinal. It
 * decides the city mode and which per-city key holds the database version or initial stop code.
 */
package app.busstop.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import city.CityMode
import city.CityModes
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import model.ArrivalType
import model.Language
import model.Location

/**
 * Every key and flow below reads and writes this one store.
 */
class BusStopSettings(
    val dataStore: DataStore<Preferences>,
) {

    /**
     * Blocks on readCity, so a call on the main thread stalls it until DataStore has loaded; any
     * city other than Madrid or Hong Kong maps to the Singapore mode.
     */
    fun cityMode(): CityMode = when (readCity()) {
        ArrivalType.MADRID -> CityModes.MADRID
        ArrivalType.HONG_KONG -> CityModes.HONG_KONG
        else -> CityModes.SINGAPORE
    }


    /**
     * Returns the database version stored for the city, or 0 when none has been saved, blocking
     * the caller until the first preferences snapshot arrives.
     */
    fun cityIdOf(city: ArrivalType): Long = runBlocking(EmptyCoroutineContext) {
        // The when has no else branch, so adding an ArrivalType entry stops this and the other
        // per-city lookups compiling until they are extended.
        val key = when (city) {
            ArrivalType.SINGAPORE -> singaporeDatabaseVersionKey
            ArrivalType.MADRID -> madridDatabaseVersionKey
            ArrivalType.HONG_KONG -> hongKongDatabaseVersionKey
        }
        dataStore.data.first()[key] ?: 0L
    }

    /**
     * Writers run their edits here through withContext, so the suspend save functions can be
     * called from any dispatcher.
     */
    val dispatcher = Dispatchers.IO

    /**
     * Each key's string is its stored name; renaming it leaves values saved under the old name
     * unreachable.
     */
    val sgInitialBusStopKey: Preferences.Key<String> = stringPreferencesKey("sg-initial-bus-stop-picker-key")

    val hkInitialBusStopKey: Preferences.Key<String> = stringPreferencesKey("hk-initial-bus-stop-picker-key")

    val mdInitialBusStopKey: Preferences.Key<String> = stringPreferencesKey("md-initial-bus-stop-picker-key")

    val themeModeKey: Preferences.Key<Int> = intPreferencesKey("theme_mode_key")

    /**
     * Holds ArrivalType.ordinal, so reordering the enum's entries changes which city an already
     * saved value means.
     */
    val countryKey: Preferences.Key<Int> = intPreferencesKey("country_key")

    val languagePrefKey: Preferences.Key<Int> = intPreferencesKey("language_pref_key_2")

    val sortFavoriteKey: Preferences.Key<Int> = intPreferencesKey("sort_favorite_key")

    val liveAlertsDisplayModeKey: Preferences.Key<Int> = intPreferencesKey("live_alerts_display_mode_key")

    val searchHistoryKey: Preferences.Key<String> = stringPreferencesKey("search_history_key")

    val userAccentColorKey: Preferences.Key<Int> = intPreferencesKey("user_accent_color_pref_key_2")

    private val multipurposeRowStateKey: Preferences.Key<Int> = intPreferencesKey("multipurpose-row-state-key")

    val initialSetupCompletedKey: Preferences.Key<Boolean> = booleanPreferencesKey("initial_setup_completed_key")

    val busStopCodeChipKey: Preferences.Key<Boolean> = booleanPreferencesKey("bus-stop-code-chip-key")

    val busStopNameChipKey: Preferences.Key<Boolean> = booleanPreferencesKey("bus-stop-name-chip-key")

    val busStopRoadChipKey: Preferences.Key<Boolean> = booleanPreferencesKey("bus-stop-road-chip-key")

    val showDestinationNameKey: Preferences.Key<Boolean> = booleanPreferencesKey("show_destination_name_key")

    val enableBusCardSwipeGesturesKey: Preferences.Key<Boolean> = booleanPreferencesKey("enable_bus_card_swipe_gestures_key")

    val liveAlertsWeekdaysKey: Preferences.Key<String> = stringPreferencesKey("live-alerts-weekdays-key")

    val startingLocationRoutePointKey: Preferences.Key<String> = stringPreferencesKey("starting-location-route-point-key")

    val destinationRoutePointKey: Preferences.Key<String> = stringPreferencesKey("destination-route-point-key")

    val singaporeDatabaseVersionKey: Preferences.Key<Long> = longPreferencesKey("singapore-database-version-key")

    val madridDatabaseVersionKey: Preferences.Key<Long> = longPreferencesKey("madrid-database-version-key")

    val hongKongDatabaseVersionKey: Preferences.Key<Long> = longPreferencesKey("hong-kong-database-version-key")

    val mrtMapsInstalledKey: Preferences.Key<Boolean> = booleanPreferencesKey("mrt-maps-installed-key")

    val swipeFavoritesTutorialKey: Preferences.Key<Boolean> = booleanPreferencesKey("swipe-favorites-tutorial-key-v4")

    val swipeLiveAlertsTutorialKey: Preferences.Key<Boolean> = booleanPreferencesKey("swipe-live-alerts-tutorial-key-v4")

    val lastUpdateCounterKey: Preferences.Key<Boolean> = booleanPreferencesKey("last-update-counter-key")

    val noOfTimesBusStopOpenedKey: Preferences.Key<Int> = intPreferencesKey("no-of-times-bus-stop-opened")

    val busHundredPrefKey: Preferences.Key<Int> = intPreferencesKey("bus-hundred-pref-key")

    val busTensPrefKey: Preferences.Key<Int> = intPreferencesKey("bus-tens-pref-key")

    val busUnitsPrefKey: Preferences.Key<Int> = intPreferencesKey("bus-units-pref-key")

    val busSpecialPrefKey: Preferences.Key<Int> = intPreferencesKey("bus-special-pref-key")

    val expandFavoritesKey: Preferences.Key<Int> = intPreferencesKey("expand-favorites-key-v2")

    var language: Language = Language.ENGLISH

    /**
     * Property initializers run top to bottom, so these flows must stay below the keys they read;
     * moving one above its key would fail during construction.
     */
    val citySource: Flow<CityMode> = cityFlow().map { city ->
        when (city) {
            ArrivalType.MADRID -> CityModes.MADRID
            ArrivalType.HONG_KONG -> CityModes.HONG_KONG
            else -> CityModes.SINGAPORE
        }
    }

    val startingPointFlow: Flow<String?> =
        dataStore.data.map { it[startingLocationRoutePointKey] }

    /**
     * Emits true when the gesture setting was never written.
     */
    val swipeGesturesFlow: Flow<Boolean> =
        dataStore.data.map { it[enableBusCardSwipeGesturesKey] ?: true }

    val themeModeFlow: Flow<Int?> =
        dataStore.data.map { it[themeModeKey] }

    val destinationFlow: Flow<String?> =
        dataStore.data.map { it[destinationRoutePointKey] }

    /**
     * Writes only the ordinal; collectors of cityFlow and citySource receive the new city once the
     * edit commits.
     */
    suspend fun saveCity(city: ArrivalType) {
        withContext(dispatcher) {
            dataStore.edit { prefs ->
                prefs[countryKey] = city.ordinal
            }
        }
    }

    fun cityFlow(): Flow<ArrivalType> =
        dataStore.data
            .map { prefs -> prefs[countryKey] }
            .map { ordinal -> ArrivalType.entries.getOrElse(ordinal ?: 0) { ArrivalType.SINGAPORE } }

    /**
     * Takes one snapshot through runBlocking, blocking the calling thread rather than suspending.
     */
    fun readCity(): ArrivalType = runBlocking(EmptyCoroutineContext) {
        cityFlow().first()
    }

    /**
     * Picks the city's version key, then overwrites it in one edit; cityIdOf reads it back.
     */
    suspend fun saveDatabaseVersion(version: Long, city: ArrivalType) {
        val key = when (city) {
            ArrivalType.SINGAPORE -> singaporeDatabaseVersionKey
            ArrivalType.MADRID -> madridDatabaseVersionKey
            ArrivalType.HONG_KONG -> hongKongDatabaseVersionKey
        }
        withContext(dispatcher) {
            dataStore.edit {
                it[key] = version
            }
        }
    }

    /**
     * Stores the point as latitude and longitude joined by a comma, for example "1.3,103.8", which
     * startingPointFlow then emits unchanged.
     */
    suspend fun saveLocation(location: Location) {
        withContext(dispatcher) {
            dataStore.edit { prefs ->
                prefs[startingLocationRoutePointKey] = "${location.latitude},${location.longitude}"
            }
        }
    }

    /**
     * Splits the comma-joined history and drops blank pieces, so "12345,,67890" gives two codes
     * and a missing key gives an empty list.
     */
    fun searchHistory(): Flow<List<String>> =
        dataStore.data
            .map { it[searchHistoryKey] }
            .map { raw -> raw?.split(",")?.filter { it.isNotBlank() }.orEmpty() }

    /**
     * Needs at least five digits; a shorter list throws IndexOutOfBoundsException, and only the
     * first five are used, so ["1","2","3","4","5"] is saved as "54321". The code goes under the
     * key of the city read when the call starts.
     */
    suspend fun saveBusStopDigits(list: List<String>) {
        // firstOrNull gives null only if the store's flow completes without emitting, and then
        // nothing is saved.
        val city = cityFlow().firstOrNull() ?: return
        // The picker digits are stored in reverse order.
        val code = "${list[4]}${list[3]}${list[2]}${list[1]}${list[0]}"
        withContext(dispatcher) {
            dataStore.edit { prefs ->
                val key = when (city) {
                    ArrivalType.SINGAPORE -> sgInitialBusStopKey
                    ArrivalType.MADRID -> mdInitialBusStopKey
                    ArrivalType.HONG_KONG -> hkInitialBusStopKey
                }
                prefs[key] = code
            }
        }
    }

}
