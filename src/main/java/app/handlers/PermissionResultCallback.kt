/*
 * Receives permission results for MainActivity and resumes whichever continuation is waiting. Mode
 * 0 expects a map from permission to grant result and resolves locationContinuation with whether
 * fine location was granted. Other modes expect a Boolean for pendingContinuation. c reports
 * activity.keepOnScreen.
 */
package app.handlers

import com.syleren.activity.MainActivity

class PermissionResultCallback(private val activity: MainActivity, private val mode: Int) : g.b_2, Y1.c_2 {

    override fun b(o: Any?) {
        when (mode) {
            0 -> {
                val map = o as Map<String?, Boolean>
                val locationContinuation = activity.locationContinuation
                // The continuation is resumed only when y() is true but is cleared in every case,
                // so a second result finds null and does nothing.
                if (locationContinuation != null && locationContinuation.y()) {
                    // getOrDefault makes a missing key count as denied.
                    if (map.getOrDefault("android.permission.ACCESS_FINE_LOCATION", false)) activity.locationContinuation?.f(true)
                    else activity.locationContinuation?.f(false)
                }
                activity.locationContinuation = null
            }
            else -> {
                val granted = o as Boolean
                activity.pendingContinuation?.f(granted)
                // Clearing after resuming makes each continuation receive one result.
                activity.pendingContinuation = null
            }
        }
    }

    override fun c(): Boolean = activity.keepOnScreen
}
