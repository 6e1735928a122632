/*
 * Draws one navigation destination per kind: 0 a content screen, 1 a bus route screen, 2 a list
 * screen, and any other kind a route point screen. Each branch builds its callbacks from
 * navigator. It keeps the existing callback unless composer.h(navigator) returns true or
 * composer.L() returns the p_2.a marker; in that case a new callback is built and passed to
 * composer.h0. Arguments come from the back stack entry's bundle, with fallbacks when that bundle
 * is null.
 */
package app.ui2

import D2.G_2
import D2.j_2
import bundles.Preference
import app.busroute.BusRouteComposablesKt
import app.busroute.NavigateRouteHandler
import l0.p_2
import l0.u_2
import navargs.ArgumentErrors
import app.navigation.RouteNavigationAction
import route.RoutePointsController
import routepoint.PopBackStackKt
import screens.ScreenContentKt
import x.l
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4

class RouteScreenContent(
    private val navigator: G_2,
    private val content: Function1<*, *>,
    private val kind: Int
) : Function4<l, j_2, u_2, Int, Unit> {

    /**
     * Fixes kind to 0, so only the content screen branch runs.
     */
    constructor(content: Function1<*, *>, navigator: G_2) : this(navigator, content, 0)

    override fun invoke(
        scope: l,
        backStackEntry: j_2,
        composer: u_2,
        compositionLocalMap: Int
    ) {
        when (kind) {
            0 -> {
                // Reuse the remembered action unless the navigator changed
                val navigatorChanged = composer.h(navigator)
                var action = composer.L()
                if (navigatorChanged || action === p_2.a) {
                    action = RouteNavigationAction(navigator, 9)
                    composer.h0(action)
                }
                ScreenContentKt.contentScreen(content, action as Function0<*>, null, null, composer, 0)
            }

            1 -> {
                val argumentsHolder = backStackEntry.G
                val bundle = argumentsHolder.a()
                // A null bundle gives ""; a bundle that lacks the key goes to
                // ArgumentErrors.missingArgument instead.
                val busNumber = if (bundle != null) {
                    bundle.getString("busNumberParam") ?: ArgumentErrors.missingArgument("busNumberParam")
                } else {
                    ""
                }
                val bundle1 = argumentsHolder.a()
                val busStopCode = if (bundle1 != null) {
                    bundle1.getString("busStopCodeParam") ?: ArgumentErrors.missingArgument("busStopCodeParam")
                } else {
                    ""
                }
                val bundle2 = argumentsHolder.a()
                // Without a bundle the direction defaults to 1.
                val direction = if (bundle2 != null) Preference.readInt("directionParam", bundle2) else 1

                val navigatorChanged = composer.h(navigator)
                var handler = composer.L()
                if (navigatorChanged || handler === p_2.a) {
                    // Built with 0 here, unlike the 8 used by kind 2.
                    handler = NavigateRouteHandler(navigator, 0)
                    composer.h0(handler)
                }
                BusRouteComposablesKt.busRouteScreen(
                    busNumber,
                    busStopCode,
                    direction,
                    handler as Function1<*, *>,
                    content,
                    null,
                    null,
                    composer,
                    0
                )
            }

            2 -> {
                val empty = p_2.a
                val navigatorChanged = composer.h(navigator)
                var handler = composer.L()
                if (navigatorChanged || handler === empty) {
                    handler = NavigateRouteHandler(navigator, 8)
                    composer.h0(handler)
                }
                // The action gets its own h check and L read, after the handler's and in this
                // fixed order. When needed, it is built as RouteNavigationAction(navigator, 13).
                val navigatorChanged1 = composer.h(navigator)
                var action = composer.L()
                if (navigatorChanged1 || action === empty) {
                    action = RouteNavigationAction(navigator, 13)
                    composer.h0(action)
                }
                ScreenContentKt.listScreen(
                    handler as Function1<*, *>,
                    content,
                    action as Function0<*>,
                    null,
                    null,
                    composer,
                    0
                )
            }

            else -> {
                val bundle = backStackEntry.G.a()
                // A null bundle yields "", which matches neither route point below and so ends in
                // the IllegalArgumentException.
                val routePointValue = if (bundle != null) {
                    bundle.getString("route_point_key_param") ?: ArgumentErrors.missingArgument("route_point_key_param")
                } else {
                    ""
                }
                // Matching is exact and case-sensitive: "ORIGIN" maps to
                // RoutePointsController.ORIGIN, while "origin" throws.
                val routePoint = when (routePointValue) {
                    "ORIGIN" -> RoutePointsController.ORIGIN
                    "DESTINATION" -> RoutePointsController.DESTINATION
                    else -> throw IllegalArgumentException(
                        "Unrecognised route point click item value = $routePointValue"
                    )
                }
                val navigatorChanged = composer.h(navigator)
                var navigateUp = composer.L()
                if (navigatorChanged || navigateUp === p_2.a) {
                    // The up action is a bound reference to this navigator's navigateUp.
                    navigateUp = navigator::navigateUp
                    composer.h0(navigateUp)
                }
                PopBackStackKt.routePointScreen(routePoint, navigateUp as Function0<*>, content, null, composer, 0)
            }
        }
    }
}
