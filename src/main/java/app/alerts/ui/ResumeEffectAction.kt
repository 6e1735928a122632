/*
 * On each lifecycle resume, it launches a new permission-check action in the given scope and
 * registers an empty pause-or-dispose handler.
 */
package app.alerts.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.HomeNavigationHandler
import permissions.PermissionStatus
import reminders.ReminderScheduler

class ResumeEffectAction(
        private val scope: CoroutineScope,
        private val onPermissionResult: suspend () -> PermissionStatus,
        private val navigationHandler: HomeNavigationHandler,
        private val busStopCode: String,
        private val busNumber: String,
        private val reminderScheduler: ReminderScheduler,
        private val onNotificationsDenied: suspend () -> Unit,
        private val exactAlarmPermissionState: MutableState<Boolean>,
        private val notificationPermissionState: MutableState<Boolean>,
        private val onDismiss: () -> Unit,
) : (LifecycleResumePauseEffectScope) -> LifecyclePauseOrDisposeEffectResult {
    override fun invoke(owner: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult {
        // The arguments are positional, so swapping busStopCode with busNumber, or the two
        // MutableState flags, would still compile. onPermissionResult becomes the status check and
        // onNotificationsDenied becomes the request callback.
        val action = RequestNotificationPermission(
                onPermissionResult, navigationHandler, busStopCode, busNumber, reminderScheduler, onNotificationsDenied, exactAlarmPermissionState, notificationPermissionState, onDismiss
        )
        scope.launch(block = action)
        // The launched job is not kept or cancelled here, so a check started on resume can still
        // finish after the screen pauses.
        return owner.onPauseOrDispose { }
    }
}
