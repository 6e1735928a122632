/*
 * Ignores the event and passes the entry's code to onSelect. Kind only changes the return value,
 * which is false for kind 0 and Unit for every other kind.
 */
package app.busroute

import events.ItemEvent
import timetables.TimetableEntry

class ItemClickHandler(private val onSelect: (stopId: String) -> Unit, private val item: TimetableEntry, private val kind: Int) : Function1<ItemEvent, Any> {
    override operator fun invoke(it: ItemEvent): Any {
        return when (kind) {
            0 -> {
                onSelect(item.code)
                false
            }
            else -> {
                onSelect(item.code)
                Unit
            }
        }
    }
}
