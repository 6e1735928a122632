/*
 * Builds the content lambda for a navigation destination: it reads the bus stop code and bus
 * number from the back-stack entry's saved arguments and renders HomeScreen with them and the
 * caller's callbacks, passing null as HomeScreen's third positional argument.
 */
package app.alerts.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.savedstate.read
import navigation.HomeNavigationHandler
import reminders.ReminderScheduler

fun LiveAlertsComposable(
    onBack: (String) -> Unit,
    onBusStopClick: (String) -> Unit,
    onBusNumberClick: (String) -> Unit,
    onRetry: () -> Unit,
    reminderScheduler: ReminderScheduler,
    navigationHandler: HomeNavigationHandler
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    // This runs on every composition of the destination, so the arguments are read again from the
    // current entry each time.
    return { backEntry ->
        // Missing arguments fall back to "", a missing key in present arguments throws
        val busStopCode = backEntry.arguments?.read { getString("busStopCodeParam") } ?: ""
        val busNumber = backEntry.arguments?.read { getString("busNumberParam") } ?: ""
        // The third argument is positional, so HomeScreen's parameter order decides what the null
        // fills.
        HomeScreen(
            busStopCode = busStopCode,
            busNumber = busNumber,
            null,
            onBack = onBack,
            onBusStopClick = onBusStopClick,
            onBusNumberClick = onBusNumberClick,
            onRetry = onRetry,
            reminderScheduler = reminderScheduler,
            navigationHandler = navigationHandler
        )
    }
}
