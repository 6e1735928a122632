/*
 * Implements a single Comparator that dispatches on a fixed kind code. Each code casts both
 * arguments to a different type and orders them by one field: rank descending, measured index,
 * byte arrays by length then content, files by modification time or by name, catalog keys, UI
 * nodes by z-index then draw order, state entries by order, and pairs by span. Arguments of a type
 * other than the one the code expects raise ClassCastException.
 */
package app.ads.request

import app.catalog.CatalogEntry
import app.catalog.NamedCatalogEntry
import app.files.FileNaming
import app.state.StateEntry
import app.ui.node.UiNode
import java.io.File
import java.util.Comparator

// sortKind selects which kind of item is compared and in which order.
class ItemComparator(@JvmField val sortKind: Int) : Comparator<Any> {
    override fun compare(a: Any?, b: Any?): Int = when (sortKind) {
            0 -> {
                val first = a as RankedItem
                val second = b as RankedItem
                // Operands are swapped so higher ranks come first; ranks 3 and 7 sort as 7, 3.
                second.rank.compareTo(first.rank)
            }

            1 -> {
                a as MeasuredItem
                b as MeasuredItem
                a.index.compareTo(b.index)
            }

            2 -> {
                a as ByteArray
                b as ByteArray
                when {
                    a.size == b.size -> {
                        val secondSize = b.size
                        var index = 0
                        while (index < secondSize) {
                            // Equal-length arrays compare byte by byte as signed values, so 0x80
                            // (-128) sorts before 0x7F; shorter arrays sort first whatever their
                            // contents.
                            val ire = a[index] - b[index]
                            if (ire != 0) return ire
                            index++
                        }
                        0
                    }

                    else -> a.size - b.size
                }
            }

            3 -> {
                a as File
                b as File
                // Newest file first, because b is compared against a.
                b.lastModified().compareTo(a.lastModified())
            }

            4 -> {
                a as CatalogEntry
                b as CatalogEntry
                (a as NamedCatalogEntry).key.compareTo((b as NamedCatalogEntry).key)
            }

            5 -> {
                a as UiNode
                b as UiNode
                // Lower z-index sorts first; draw order only breaks ties.
                val prioA = a.nodeState.placement.zIndex
                val prioB = b.nodeState.placement.zIndex
                when {
                    prioA == prioB -> a.drawOrder().compareTo(b.drawOrder())
                    else -> prioA.compareTo(prioB)
                }
            }

            6 -> {
                a as File
                b as File
                // Names in descending order.
                b.getName().compareTo(a.getName())
            }

            7 -> {
                a as File
                b as File
                val prefixLength = FileNaming.PREFIX_LENGTH
                // Only each name's leading prefix is compared, so files sharing a prefix tie; a
                // name shorter than the prefix throws StringIndexOutOfBoundsException.
                val left = a.getName().substring(0, prefixLength)
                val right = b.getName().substring(0, prefixLength)
                left.compareTo(right)
            }

            8 -> {
                a as StateEntry
                b as StateEntry
                a.order.compareTo(b.order)
            }

            else -> {
                // For example, (2, 5) has span 3 and (1, 10) has span 9, so the result is -6 and
                // the narrower pair sorts first.
                a as Pair<*, *>
                b as Pair<*, *>
                // Orders pairs by their span (second minus first).
                (a.second as Number).toInt() - (a.first as Number).toInt() - ((b.second as Number).toInt() - (b.first as Number).toInt())
            }
        }
}
