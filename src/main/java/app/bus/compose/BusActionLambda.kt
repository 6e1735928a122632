package app.bus.compose

import app.bus.model.RouteState

/**
 * Заменяет элемент списка автобусов с заданным индексом и передаёт новый список
 */
class BusActionLambda(
    private val busInfo: RouteState,
    private val onBusInfoChange: (List<Int>) -> Unit,
    private val index: Int
) : (Int, String) -> Unit {
    /**
     * The label is ignored; only the numeric value is written into the list.
     */
    override fun invoke(value: Int, @Suppress("UNUSED_PARAMETER") label: String) {
        val currentBusList = busInfo.routes.toMutableList()
        // An index outside routes throws here.
        currentBusList[index] = value
        // A new list is always passed on, even when the value is unchanged.
        onBusInfoChange(currentBusList)
    }
}
