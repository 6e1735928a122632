/*
 * Supplies the row content for one index of a list section built by BusListBuilder. It takes the
 * entry at that index and hands it to RouteStopItem, with the selected route or null.
 */
package app.busroute

import I.d_2
import l0.u_2
import routes.RouteQuery
import timetables.TimetableEntry

class BusItemContent(private val items: List<TimetableEntry>,
                                   private val selected: RouteQuery?,
                                   private val onSelect: (Any?) -> Unit,
                                   private val onLongClick: (Any?) -> Unit,
                                   private val kind: Int)
    : Function4<d_2, Int, u_2, Int, Unit> {


    override operator fun invoke(itemScope: d_2,
                                 index: Int,
                                 composer: u_2,
                                 changed: Int) {
        // The index must lie within items, because an index past the end throws. BusListBuilder
        // keeps it in range by passing this same list's count.
        val item = items[index]
        // the selected route is only passed to the item it belongs to
        val showBackdrop = item.code == selected?.code
        // The incoming changed flags are not forwarded, and RouteStopItem always receives 0 in
        // that position.
        RouteStopItem(item, if (showBackdrop) selected else null, onSelect, onLongClick, composer, 0)
    }
}
