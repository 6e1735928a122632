/*
 * Adapts a bound function reference into a no-argument Unit callback, with kind picking which
 * method runs on the bound receiver; NavRouteLambda uses kind 16 to call NavController.navigateUp.
 */
package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.home.AlertSettingsViewModel
import app.home.AlertViewModel
import app.home.CombinedViewModel
import app.home.RefreshViewModel
import app.home.ReminderViewModel
import kotlin.jvm.internal.AdaptedFunctionReference

// Bound function references sharing one class; kind selects the target call.
class CallbackDispatcher(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : AdaptedFunctionReference(arity, boundReceiver, owner, name, signature, flags), Function0<Unit> {
    operator override fun invoke() {
        // The receiver must have the type that the kind's branch casts to, or invoke throws
        // ClassCastException. Several kinds share a target: 4, 5, 7 and 8 all call
        // RefreshViewModel.onRetry. Any kind without a branch, such as 18, runs
        // ReminderViewModel.reloadPlaces.
        when (kind) {
            0 -> (receiver as AlertViewModel).onPlaceFetchReattempt()
            1 -> (receiver as AlertViewModel).fetchPlaces()
            2 -> (receiver as AlertViewModel).refreshPlaces()
            3 -> (receiver as NavHostController).navigateUp()
            4 -> (receiver as RefreshViewModel).onRetry()
            5 -> (receiver as RefreshViewModel).onRetry()
            6 -> (receiver as AlertSettingsViewModel).onPlaceFetchReattempt()
            7 -> (receiver as RefreshViewModel).onRetry()
            8 -> (receiver as RefreshViewModel).onRetry()
            9 -> (receiver as AlertSettingsViewModel).onPlaceFetchReattempt()
            10 -> (receiver as NavHostController).navigateUp()
            11 -> (receiver as NavHostController).navigateUp()
            12 -> (receiver as NavHostController).navigateUp()
            13 -> (receiver as CombinedViewModel).requestData()
            14 -> (receiver as CombinedViewModel).refreshData()
            15 -> (receiver as CombinedViewModel).reloadData()
            16 -> (receiver as NavController).navigateUp()
            17 -> (receiver as ReminderViewModel).onPlaceFetchReattempt()
            19 -> (receiver as AlertViewModel).onUpdateDatabase()
            else -> (receiver as ReminderViewModel).reloadPlaces()
        }
    }
}
