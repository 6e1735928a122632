/*
 * Renders one of two navigation destinations from one class and picks the screen by the integer
 * variant that the public constructor used sets. Each constructor packs its arguments into two
 * untyped slots beside the NavController. invoke casts them back in the branch for that variant,
 * so the slot order in each constructor must match the casts. Navigation callbacks are created
 * during composition and remembered per NavController.
 */
package app.talritix.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.favorites.ui.WelcomeRoute
import app.home.HomeViewModel2
import app.busroute.NavigateRouteHandler
import app.navigation.RouteNavigationAction

// Navigation destination content; the variant selects which screen is shown.
class NavComposableLambda private constructor(
    private val variant: Int,
    private val firstArgument: Any,
    private val secondArgument: Any,
    private val navController: NavController
) {

    /**
     * Variant 0 shows the TalriTix screen and stores the state and the NFC callback in the two
     * untyped argument slots.
     */
    constructor(talriTixUiState: TalriTixUiState, onTurnOnNFC: () -> Unit, navController: NavController) :
        this(0, talriTixUiState, onTurnOnNFC, navController)

    /**
     * Variant 1 stores its arguments in a different order from its parameters: the callback goes
     * in the first slot and the view model in the second.
     */
    constructor(onNavigate: Function1<*, Unit>, navController: NavController, viewModel: HomeViewModel2) :
        this(1, onNavigate, viewModel, navController)

    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Any variant other than 0 takes the welcome branch.
        when (variant) {
            0 -> {
                val talriTixUiState = firstArgument as TalriTixUiState
                // At runtime this cast checks only that the value is a zero-argument function.
                val onTurnOnNFC = secondArgument as () -> Unit
                // Keyed on navController, so the handler survives recomposition and is rebuilt
                // only when the controller changes.
                val onTransactionClick = remember(navController) { NavigateRouteHandler(navController, 3) }
                TalriTixContent(talriTixUiState, onTurnOnNFC, onTransactionClick)
            }
            else -> {
                val onNavigate = firstArgument as (Any?) -> Unit
                val viewModel = secondArgument as HomeViewModel2
                val onPrimaryAction = remember(navController) { RouteNavigationAction(navController, 14) }
                val onSecondaryAction = remember(navController) { RouteNavigationAction(navController, 15) }
                WelcomeRoute(onNavigate, onPrimaryAction, onSecondaryAction, viewModel, null)
            }
        }
    }
}
