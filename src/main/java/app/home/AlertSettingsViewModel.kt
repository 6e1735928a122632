/*
 * Backs a favorites alert screen. Reminders, the loading flag and favorites are combined with
 * network status, permission and an empty-flow source, then with the selected stop, into one ui
 * state. That state is shared in viewModelScope. Adding and removing favorites launch tasks in the
 * same scope, and the sort order is read from the favorites flow.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.busstop.settings.BusStopSettings
import entities.StopBatch
import favorites.FavoriteItem
import favorites.FavoritesState
import flows.EmptyFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.NetworkMonitor
import network.SettingsCombiner
import network.StatusCombiner
import network.UiStateCombiner
import notifications.NotificationManagerWrapper
import permissions.LocationPermission
import polling.PollingProducer
import reminders.ReminderRepositoryImpl
import app.dispatch.SessionsTask
import sorting.SortOrder

class AlertSettingsViewModel(
    val busRepository: BusStopSettings,
    networkMonitor: NetworkMonitor,
    val settings: ReminderRepositoryImpl
) : ViewModel() {

    /**
     * Starts as NO_PERMISSION, and every write reaches uiState through the second inner combine.
     */
    val permissionState = MutableStateFlow(LocationPermission.NO_PERMISSION)
    val selectedStop = MutableStateFlow<Any?>(null)
    val isLoading = MutableStateFlow(false)

    /**
     * combine emits only after every source has emitted once, and until then collectors see
     * FavoritesState.Initial. WhileSubscribed(1000L) keeps upstream collection running for 1000 ms
     * after the last collector leaves.
     */
    val uiState = combine(
        combine(
            settings.remindersFlow(),
            isLoading,
            busRepository.favoritesFlow(),
            SettingsCombiner
        ),
        combine(
            NetworkStatusFlow(
                0,
                channelFlow(PollingProducer(networkMonitor as NotificationManagerWrapper, 15000L, null, 1)),
                this
            ),
            permissionState,
            EmptyFlow(PageSaver(2, null)),
            StatusCombiner
        ),
        selectedStop,
        UiStateCombiner(UiStateBuilder(this, null), null, 0)
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(1000L),
        FavoritesState.Initial
    )

    fun addFavorite(busStopIndex: Int, busIndex: Int, busStopCode: String, busNumber: String, favoriteName: String) {
        // The five arguments travel together as one StopBatch, and the launched work is cancelled
        // when the view model is cleared.
        viewModelScope.launch(block = SessionsTask(this, StopBatch(busStopIndex, busIndex, busStopCode, busNumber, favoriteName), null, 18))
    }

    fun removeFavorite(favoriteItem: FavoriteItem) {
        viewModelScope.launch(block = ZoomModifier(this, favoriteItem, null, 1))
    }

    suspend fun loadSortOrder(): SortOrder {
        // Only the first emission is used, and a null value falls back to BUS_STOPS_FIRST.
        return busRepository.favoritesFlow().first() as SortOrder? ?: SortOrder.BUS_STOPS_FIRST
    }
}
