/*
 * Success state for the bus-number screen: the selected route or null, the listed routes and the
 * picker wheel indices, with toString labelling them all Success.
 */
package app.bus.screens

import app.bus.screens.ZoomModifier
import app.routes.RouteSummary

data class BusNumberSuccessState(
    val currentBusNumberItem: RouteSummary?,
    val busNumberList: List<RouteSummary>,
    val busNumberPickerPosition: List<Int>
) : ZoomModifier() {
    override fun toString(): String =
        "Success(currentBusNumberItem=" + currentBusNumberItem + ", busNumberList=" + busNumberList +
            ", busNumberPickerPosition=" + busNumberPickerPosition + ")"
}
