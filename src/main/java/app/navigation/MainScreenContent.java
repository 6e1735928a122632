/*
 * Adapts a fixed set of screen values and callbacks into a function of a composer and an integer.
 * The constructor stores them, and invoke passes all of them in declaration order to
 * MainComposables.MainContent along with the composer. There is no shouldCompose check, so every
 * invoke calls MainContent.
 */
package app.navigation;

import app.analytics.Analytics;
import app.talritix.ui.TalriTixUiState;
import app.home.HomeViewModel2;
import app.search.SearchState;
import app.state.UiState;
import app.ui.MainComposables;

import navhost.BackStackEntry;
import navhost.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import compose.Composer;
import compose.ComposerUtils;

import modifier.ComposeModifier;

public final class MainScreenContent implements Function2 {
    public final boolean isSearchEnabled;
    public final boolean isLoggedIn;
    public final boolean isOffline;
    public final TalriTixUiState settings;
    public final UiState uiState;
    public final BackStackEntry backStackEntry;
    public final NavController navController;
    public final HomeViewModel2 scaffoldState;
    public final Function0 onSearchClick;
    public final Function1 onAlertClick;
    public final SearchState searchState;
    public final Function0 onRefresh;
    public final Function0 onSettingsClick;
    public final Function0 onFavoritesClick;
    public final Function0 onMapClick;
    public final Function0 onBusClick;
    public final Function0 onTaxiClick;
    public final Function1 onDirectionsClick;
    public final Function1 onRemindersClick;
    public final Function1 onBusNumberClick;
    public final Function1 onBusStopClick;
    public final Function1 onBackClick;
    public final Function0 onDoneClick;
    public final Function0 onRetry;
    public final Analytics analytics;
    public final ComposeModifier theme;

    /**
     * Several parameters are stored under different field names: topToolbarContent into
     * onSearchClick, startDrawerContent into onAlertClick, content into onBackClick, and function0
     * and function02 into onDoneClick and onRetry. The field decides which MainContent slot a
     * value fills, not the parameter name. The last int is not stored.
     */
    public MainScreenContent(boolean z, boolean z2, boolean z3, TalriTixUiState appSettings, UiState uiState, BackStackEntry backStackEntry, NavController navController, HomeViewModel2 homeViewModel2, Function0 topToolbarContent, Function1 startDrawerContent, SearchState searchState, Function0 onRefresh, Function0 onSettingsClick, Function0 onFavoritesClick, Function0 onMapClick, Function0 onBusClick, Function0 onTaxiClick, Function1 onDirectionsClick, Function1 onRemindersClick, Function1 onBusNumberClick, Function1 onBusStopClick, Function1 content, Function0 function0, Function0 function02, Analytics analytics, ComposeModifier modifier, int i) {
        this.isSearchEnabled = z;
        this.isLoggedIn = z2;
        this.isOffline = z3;
        this.settings = appSettings;
        this.uiState = uiState;
        this.backStackEntry = backStackEntry;
        this.navController = navController;
        this.scaffoldState = homeViewModel2;
        this.onSearchClick = topToolbarContent;
        this.onAlertClick = startDrawerContent;
        this.searchState = searchState;
        this.onRefresh = onRefresh;
        this.onSettingsClick = onSettingsClick;
        this.onFavoritesClick = onFavoritesClick;
        this.onMapClick = onMapClick;
        this.onBusClick = onBusClick;
        this.onTaxiClick = onTaxiClick;
        this.onDirectionsClick = onDirectionsClick;
        this.onRemindersClick = onRemindersClick;
        this.onBusNumberClick = onBusNumberClick;
        this.onBusStopClick = onBusStopClick;
        this.onBackClick = content;
        this.onDoneClick = function0;
        this.onRetry = function02;
        this.analytics = analytics;
        this.theme = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The argument order must match MainContent's parameter list exactly. Many neighbouring
        // parameters share the type Function0 or Function1, so a swap would still compile. The
        // last value comes from ComposerUtils.keyOf(1).
        MainComposables.MainContent(this.isSearchEnabled, this.isLoggedIn, this.isOffline, this.settings, this.uiState, this.backStackEntry, this.navController, this.scaffoldState, this.onSearchClick, this.onAlertClick, this.searchState, this.onRefresh, this.onSettingsClick, this.onFavoritesClick, this.onMapClick, this.onBusClick, this.onTaxiClick, this.onDirectionsClick, this.onRemindersClick, this.onBusNumberClick, this.onBusStopClick, this.onBackClick, this.onDoneClick, this.onRetry, this.analytics, this.theme, composer, ComposerUtils.keyOf(1));
        return Unit.INSTANCE;
    }
}
