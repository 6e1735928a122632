/*
 * Holds the quick-setup screen state. Mutable flows for region, location permission, expanded flag
 * and setup items are combined with the current location, saved stops, selected stops and nearby
 * onboarding stops into one QuickSetupUiState. That state is shared in viewModelScope and kept for
 * 5 seconds after the last subscriber leaves. addSetupItem changes setupItems, which makes uiState
 * emit again.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.favorites.FavoritesManager
import app.favorites.FavoritesRepository
import app.location.LocationRepository
import app.onboarding.OnboardingRepository
import app.permission.LocationPermission
import app.favorites.ui.FavoriteSetupItem
import app.quicksetup.QuickSetupUiState
import app.quicksetup.SetupSelection
import app.region.Region
import app.region.StopOrdering
import app.settings.AppSettings
import app.support.SupportRepository
import app.theme.AccentColor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class QuickSetupViewModel(
    val favoritesRepository: FavoritesRepository,
    val settings: AppSettings,
    val locationRepository: LocationRepository,
    val analytics: Analytics,
    val favoritesManager: FavoritesManager,
    onboardingRepository: OnboardingRepository,
    val supportRepository: SupportRepository
) : ViewModel() {
    /**
     * The initial uiState also reads this value, so it starts as Singapore before any emission.
     */
    val region = MutableStateFlow(Region.SINGAPORE)
    /**
     * Feeds two inner combines: the location triple and the nearby-stops state.
     */
    val locationPermission = MutableStateFlow(LocationPermission.NO_PERMISSION)
    val isExpanded = MutableStateFlow(false)
    val setupItems = MutableStateFlow<List<FavoriteSetupItem>>(emptyList())

    /**
     * The sources are grouped into two Triples and a Pair, and a new value from any of them
     * rebuilds the whole state. In the initial state, any permission except NO_PERMISSION counts
     * as granted.
     */
    val uiState: StateFlow<QuickSetupUiState> = combine(
        combine(region, locationRepository.currentLocation, locationPermission, ::Triple),
        combine(settings.savedStops(), setupItems, isExpanded, ::Triple),
        combine(
            combine(onboardingRepository.nearbyStops, locationPermission) { stops, permission ->
                nearbyStopsState(stops, permission)
            },
            settings.selectedStops,
            ::Pair
        )
    ) { location, saved, nearby ->
        buildQuickSetupUiState(location, saved, nearby)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        QuickSetupUiState(
            region.value,
            locationPermission.value != LocationPermission.NO_PERMISSION,
            false,
            StopOrdering.BUS_STOPS_FIRST,
            AccentColor.YELLOW_ORANGE,
            SetupSelection.Empty,
            emptyList(),
            emptyList()
        )
    )

    /** Appends the item unless an item with the same id is already listed. */
    fun addSetupItem(favoriteSetupItem: FavoriteSetupItem) {
        // Matching is by id only, so adding id 7 twice keeps a single entry.
        if (setupItems.value.any { it.id == favoriteSetupItem.id }) return
        setupItems.update { it + favoriteSetupItem }
    }
}
