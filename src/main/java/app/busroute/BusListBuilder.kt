/*
 * Lays out timetable entries in two sections around an optional row, with a layout fixed by which
 * secondary constructor was called. interceptorWithComposable.p emits each section with its count,
 * an ItemKeyLambda, a ContentTypeLambda and a BusItemContent wrapped in d_2. All four read the
 * same sublist object, so keys, content types and rows stay aligned. The section order in invoke
 * sets where the optional row appears.
 */
package app.busroute

import I.j_2
import app.carousel.CarouselSpecHolder
import app.lists.ContentTypeLambda
import app.ui.text.ItemKeyLambda
import routes.RouteQuery
import t0.d_2
import timetables.TimetableEntry
import u9.e_2

// Fills the list with the first items, an optional extra row, then the remaining items.
class BusListBuilder private constructor(
    private val items: List<TimetableEntry>,
    private val startIndex: Int,
    private val showHeader: Boolean,
    private val showFooter: Boolean,
    private val selected: RouteQuery?,
    private val onSelect: (Any?) -> Unit,
    private val onLongClick: (Any?) -> Unit,
    private val kind: Int
) : Function1<j_2, Unit> {

    /**
     * This overload takes selected before showFooter and sets kind 0. The overload below takes the
     * same values in the reverse order and sets kind 1, so the argument order alone chooses the
     * layout.
     */
    constructor(items: List<TimetableEntry>, startIndex: Int, showHeader: Boolean,
                selected: RouteQuery?,
                showFooter: Boolean, onSelect: (Any?) -> Unit, onLongClick: (Any?) -> Unit)
            : this(
        items,
        startIndex,
        showHeader,
        showFooter,
        selected,
        onSelect,
        onLongClick,
        0,
    )

    constructor(items: List<TimetableEntry>, startIndex: Int, showHeader: Boolean, showFooter: Boolean, selected: RouteQuery?, onSelect: (Any?) -> Unit, onLongClick: (Any?) -> Unit) : this(
        items,
        startIndex,
        showHeader,
        showFooter,
        selected,
        onSelect,
        onLongClick,
        1,
    )


    /**
     * Only kind 0 has its own branch, and every other kind value takes the else branch.
     */
    override operator fun invoke(interceptorWithComposable: j_2) {
        when(kind) {
            0 -> {
                // The split point sits two entries past startIndex. For example, with startIndex 1
                // and 5 items, index is 3 and 5 − 3 = 2 entries remain for the second section.
                val index = startIndex + 2
                // H0 receives the split point, and I0 below receives the remaining count. Each
                // section passes its own numbers to ItemKeyLambda, ContentTypeLambda and
                // BusItemContent.
                val firstPartItems = e_2.H0(items,  index)
                interceptorWithComposable.p(
                    firstPartItems.count(),
                    ItemKeyLambda(
                        3,
                        CarouselSpecHolder(25),
                        firstPartItems,
                    ),
                    ContentTypeLambda(
                        2,
                        firstPartItems,
                    ),
                    d_2(
                        BusItemContent(
                            firstPartItems,
                            selected,
                            onSelect,
                            onLongClick,
                            0,
                        ),
                        true,
                        802480018,
                    ),
                )
                // In kind 0 the row needs a selected route, but it is not gated on entries
                // following the split. Emitting it here places it between the two sections.
                if(!showHeader && items.isNotEmpty() && selected != null && showFooter){
                    j_2.o(interceptorWithComposable, stopRowLambda, 2)
                }
                // This skips the second section once startIndex + 2 reaches items.size. For
                // example, 3 items with startIndex 1 give 3 − 3 = 0, so nothing follows.
                if (items.size - index > 0) {
                    val nextParts = e_2.I0(items.size - index, items)
                    interceptorWithComposable.p(
                        nextParts.count(),
                        ItemKeyLambda(
                            4,
                            CarouselSpecHolder(26),
                            nextParts,
                        ),
                        ContentTypeLambda(
                            3,
                            nextParts,
                        ),
                        d_2(
                            BusItemContent(
                                nextParts,
                                selected,
                                onSelect,
                                onLongClick,
                                1,
                            ),
                            true,
                            802480018,
                        ),
                    )
                }
            }
            else -> {
                // Kind 1 adds the offset inline, so index here still equals startIndex, and every
                // later use must add 2 itself.
                val index = startIndex
                val firstPartItems = e_2.H0(items,  index + 2)
                interceptorWithComposable.p(
                    firstPartItems.count(),
                    ItemKeyLambda(
                        5,
                        CarouselSpecHolder(27),
                        firstPartItems,
                    ),
                    ContentTypeLambda(
                        4,
                        firstPartItems,
                    ),
                    d_2(
                        BusItemContent(
                            firstPartItems,
                            selected,
                            onSelect,
                            onLongClick,
                            2,
                        ),
                        true,
                        802480018,
                    ),
                )
                // The check index < items.size − 2 is equivalent to the second section being
                // non-empty, so this row needs entries after it. Unlike kind 0, it does not
                // require a selected route.
                if(!showHeader && index < items.size - 2 && items.isNotEmpty() && showFooter){
                    j_2.o(interceptorWithComposable, stopListLambda, 2)
                }
                // Same guard as in kind 0, written with the offset inline: 5 items with startIndex
                // 4 give 5 − 6 < 0, so the section is skipped.
                if (items.size - (index + 2) > 0) {
                    val nextParts = e_2.I0(items.size - (index + 2), items)
                    interceptorWithComposable.p(
                        nextParts.count(),
                        ItemKeyLambda(
                            6,
                            CarouselSpecHolder(28),
                            nextParts,
                        ),
                        ContentTypeLambda(
                            5,
                            nextParts,
                        ),
                        d_2(
                            BusItemContent(
                                nextParts,
                                selected,
                                onSelect,
                                onLongClick,
                                3,
                            ),
                            true,
                            802480018,
                        ),
                    )
                }
            }
        }
    }
}
