/*
 * Declares an AlertEvent subtype that carries one LocationState as its reminder.
 */
package app.alerts.ui

import app.reminders.LocationState

data class CreateLiveAlert(val reminder: LocationState) : AlertEvent()
