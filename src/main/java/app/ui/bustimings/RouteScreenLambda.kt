/*
 * Top bar slot content for a navigation host, chosen by index. It provides a title derived from
 * the current route, plus reminder, refresh, back and close icon buttons, each remembering a
 * RouteNavigationAction keyed on the controller. The header and download dialog are delegated to
 * ContentFrameKt. Every icon branch has the same shape: skip when the composer allows, otherwise
 * rebuild the click action only when the controller changed.
 */
package app.ui.bustimings

import app.callbacks.LocalTypography
import app.callbacks.TextView
import app.callbacks.Typography
import app.callbacks.fallbackIcon
import app.navigation.NavController
import app.navigation.RouteNavigationAction
import app.resources.LazyHandles
import app.resources.LazyModels
import app.resources.LazyProviders
import app.util.stringResource
import runtime.Composer
import runtime.ComposerImpl
import runtime.updateChangedFlags

class RouteScreenLambda(
    val navController: NavController,
    val index: Int,
) : Function2<ComposerImpl, Int, Unit> {

  /**
   * Secondary constructor whose middle argument is dropped; only the controller and index are
   * kept.
   */
  @Suppress("UNUSED_PARAMETER")
  constructor(navController: NavController, ignored: Int, index: Int) : this(navController, index)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(composer: ComposerImpl, changed: Int) {
    when (index) {
      0 -> {
        // shouldExecute decides whether this slot must run; when it declines, skipToGroupEnd
        // reuses the previously emitted content.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          val impl = navController.impl
          // The top bar title follows the route of the current back stack entry
          val title: String = when {
            // Checks run in order and the first match wins; a null back stack entry or an unknown
            // route falls through to the bus timings title.
            impl.currentBackStackEntry?.destination?.route == "settings_route" -> {
              // Each branch opens its own replace group with a distinct key and closes it before
              // returning, so switching routes replaces the old title group instead of mismatching
              // slots.
              composer.startReplaceGroup(998145869)
              val text = stringResource(LazyHandles.settings_title_res(), composer)
              composer.end(false)
              text
            }

            impl.currentBackStackEntry?.destination?.route == "nearby_bus_stops_route" -> {
              composer.startReplaceGroup(998293925)
              val text = stringResource(LazyHandles.nearby_bus_stops_title_res.value, composer)
              composer.end(false)
              text
            }

            impl.currentBackStackEntry?.destination?.route == "talritix_card_reader_route" -> {
              composer.startReplaceGroup(998451560)
              val text = stringResource(LazyProviders.CARD_READER_TITLE.value, composer)
              composer.end(false)
              text
            }

            // Prefix match, because the reminders destination carries query parameters after its
            // name, as in the reminders_route?busStopCodeParam=... string built in
            // BusActionLambda.
            impl.currentBackStackEntry?.destination?.route?.startsWith("reminders_route") == true -> {
              composer.startReplaceGroup(998617162)
              val text = stringResource(LazyHandles.reminders_title_res(), composer)
              composer.end(false)
              text
            }

            impl.currentBackStackEntry?.destination?.route == "mrt_maps_route" -> {
              composer.startReplaceGroup(998761126)
              val text = stringResource(LazyModels.mrt_maps_title_res.value, composer)
              composer.end(false)
              text
            }

            impl.currentBackStackEntry?.destination?.route == "taxi_availability_route" -> {
              composer.startReplaceGroup(998917862)
              val text = stringResource(LazyProviders.taxis_page_title_res.value, composer)
              composer.end(false)
              text
            }

            else -> {
              composer.startReplaceGroup(999005034)
              val text = stringResource(LazyProviders.bus_timings_title_res.value, composer)
              composer.end(false)
              text
            }
          }
          // The resolved title is drawn with the titleMedium style from the current typography.
          TextView(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
              (composer.consume(LocalTypography) as Typography).titleMedium, composer, 0, 0, 131070)
        } else {
          composer.skipToGroupEnd()
        }
      }
      1 -> {
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          val controller = navController
          // A changed controller invalidates the cached reminder click action, so it never targets
          // an outdated controller.
          val controllerChanged = composer.changed(controller)
          var onClick = composer.rememberedValue()
          if (controllerChanged || onClick === Composer.Empty) {
            onClick = RouteNavigationAction(controller, 1)
            composer.updateRememberedValue(onClick)
          }
          fallbackIcon(onClick as () -> Unit, null, false, null, null, ContentFrameKt.reminderIcon, composer,
              1572864, 62)
        } else {
          composer.skipToGroupEnd()
        }
      }
      // Header rendering is delegated with fresh change flags rather than by passing the incoming
      // changed value through.
      2 -> ContentFrameKt.ShowHeader(navController, composer, updateChangedFlags(1))
      3 -> {
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          val controller = navController
          val controllerChanged = composer.changed(controller)
          var onClick = composer.rememberedValue()
          if (controllerChanged || onClick === Composer.Empty) {
            onClick = RouteNavigationAction(controller, 4)
            composer.updateRememberedValue(onClick)
          }
          fallbackIcon(onClick as () -> Unit, null, false, null, null, ContentFrameKt.refreshIcon, composer,
              1572864, 62)
        } else {
          composer.skipToGroupEnd()
        }
      }
      4 -> {
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          val controller = navController
          // No back button on the home screen
          if (controller.impl.currentBackStackEntry?.destination?.route != "home_screen_route") {
            // Inside this group the back action is remembered and rebuilt only when the controller
            // changes, e.g. after a new NavController is supplied.
            composer.startReplaceGroup(1134211494)
            val controllerChanged = composer.changed(controller)
            var onClick = composer.rememberedValue()
            if (controllerChanged || onClick === Composer.Empty) {
              onClick = RouteNavigationAction(controller, 5)
              composer.updateRememberedValue(onClick)
            }
            fallbackIcon(onClick as () -> Unit, null, false, null, null, ContentFrameKt.backIcon, composer,
                1572864, 62)
            composer.end(false)
          } else {
            // The empty replace group keeps the group structure balanced, so moving to or from the
            // home screen swaps one group for another.
            composer.startReplaceGroup(1134573791)
            composer.end(false)
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      5 -> {
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          val controller = navController
          val controllerChanged = composer.changed(controller)
          var onClick = composer.rememberedValue()
          if (controllerChanged || onClick === Composer.Empty) {
            // The close icon uses action 8 with the same remember-on-controller pattern as the
            // other icons.
            onClick = RouteNavigationAction(controller, 8)
            composer.updateRememberedValue(onClick)
          }
          fallbackIcon(onClick as () -> Unit, null, false, null, null, ContentFrameKt.closeIcon, composer,
              1572864, 62)
        } else {
          composer.skipToGroupEnd()
        }
      }
      else -> ContentFrameKt.ShowDownloadDialog(navController, composer, updateChangedFlags(1))
    }
  }
}
