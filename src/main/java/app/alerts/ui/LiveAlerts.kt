/*
 * Alerts state pairing route reminders with string lists keyed by weekday integer.
 */
package app.alerts.ui

import routes.RouteState

data class LiveAlerts(
    val reminders: RouteState,
    val liveAlertsWeekdays: Map<Int, List<String>>
) : AlertsState()
