/*
 * Adds one lazy list entry per element of state.items, giving the list call a content-type lambda
 * and an item lambda, both built from the list and itemContent. An empty list passes size 0.
 */
package app.bus.screens

import I.j_2

class BusListContent(
    @JvmField val state: BusUiState,
    @JvmField val itemContent: Function3<*, *, *, *>,
    @JvmField val kind: Int
) : Function1<j_2, Unit> {

    override fun invoke(lazyListScope: j_2) {
        // The two branches differ only in the tag handed to ItemContentTypeLambda and
        // ItemContentLambda: 0 for kind 0, and 1 for any other value. The remaining arguments are
        // identical.
        when (kind) {
            0 -> {
                val busList = state.items
                val size = busList.size
                val contentType = ItemContentTypeLambda(0, busList)
                val itemLambda = ItemContentLambda(busList, itemContent, 0)
                lazyListScope.p(size, null, contentType, t0.d_2(itemLambda, true, 802480018))
            }
            else -> {
                val busList = state.items
                val size = busList.size
                val contentType = ItemContentTypeLambda(1, busList)
                val itemLambda = ItemContentLambda(busList, itemContent, 1)
                lazyListScope.p(size, null, contentType, t0.d_2(itemLambda, true, 802480018))
            }
        }
    }

}
