/*
 * Checks in mode 0 whether MainActivity may schedule exact alarms and post notifications, and
 * returns the first failing PermissionStatus, or SUCCESS. In any other mode it passes the target
 * to y.c_2.b and returns Unit.
 */
package app.handlers

import android.os.Build
import app.permissions.PermissionStatus
import com.google.android.gms.internal.measurement.I1_2
import com.syleren.activity.MainActivity

class ExactAlarmCheckCoroutine(private val target: Any, private val mode: Int) {

    suspend fun run(): Any? {
        if (mode != 0) {
            y.c_2.b(target as y.c_2)
            return Unit
        }
        val activity = target as MainActivity
        return when {
            // The exact-alarm check runs only on API 33 and above and comes first, so when both
            // permissions are missing the result is NO_EXACT_ALARM_PERMISSION.
            Build.VERSION.SDK_INT >= 33 && !activity.alarmManager.value.canScheduleExactAlarms() ->
                PermissionStatus.NO_EXACT_ALARM_PERMISSION
            I1_2.l(activity, "android.permission.POST_NOTIFICATIONS") != 0 ->
                PermissionStatus.NO_NOTIFICATION_PERMISSION
            else -> PermissionStatus.SUCCESS
        }
    }
}
