/*
 * Navigation callbacks for the bus screens, chosen by index. Indices 0 and 1 render icon buttons
 * inside a row, with the click action remembered per controller. The other indices navigate
 * straight to a bus route or reminders destination built from string arguments.
 */
package app.ui.bustimings

import app.callbacks.fallbackIcon
import app.navigation.NavController
import app.navigation.NavigationHelper
import app.navigation.RouteNavigationAction
import layout.RowScope
import runtime.Composer
import runtime.ComposerImpl

class BusActionLambda(
    val navController: NavController,
    val index: Int,
) : Function3<Any?, Any?, Any?, Unit> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
    when (index) {
      0 -> {
        p1 as RowScope
        val composer = p2 as ComposerImpl
        val changed = p3 as Int
        // When the composer reports that nothing needs redrawing, the body is skipped with
        // skipToGroupEnd; the remembered click action is rebuilt only if the controller instance
        // changed.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          val controller = navController
          val controllerChanged = composer.changed(controller)
          var onClick = composer.rememberedValue()
          if (controllerChanged || onClick === Composer.Empty) {
            onClick = RouteNavigationAction(controller, 2)
            composer.updateRememberedValue(onClick)
          }
          fallbackIcon(onClick as () -> Unit, null, false, null, null, ContentFrameKt.primaryActionIcon, composer,
              1572864, 62)
        } else {
          composer.skipToGroupEnd()
        }
      }
      1 -> {
        p1 as RowScope
        val composer = p2 as ComposerImpl
        val changed = p3 as Int
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          val controller = navController
          val controllerChanged = composer.changed(controller)
          var onClick = composer.rememberedValue()
          if (controllerChanged || onClick === Composer.Empty) {
            onClick = RouteNavigationAction(controller, 3)
            composer.updateRememberedValue(onClick)
          }
          fallbackIcon(onClick as () -> Unit, null, false, null, null, ContentFrameKt.secondaryActionIcon, composer,
              1572864, 62)
        } else {
          composer.skipToGroupEnd()
        }
      }
      // Index 2 takes the bus number first and the stop code second, but the route still puts the
      // stop code first; e.g. ("12", "01012", 1) gives bus_route_route/01012/12/1.
      2 -> {
        val busNumber = p1 as String
        val busStopCode = p2 as String
        val correctRoutePart = p3 as Int
        NavigationHelper.navigate(navController,
            "bus_route_route/$busStopCode/$busNumber/$correctRoutePart")
      }
      // Same destination as index 2, but with the arguments already in stop-code, bus-number
      // order.
      3 -> {
        val busStopCode = p1 as String
        val busNumber = p2 as String
        val correctRoutePart = p3 as Int
        NavigationHelper.navigate(navController,
            "bus_route_route/$busStopCode/$busNumber/$correctRoutePart")
      }
      else -> {
        val busStopCode = p1 as String
        val busNumber = p2 as String
        // The third argument is cast only to check that it is a String; it is not used in the
        // route.
        p3 as String
        NavigationHelper.navigate(navController,
            "reminders_route?busStopCodeParam=$busStopCode&busNumberParam=$busNumber")
      }
    }
  }
}
