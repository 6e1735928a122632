/*
 * Turns the load result and location permission into one ScreenState and passes the other inputs
 * through unchanged; it keeps no state between calls.
 */
package app.home

import app.favorites.ui.FavoriteSetupItem
import app.favorites.ui.ScreenState
import app.favorites.ui.SheetState
import layout.ListState
import location.LocationPermission
import lookup.UiState
import preferences.ArrivalType
import preferences.UserSettings

/**
 * Lambda for screen state builder in FavoritesUiStateBuilderSetup.
 */
class FavoritesUiStateBuilderSetupLambda {
    suspend operator fun invoke(
        country: ArrivalType,
        result: UiState,
        statusWrapper: LocationPermission,
        settings: UserSettings,
        favorites: List<FavoriteSetupItem>,
        isOffline: Boolean,
        popups: List<Any>,
        listState: ListState
    ): ScreenState {
        // The when has no else branch, so it must cover every UiState case; adding a new case
        // stops this from compiling. Idle and Loading both hide the sheet, and only Loaded carries
        // a value into it.
        val sheetState = when (result) {
            UiState.Idle -> SheetState.Hidden
            is UiState.Loaded -> SheetState.Visible(result.value)
            is UiState.Loading -> SheetState.Hidden
            is UiState.Failed -> SheetState.Error
        }
        // Any permission other than SUCCESS counts as not ready.
        val isLocationReady = statusWrapper == LocationPermission.SUCCESS
        return ScreenState(
            selectedCountry = country,
            isLocationReady = isLocationReady,
            isOffline = isOffline,
            settings = settings,
            listState = listState,
            sheetState = sheetState,
            favorites = favorites,
            floatingWidgetFavorites = popups
        )
    }
}
