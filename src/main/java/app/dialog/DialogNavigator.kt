/*
 * Navigator that builds DialogDestination entries, pushes every entry passed to navigate onto the
 * shared navigator state, and on pop completes the transitions of entries that follow the popped
 * one.
 */
package app.dialog

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

@Navigator.Name("dialog")
class DialogNavigator : Navigator<NavDestination>() {

    override fun createDestination(): NavDestination {
        return DialogDestination(this)
    }

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?) {
        entries.forEach { entry ->
            state.push(entry)
        }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.popWithTransition(popUpTo, savedState)

        // Mark every transitioning entry after popUpTo as complete.
        val index = state.transitionsInProgress.value.indexOf(popUpTo)
        // If popUpTo is not in the transitions list, indexOf returns -1, so every transitioning
        // entry is marked complete.
        state.transitionsInProgress.value.forEachIndexed { i, entry ->
            if (i > index) {
                state.markTransitionComplete(entry)
            }
        }
    }

}
