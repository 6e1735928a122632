/*
 * Renders one lazy list row in a mode fixed by index. Mode 0 shows a nearby bus stop from a
 * marker, and any other value shows a favorite setup item. In both modes the row is read from
 * items at itemIndex.
 */
package app.favorites.ui

import F7.MarkerItem
import G.padding
import I.LazyItemScope
import androidx.compose.ui.unit.dp
import l0.Composable
import z0.Modifier

class ListItemContent(
    val items: List<Any?>,
    val selectedItems: List<Any?>,
    val content: Any?,
    val onClick: (Any?) -> Unit,
    val index: Int
) {
    @Composable
    fun LazyItemScope.invoke(itemIndex: Int) {
        when (index) {
            0 -> {
                val item = items[itemIndex] as MarkerItem
                // The stop counts as selected when any selected item has the same bus stop code.
                // Here content must be a list, and only the row equal to its last element gets
                // false as the third argument.
                NearbyBusStopRow(
                    item,
                    selectedItems.any { (it as FavoriteSetupItem).busStopCode == item.busStop.busStopCode },
                    (content as List<*>).lastOrNull() != item,
                    onClick,
                    Modifier.padding(horizontal = 8.dp)
                )
            }
            else -> {
                // In this mode content must be a two-argument callback, or the cast throws
                // ClassCastException.
                val item = items[itemIndex] as FavoriteSetupItem
                @Suppress("UNCHECKED_CAST")
                FavoriteSetupItemRow(
                    item,
                    selectedItems.isNotEmpty(),
                    content as (Any?, Any?) -> Unit,
                    onClick,
                    Modifier.padding(horizontal = 8.dp)
                )
            }
        }
    }
}
