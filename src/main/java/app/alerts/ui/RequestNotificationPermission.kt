/*
 * A suspending action that checks permission status and then does one of three things: it raises
 * the exact-alarm flag, it requests notification permission, or, once that request has been made,
 * it navigates and schedules the reminder. The two MutableState flags keep their values across
 * calls. So a first NO_NOTIFICATION_PERMISSION result sends the request, and a later one
 * navigates.
 */
package app.alerts.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import navigation.HomeNavigationHandler
import permissions.PermissionStatus
import reminders.ReminderScheduler

class RequestNotificationPermission(
            private val checkExactAlarm: suspend () -> PermissionStatus,
            private val navigationHandler: HomeNavigationHandler,
            private val busStopCode: String,
            private val busNumber: String,
            private val reminderScheduler: ReminderScheduler,
            private val requestNotificationPermission: suspend () -> Unit,
            private val exactAlarmPermissionState: MutableState<Boolean>,
            private val notificationPermissionState: MutableState<Boolean>,
            private val onDismiss: () -> Unit,
        ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // The else branch asks for the status a second time. Any status other than the two
            // checked here changes no flag and does nothing.
            if (checkExactAlarm() == PermissionStatus.NO_EXACT_ALARM_PERMISSION) {
                exactAlarmPermissionState.value = true
            } else if (checkExactAlarm() == PermissionStatus.NO_NOTIFICATION_PERMISSION) {
                // Notification permission required
                if (notificationPermissionState.value) {
                    navigationHandler.navigate(busStopCode, busNumber) { onDismiss() }
                    // Scheduling happens after navigation. onDismiss runs only if the handler
                    // calls the lambda it is given.
                    reminderScheduler.schedule()
                } else {
                    // Request notification permission
                    notificationPermissionState.value = true
                    requestNotificationPermission()
                }
            }
        }
    }
