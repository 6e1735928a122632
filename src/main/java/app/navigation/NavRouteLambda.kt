/*
 * Holds one of three callback bodies chosen by kind, with two captured values in first and second
 * whose types depend on kind. Kind 0 shows a snackbar, kind 1 is the content of the bus stop
 * timings destination, and any other kind is the search favorites content. AppNavGraph creates all
 * three. The content kinds read the Composer from p3 and cache their callbacks in remembered slots
 * so recomposition reuses them.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.savedstate.read
import app.busstop.BusStopTimingsActions
import app.callbacks.BusStopCallback
import app.common.PairCallback
import app.favorites.SearchFavoritesScreen
import app.home.QuickSetupViewModel
import app.snackbar.showSnackbar
import app.stops.StopNavigationCallback
import app.timings.BusStopTimingsScreen
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.currentKoinScope
import org.koin.core.scope.Scope

// Several callback bodies share this class; kind selects which one runs.
class NavRouteLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function4<Any?, Any?, Any?, Any?, Any> {
    /**
     * Each parameter is cast to the type its kind expects, so wrong captured values or a wrong
     * argument order fail with ClassCastException; the result is always Unit, returned as Any to
     * fit Function4.
     */
    operator override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (kind) {
            // Kind 0 reads p1 and p2 as a required and an optional string, and p3 and p4 as the
            // action and dismissal callbacks, and forwards all four to showSnackbar.
            0 -> {
                val scope = first as CoroutineScope
                val snackbarHostState = second as SnackbarHostState
                showSnackbar(
                    scope,
                    snackbarHostState,
                    p1 as String,
                    p2 as String?,
                    onActionPerformed = p3 as () -> Unit,
                    onDismissed = p4 as () -> Unit,
                )
                return Unit
            }

            // Kind 1 ignores p1, takes the back stack entry from p2 and the Composer from p3.
            // Remembered values are read in slot order, so the blocks below must keep the same
            // order and count on every composition.
            1 -> {
                val navController = first as NavHostController
                val startInAppReview = second as () -> Unit
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer

                // Injected dependency, remembered per Koin scope.
                composer.startReplaceGroup(-1168520582)
                val koinScope: Scope = currentKoinScope(composer)
                composer.startReplaceGroup(-1633490746)
                // After the first composition, changed(null) finds null already stored and reports
                // no change, so only a different Koin scope forces a fresh BusStopTimingsActions
                // lookup.
                val scopeChanged = composer.changed(null) or composer.changed(koinScope)
                var injected = composer.rememberedValue()
                if (scopeChanged || injected === Composer.Empty) {
                    injected = koinScope.get<BusStopTimingsActions>(BusStopTimingsActions::class, null, null)
                    composer.updateRememberedValue(injected)
                }
                composer.endReplaceGroup()
                composer.endReplaceGroup()
                val actions = injected as BusStopTimingsActions

                val entryChanged = composer.changed(backStackEntry)
                var busStopCodeValue = composer.rememberedValue()
                // The code is re-read only for a different back stack entry; with no arguments
                // bundle it falls back to an empty string.
                if (entryChanged || busStopCodeValue === Composer.Empty) {
                    val arguments = backStackEntry.arguments
                    busStopCodeValue = if (arguments != null) {
                        arguments.read { getString("busStopCodeParam") }
                    } else {
                        ""
                    }
                    composer.updateRememberedValue(busStopCodeValue)
                }
                val busStopCode = busStopCodeValue as String

                // changedInstance compares by identity and changed(busStopCode) by equality, so an
                // equal code string keeps the same BusStopCallback.
                val busStopCallbackChanged = composer.changedInstance(actions) or
                    composer.changedInstance(navController) or
                    composer.changed(busStopCode)
                var busStopCallback = composer.rememberedValue()
                if (busStopCallbackChanged || busStopCallback === Composer.Empty) {
                    busStopCallback = BusStopCallback(actions, navController, busStopCode, 12)
                    composer.updateRememberedValue(busStopCallback)
                }

                val pairCallbackChanged = composer.changedInstance(actions) or composer.changedInstance(navController)
                var pairCallback = composer.rememberedValue()
                if (pairCallbackChanged || pairCallback === Composer.Empty) {
                    pairCallback = PairCallback(27, actions, navController)
                    composer.updateRememberedValue(pairCallback)
                }

                // These last two callbacks depend only on the controller instance, so they survive
                // changes to actions or the bus stop code.
                val stopNavigationChanged = composer.changedInstance(navController)
                var stopNavigationCallback = composer.rememberedValue()
                if (stopNavigationChanged || stopNavigationCallback === Composer.Empty) {
                    stopNavigationCallback = StopNavigationCallback(navController, 1)
                    composer.updateRememberedValue(stopNavigationCallback)
                }

                val navControllerChanged = composer.changedInstance(navController)
                var navControllerCallback = composer.rememberedValue()
                if (navControllerChanged || navControllerCallback === Composer.Empty) {
                    navControllerCallback = NavControllerCallback(navController, 10)
                    composer.updateRememberedValue(navControllerCallback)
                }

                BusStopTimingsScreen(
                    busStopCode,
                    busStopCallback as BusStopCallback,
                    pairCallback as PairCallback,
                    stopNavigationCallback as StopNavigationCallback,
                    startInAppReview,
                    navControllerCallback as NavControllerCallback,
                    null,
                    null,
                    null,
                    composer,
                    0,
                )
                return Unit
            }

            else -> {
                // For any kind other than 0 and 1, first must be a NavController and second a
                // QuickSetupViewModel; p1 and p2 are not read.
                val navController = first as NavController
                val welcomeViewModel = second as QuickSetupViewModel
                val composer = p3 as Composer
                val navControllerChanged = composer.changedInstance(navController)
                var navigateUp = composer.rememberedValue()
                if (navControllerChanged || navigateUp === Composer.Empty) {
                    // CallbackDispatcher kind 16 casts its bound receiver to NavController and
                    // calls navigateUp, dropping the Boolean result so the reference fits a Unit
                    // callback.
                    val reference = CallbackDispatcher(
                        0,
                        navController,
                        NavController::class.java,
                        "navigateUp",
                        "navigateUp()Z",
                        8,
                        16,
                    )
                    composer.updateRememberedValue(reference)
                    navigateUp = reference
                }
                SearchFavoritesScreen(
                    navigateUp as () -> Unit,
                    welcomeViewModel,
                    null,
                    composer,
                    0,
                )
                return Unit
            }
        }
    }
}
