/*
 * Supplies the content for three navigation destinations, chosen by kind. Kind 0 shows
 * BusNumberScreen for the bus number read from the entry's arguments. Kind 1 shows InfoScreen with
 * a back action. Any other value shows DestinationsScreen with two route callbacks and a back
 * action. Each callback is stored and reused until composer.h(navController) reports a change, and
 * every back action calls navController.navigateUp().
 */
package app.bus.screens

import D2.G_2
import D2.j_2
import android.os.BaseBundle
import app.ui.bustimings.BusActionLambda
import app.busroute.NavigateRouteHandler
import l0.p_2
import l0.u_2
import p7.InfoScreen
import app.busstop.search.DestinationsScreen

class NavComposableLambda(@JvmField val navController: G_2, @JvmField val kind: Int) :
    Function4<x.l, j_2, u_2, Int, Unit> {

    override fun invoke(contentModifier: x.l, entry: j_2, composer: u_2, flags: Int) {
        when (kind) {
            0 -> {
                // When the entry has no bundle, the number falls back to an empty string. A bundle
                // without busNumberParam instead reaches bb.c_2.Y and then a NullPointerException,
                // so arguments must always include that key when present.
                val arguments: BaseBundle? = entry.G.a()
                val busNumber: String
                if (arguments != null) {
                    busNumber = arguments.getString("busNumberParam") ?: run {
                        bb.c_2.Y("busNumberParam")
                        throw NullPointerException()
                    }
                } else {
                    busNumber = ""
                }
                // The callback is remembered and only rebuilt when the controller changes
                val navChanged = composer.h(navController)
                var selectBusNumber = composer.L()
                if (navChanged || selectBusNumber == p_2.a) {
                    // BusActionLambda, tagged 2 and holding the controller, becomes
                    // BusNumberScreen's three-argument selection callback.
                    selectBusNumber = BusActionLambda(navController, 2)
                    composer.h0(selectBusNumber)
                }
                BusNumberScreen(busNumber, selectBusNumber as Function3<*, *, *, *>, null, null, composer, 0)
            }
            1 -> {
                val navChanged = composer.h(navController)
                var onBack = composer.L()
                if (navChanged || onBack == p_2.a) {
                    // Wraps navigateUp in a no-argument lambda so that InfoScreen can use it as
                    // its back action.
                    val navigateUp = { navController.navigateUp() }
                    composer.h0(navigateUp)
                    onBack = navigateUp
                }
                InfoScreen(onBack as Function0<*>, null, null, composer, 0)
            }
            else -> {
                val empty = p_2.a
                // Three stored values are looked up in the same order on every call, each with its
                // own navController check. The two NavigateRouteHandler instances differ only in
                // their tag, 9 or 10.
                val firstChanged = composer.h(navController)
                var firstRoute = composer.L()
                if (firstChanged || firstRoute == empty) {
                    firstRoute = NavigateRouteHandler(navController, 9)
                    composer.h0(firstRoute)
                }
                val onFirstRoute = firstRoute as Function1<*, *>
                val secondChanged = composer.h(navController)
                var secondRoute = composer.L()
                if (secondChanged || secondRoute == empty) {
                    secondRoute = NavigateRouteHandler(navController, 10)
                    composer.h0(secondRoute)
                }
                val onSecondRoute = secondRoute as Function1<*, *>
                val backChanged = composer.h(navController)
                var onBack = composer.L()
                if (backChanged || onBack == empty) {
                    val navigateUp = { navController.navigateUp() }
                    composer.h0(navigateUp)
                    onBack = navigateUp
                }
                // The order matters: the tag-9 handler goes first, the tag-10 handler second, then
                // the back action.
                DestinationsScreen(onFirstRoute, onSecondRoute, onBack as Function0<*>, null, null, composer, 0)
            }
        }
    }

}
