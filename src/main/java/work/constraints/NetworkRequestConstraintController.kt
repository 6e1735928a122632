/*
 * Handles the network request constraint for work. A spec counts as constrained whenever it
 * carries a required network request, and constraint state is delivered through a callback flow.
 */
package work.constraints

import B3.WorkSpec
import android.net.ConnectivityManager
import k2.ConstraintBlock
import kotlinx.coroutines.flow.callbackFlow
import app.util3.Constraints
import y3.ConstraintController

class NetworkRequestConstraintController(val connectivityManager: ConnectivityManager) :
    ConstraintController {
    override fun isConstrained(workSpec: WorkSpec) =
        workSpec.constraints.requiredNetworkRequest != null

    override fun isCurrentlyConstrained(workSpec: WorkSpec): Boolean {
        // Throws IllegalStateException for any spec with a network request. For every other spec
        // it returns false, because this controller does not constrain them.
        check(!isConstrained(workSpec)) {
            "isCurrentlyConstrained() must never be called on" +
                    "NetworkRequestConstraintController." +
                    " isCurrentlyConstrained() is called only on older platforms where NetworkRequest" +
                    " isn't supported"
        }
        return false
    }

    /**
     * Each collection of the returned flow runs a new ConstraintBlock built from the given
     * constraints and this controller.
     */
    override fun createTrackFlow(constraints: Constraints) =
        callbackFlow(ConstraintBlock(constraints, this, null, 16))
}
