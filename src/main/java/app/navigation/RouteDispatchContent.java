/*
 * Chooses which screen to compose from the route string of the held back stack entry. The home
 * route gets the database update screen with search and settings click actions, and a set of fixed
 * routes gets the header. Bus stop timings and bus route routes get screens fed by an argument
 * read from the controller's current entry. The directions route gets the download dialog, and any
 * other route, or no route, composes an empty group. The whole body is skipped when shouldCompose
 * rejects the call.
 */
package app.navigation;

import app.analytics.Analytics;
import app.ui.bustimings.HomeScreenKt;
import app.state.UiState;
import app.ui.MainComposables;

import navhost.BackStackEntry;
import navhost.NavBackStackEntryData;
import navhost.NavController;

import navstate.SavedStateHolder;

import text.StringPrefixes;

import android.os.BaseBundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import compose.ComposerDefaults;
import compose.Composer;

public final class RouteDispatchContent implements Function2 {

    public final BackStackEntry backStackEntry;
    public final Analytics analytics;
    public final Function0 onBack;
    public final Function0 onNavigate;
    public final NavController navController;
    public final boolean isCompact;
    public final boolean isExpanded;
    public final UiState uiState;

    public RouteDispatchContent(BackStackEntry stateFlow, UiState uiState, boolean z, boolean z2, Analytics analytics, NavController navController, Function0 onBack, Function0 onNavigate) {
        this.backStackEntry = stateFlow;
        this.uiState = uiState;
        this.isCompact = z;
        this.isExpanded = z2;
        this.analytics = analytics;
        this.navController = navController;
        this.onBack = onBack;
        this.onNavigate = onNavigate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NavController navController = this.navController;
        // Screen arguments are read from this holder's current entry. That entry can differ from
        // the backStackEntry field, which supplies the route.
        SavedStateHolder stateHolder = navController.stateHolder;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.shouldCompose(intValue & 1, (intValue & 3) != 2)) {
            BackStackEntry readState = this.backStackEntry;
            NavBackStackEntryData entryData;
            String string;
            // A null entry and a null destination both leave the route null, which selects the
            // empty group below.
            if (readState != null && (entryData = readState.destination) != null) {
                string = (String) entryData.route.value;
            } else {
                string = null;
            }
            // Show the content that matches the current route.
            if (string == null) {
                // Every branch, including the empty ones, opens one group with its own key and
                // closes it before leaving. A new branch needs a distinct key and a matching
                // endGroup.
                composer.startGroup(256084133);
                composer.endGroup(false);
            } else if (!string.equals("home_screen_route")) {
                // The five fixed routes must match exactly, while reminders and bus number search
                // match by prefix. So a reminders route followed by any suffix still gets the
                // header.
                if (!string.equals("settings_route") && !string.equals("nearby_bus_stops_route") && !string.equals("mrt_maps_route")
                        && !string.equals("talritix_card_reader_route") && !string.equals("taxi_availability_route")
                        && !StringPrefixes.startsWith(string, "reminders_route", false) && !StringPrefixes.startsWith(string, "bus_number_search_route", false)) {
                    // This is a prefix match, so the timings route with anything appended still
                    // lands here. The stop code comes from the saved arguments, not from the route
                    // string.
                    boolean isBusStopTimings = StringPrefixes.startsWith(string, "bus_stop_timings_route", false);
                    // Stays empty when there is no current entry or the entry has no argument
                    // bundle. In that case the screen is composed with an empty code.
                    String str = "";
                    if (isBusStopTimings) {
                        composer.startGroup(257509916);
                        BackStackEntry currentEntry = stateHolder.currentEntry();
                        if (currentEntry != null) {
                            BaseBundle bundle = currentEntry.savedArgs.arguments();
                            if (bundle != null) {
                                str = bundle.getString("busStopCodeParam");
                                // A bundle without this key is a hard failure. missingArgument is
                                // called, and if it returns, the following throw null raises a
                                // NullPointerException.
                                if (str == null) {
                                    MainComposables.missingArgument("busStopCodeParam");
                                    throw null;
                                }
                            }
                        }
                        HomeScreenKt.ShowViewModelContent(navController, str, composer, 0);
                        composer.endGroup(false);
                    } else if (StringPrefixes.startsWith(string, "bus_route_route", false)) {
                        composer.startGroup(257803362);
                        BackStackEntry currentEntry = stateHolder.currentEntry();
                        if (currentEntry != null) {
                            BaseBundle bundle = currentEntry.savedArgs.arguments();
                            if (bundle != null) {
                                // Same lookup as the timings branch, but keyed on busNumberParam.
                                // It has the same empty default and the same failure when the key
                                // is missing.
                                str = bundle.getString("busNumberParam");
                                if (str == null) {
                                    MainComposables.missingArgument("busNumberParam");
                                    throw null;
                                }
                            }
                        }
                        HomeScreenKt.ShowMessage(navController, str, composer, 0);
                        composer.endGroup(false);
                    } else if (string.equals("directions_route")) {
                        composer.startGroup(258079355);
                        HomeScreenKt.ShowDownloadDialog(navController, composer, 0);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(258162962);
                        composer.endGroup(false);
                    }
                } else {
                    composer.startGroup(257372741);
                    HomeScreenKt.ShowHeader(navController, composer, 0);
                    composer.endGroup(false);
                }
            } else {
                composer.startGroup(256194772);
                Analytics analytics = this.analytics;
                // Both click actions capture analytics and navController, so a change in either
                // rebuilds them. Otherwise the cached NavigationClickAction instances are reused.
                boolean changed = composer.changed(analytics) | composer.changed(navController);
                Object rememberedValue = composer.rememberedValue();
                Object obj3 = ComposerDefaults.empty;
                if (changed || rememberedValue == obj3) {
                    rememberedValue = new NavigationClickAction(analytics, navController, 0);
                    composer.updateRemembered(rememberedValue);
                }
                Function0 function0 = (Function0) rememberedValue;
                boolean changed2 = composer.changed(analytics) | composer.changed(navController);
                Object rememberedValue2 = composer.rememberedValue();
                if (changed2 || rememberedValue2 == obj3) {
                    // Index 1 logs the settings click and opens settings_route. Index 0 above does
                    // the same for search.
                    rememberedValue2 = new NavigationClickAction(analytics, navController, 1);
                    composer.updateRemembered(rememberedValue2);
                }
                Function0 function02 = (Function0) rememberedValue2;
                HomeScreenKt.DatabaseUpdateScreen(this.uiState, this.isCompact, this.isExpanded, function0, function02, this.onBack, this.onNavigate, composer, 0);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
