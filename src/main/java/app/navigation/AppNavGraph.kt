/*
 * Builds the function that fills a NavGraphBuilder with the app's fifteen composable destinations.
 * Each destination is keyed by a route string and backed by a content object that closes over the
 * callbacks passed in. ScaffoldContent remembers the returned function and hands it to AppNavHost,
 * so the graph is rebuilt only when those inputs change. Every destination except settings
 * receives the navigator. One coroutine scope and SnackbarHostState pair is shared by the home,
 * reminders and directions destinations.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.arguments.NavArgumentConfig
import app.common.PairCallback
import app.config.ArgumentTypeConfig
import app.directions.DirectionsDestination
import app.effects.EffectLambda
import app.talritix.ui.ComposableDestination
import app.talritix.ui.TalriTixUiState
import app.feedback.SnackbarCallback
import app.home.QuickSetupViewModel
import app.location.LocationDestination
import app.main.HomeDestination
import app.reminders.RemindersDestination
import app.search.SearchState
import app.searchroutes.SearchDestination
import app.settings.SettingsContent
import kotlinx.coroutines.CoroutineScope

/**
 * Returns a lambda rather than registering routes directly, so the caller can keep it as a
 * remembered value. Nothing is registered until the lambda runs against a builder, and each run
 * creates new content objects. Route strings must match what callers navigate to. Brace
 * placeholders are filled from path segments, while the reminders route takes its two values as
 * query parameters and is the only route that also declares a deep link. The timings, bus route
 * and reminders routes each declare busStopCodeParam in their own argument lists.
 */
public fun appNavGraph(
    navigator: NavHostController,
    welcomeViewModel: QuickSetupViewModel,
    requestLocationService: (() -> Unit) -> Unit,
    inAppUpdateStatus: SearchState,
    openWeatherInformationWebPage: () -> Unit,
    openApplicationSettings: () -> Unit,
    requestLocationPermission: (() -> Unit) -> Unit,
    checkFlexibleInAppUpdate: () -> Unit,
    triggerInAppUpdate: () -> Unit,
    onInstallUpdate: () -> Unit,
    startInAppReview: () -> Unit,
    getExactAlarmPermission: ((Boolean) -> Unit) -> Unit,
    requestExactAlarmPermission: (() -> Unit) -> Unit,
    requestNotificationPermission: (() -> Unit) -> Unit,
    openWebPage: (String) -> Unit,
    talritixState: TalriTixUiState,
    turnOnNFC: () -> Unit,
    snackbarHost: CoroutineScope,
    navHostState: SnackbarHostState,
): Function1<NavGraphBuilder, Unit> = { navGraphBuilder ->
    val welcomeContent = ComposableDestination(requestLocationService, navigator, welcomeViewModel)
    navGraphBuilder.composable(
        "welcome_screen_route",
        content = composableLambdaInstance(-365834131, true, welcomeContent),
    )

    val showSnackbar = NavRouteLambda(0, snackbarHost, navHostState)
    val homeContent = HomeDestination(
        inAppUpdateStatus,
        navigator,
        requestLocationPermission,
        showSnackbar,
        openWeatherInformationWebPage,
        requestLocationService,
        openApplicationSettings,
        checkFlexibleInAppUpdate,
        triggerInAppUpdate,
        onInstallUpdate,
    )
    navGraphBuilder.composable(
        "home_screen_route",
        content = composableLambdaInstance(1698057981, true, homeContent),
    )

    val busStopTimingsArguments = listOf(navArgument("busStopCodeParam", NavArgumentConfig(29)))
    val busStopTimingsContent = NavRouteLambda(1, navigator, startInAppReview)
    navGraphBuilder.composable(
        "bus_stop_timings_route/{busStopCodeParam}",
        busStopTimingsArguments,
        content = composableLambdaInstance(609999932, true, busStopTimingsContent),
    )

    val settingsContent = SettingsContent(openApplicationSettings, 4)
    navGraphBuilder.composable(
        "settings_route",
        content = composableLambdaInstance(-1357475221, true, settingsContent),
    )

    val nearbyBusStopsContent = LocationDestination(navigator, requestLocationService, 2)
    navGraphBuilder.composable(
        "nearby_bus_stops_route",
        content = composableLambdaInstance(-591030988, true, nearbyBusStopsContent),
    )

    val busRouteArguments = listOf(
        navArgument("busStopCodeParam", NavArgumentConfig(22)),
        navArgument("busNumberParam", NavArgumentConfig(23)),
        navArgument("directionParam", NavArgumentConfig(24)),
    )
    val busRouteContent = LocationDestination(navigator, requestLocationService, 1)
    navGraphBuilder.composable(
        "bus_route_route/{busStopCodeParam}/{busNumberParam}/{directionParam}",
        busRouteArguments,
        content = composableLambdaInstance(542650570, true, busRouteContent),
    )

    val searchContent = SearchDestination(navigator, 2)
    navGraphBuilder.composable(
        "search_route",
        content = composableLambdaInstance(-1952793051, true, searchContent),
    )

    val busNumberSearchContent = SearchDestination(navigator, 0)
    navGraphBuilder.composable(
        "bus_number_search_route/{busNumberParam}",
        content = composableLambdaInstance(1509943128, true, busNumberSearchContent),
    )

    val remindersNavigation = NavControllerCallback(navigator, 0)
    val remindersSnackbar = SnackbarCallback(4, snackbarHost, navHostState)
    val remindersArguments = listOf(
        navArgument("busStopCodeParam", ArgumentTypeConfig(25)),
        navArgument("busNumberParam", ArgumentTypeConfig(26)),
    )
    val remindersDeepLinks = listOf(NavDeepLink("busbuddy://live-alerts"))
    val remindersContent = RemindersDestination(
        getExactAlarmPermission,
        requestExactAlarmPermission,
        requestNotificationPermission,
        openApplicationSettings,
        remindersNavigation,
        remindersSnackbar,
    )
    navGraphBuilder.composable(
        "reminders_route?busStopCodeParam={busStopCodeParam}&busNumberParam={busNumberParam}",
        remindersArguments,
        remindersDeepLinks,
        content = composableLambdaInstance(-688399731, true, remindersContent),
    )

    val placeFinderArguments = listOf(navArgument("route_point_key_param", ArgumentTypeConfig(23)))
    val placeFinderContent = LocationDestination(navigator, requestLocationService, 3)
    navGraphBuilder.composable(
        "place_finder_screen_route/{route_point_key_param}",
        placeFinderArguments,
        content = composableLambdaInstance(-901280420, true, placeFinderContent),
    )

    val directionsSnackbar = PairCallback(17, snackbarHost, navHostState)
    val directionsEffect = EffectLambda(17)
    val directionsContent = DirectionsDestination(
        navigator,
        directionsEffect,
        openWebPage,
        directionsSnackbar,
        requestLocationService,
    )
    navGraphBuilder.composable(
        "directions_route",
        content = composableLambdaInstance(-1210866098, true, directionsContent),
    )

    val mrtMapsContent = SearchDestination(navigator, 1)
    navGraphBuilder.composable(
        "mrt_maps_route",
        content = composableLambdaInstance(-1575735946, true, mrtMapsContent),
    )

    val talritixContent = ComposableDestination(talritixState, turnOnNFC, navigator)
    navGraphBuilder.composable(
        "talritix_card_reader_route",
        content = composableLambdaInstance(765988831, true, talritixContent),
    )

    val taxiAvailabilityContent = LocationDestination(requestLocationService, navigator)
    navGraphBuilder.composable(
        "taxi_availability_route",
        content = composableLambdaInstance(-1213585785, true, taxiAvailabilityContent),
    )

    val searchFavoritesContent = NavRouteLambda(2, navigator, welcomeViewModel)
    navGraphBuilder.composable(
        "search_favorites_screen_route",
        content = composableLambdaInstance(267228740, true, searchFavoritesContent),
    )
}
