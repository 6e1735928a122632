/*
 * Builds a click handler with no arguments. It logs one analytics event and then navigates to a
 * fixed route, and both are chosen by the index given at construction.
 */
package app.navigation;

import app.analytics.Analytics;

import navhost.NavController;
import navhost.NavigationHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationClickAction implements Function0 {
    /**
     * 0 is search, 1 is settings, 2 is reminders and 3 is the card reader route. Any other value
     * falls to the default and opens the map route, so an out-of-range index never throws here.
     */
    public final int actionIndex;

    public final Analytics analytics;

    public final NavController navController;

    public NavigationClickAction(Analytics analytics, NavController navController, int i) {
        this.actionIndex = i;
        this.analytics = analytics;
        this.navController = navController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionIndex) {
            case 0:
                // Each branch logs its event before navigating, so the event is already recorded
                // if the navigate call then fails.
                Analytics analytics = this.analytics;
                Analytics.logEvent(analytics, "action_click_search_bar");
                NavigationHelper.navigate(this.navController, "search_route");
                return Unit.INSTANCE;
            case 1:
                Analytics analytics2 = this.analytics;
                Analytics.logEvent(analytics2, "action_click_settings");
                NavigationHelper.navigate(this.navController, "settings_route");
                return Unit.INSTANCE;
            case 2:
                Analytics analytics3 = this.analytics;
                Analytics.logEvent(analytics3, "action_toggle_live_alerts");
                NavigationHelper.navigate(this.navController, "reminders_route");
                return Unit.INSTANCE;
            case 3:
                Analytics analytics4 = this.analytics;
                Analytics.logEvent(analytics4, "action_click_ez_link");
                NavigationHelper.navigate(this.navController, "talritix_card_reader_route");
                return Unit.INSTANCE;
            default:
                Analytics analytics5 = this.analytics;
                Analytics.logEvent(analytics5, "action_click_mrt_map");
                NavigationHelper.navigate(this.navController, "mrt_maps_route");
                return Unit.INSTANCE;
        }
    }
}
