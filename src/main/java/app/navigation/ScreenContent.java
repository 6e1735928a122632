/*
 * Adapts the screen body's inputs into a function of a composer and an integer. The constructor
 * stores a boolean, the UI state, the search state and thirteen callbacks. invoke passes them in
 * declaration order to MainComposables.ScreenBody with no shouldCompose check, so every call
 * composes the body.
 */
package app.navigation;

import app.talritix.ui.TalriTixUiState;
import app.search.SearchState;
import app.ui.MainComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import compose.Composer;
import compose.ComposerUtils;

public final class ScreenContent implements Function2 {
    public final boolean isOnline;
    public final TalriTixUiState settings;
    public final SearchState searchState;
    public final Function0 onRefresh;
    public final Function1 onAlertClick;
    public final Function0 onSearchClick;
    public final Function0 onSettingsClick;
    public final Function0 onFavoritesClick;
    public final Function0 onMapClick;
    public final Function1 onBusClick;
    public final Function1 onTaxiClick;
    public final Function1 onDirectionsClick;
    public final Function1 onRemindersClick;
    public final Function1 onBusNumberClick;
    public final Function0 onBusStopClick;
    public final Function0 onBackClick;

    /**
     * Function0 and Function1 parameters alternate irregularly; for example, onBusClick through
     * onBusNumberClick are Function1, while onBusStopClick is Function0. Callers must match each
     * position by type and meaning. The trailing int is not stored.
     */
    public ScreenContent(boolean z, TalriTixUiState appSettings, SearchState searchState, Function0 onRefresh, Function1 onAlertClick, Function0 onSearchClick, Function0 onSettingsClick, Function0 onFavoritesClick, Function0 onMapClick, Function1 onBusClick, Function1 onTaxiClick, Function1 onDirectionsClick, Function1 onRemindersClick, Function1 onBusNumberClick, Function0 onBusStopClick, Function0 onBackClick, int i) {
        this.isOnline = z;
        this.settings = appSettings;
        this.searchState = searchState;
        this.onRefresh = onRefresh;
        this.onAlertClick = onAlertClick;
        this.onSearchClick = onSearchClick;
        this.onSettingsClick = onSettingsClick;
        this.onFavoritesClick = onFavoritesClick;
        this.onMapClick = onMapClick;
        this.onBusClick = onBusClick;
        this.onTaxiClick = onTaxiClick;
        this.onDirectionsClick = onDirectionsClick;
        this.onRemindersClick = onRemindersClick;
        this.onBusNumberClick = onBusNumberClick;
        this.onBusStopClick = onBusStopClick;
        this.onBackClick = onBackClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The field order must follow ScreenBody's parameters. The composer and keyOf(1) come
        // last.
        MainComposables.ScreenBody(this.isOnline, this.settings, this.searchState, this.onRefresh, this.onAlertClick, this.onSearchClick, this.onSettingsClick, this.onFavoritesClick, this.onMapClick, this.onBusClick, this.onTaxiClick, this.onDirectionsClick, this.onRemindersClick, this.onBusNumberClick, this.onBusStopClick, this.onBackClick, composer, ComposerUtils.keyOf(1));
        return Unit.INSTANCE;
    }
}
