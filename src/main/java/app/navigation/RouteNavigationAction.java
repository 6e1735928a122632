/*
 * Builds a navigation callback with no arguments, whose effect is fixed by the index given at
 * construction. It either pops the back stack, navigates up, or navigates to one of four fixed
 * routes.
 */
package app.navigation;

import navhost.NavController;
import navhost.NavigationHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RouteNavigationAction implements Function0 {

    /**
     * Indices 0, 1, 4, 5, 8, 9 and 13 pop the back stack, and 2, 3, 6, 7 and 11 open search_route.
     * 10 opens taxi availability, 12 opens directions and 14 navigates up. Any other value,
     * negatives included, opens the search favorites route.
     */
    public final int routeIndex;

    public final NavController navController;

    public RouteNavigationAction(NavController navController, int i) {
        this.routeIndex = i;
        this.navController = navController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.routeIndex) {
            case 0:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 1:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 2:
                NavigationHelper.navigate(this.navController, "search_route");
                return Unit.INSTANCE;
            case 3:
                NavigationHelper.navigate(this.navController, "search_route");
                return Unit.INSTANCE;
            case 4:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 5:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 6:
                NavigationHelper.navigate(this.navController, "search_route");
                return Unit.INSTANCE;
            case 7:
                NavigationHelper.navigate(this.navController, "search_route");
                return Unit.INSTANCE;
            case 8:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 9:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 10:
                NavigationHelper.navigate(this.navController, "taxi_availability_route");
                return Unit.INSTANCE;
            case 11:
                NavigationHelper.navigate(this.navController, "search_route");
                return Unit.INSTANCE;
            case 12:
                NavigationHelper.navigate(this.navController, "directions_route");
                return Unit.INSTANCE;
            case 13:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 14:
                // This is the only branch that uses navigateUp instead of popBackStack. Index 13
                // just above pops instead.
                this.navController.navigateUp();
                return Unit.INSTANCE;
            default:
                NavigationHelper.navigate(this.navController, "search_favorites_screen_route");
                return Unit.INSTANCE;
        }
    }
}
