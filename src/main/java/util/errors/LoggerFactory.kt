/*
 * Acts as a one-argument function whose behaviour is picked by caseIndex, which is fixed at
 * construction. Each branch first casts the argument to the type it expects. It then tests a
 * character, configures a builder, reads rows from SQLite, filters text-processing activities or
 * measures a cursor move inside input text. A wrong argument type fails at that cast. Any index
 * without its own branch runs the last branch, which configures a Seconds object.
 */
package util.errors

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.config.ConfigHolder
import app.coroutine.PostEventAction
import app.database.updater.StopBatch
import app.dispatch.PipelineConfig
import app.dom.NodeWrapper
import app.lambdas.Orientation
import app.layout.LayoutInfo
import app.network.NetworkConfig
import app.network.NetworkConfigBuilder
import app.plugins.JsFunction
import app.plugins.Seconds
import app.plugins.ValidatorEntry
import app.remote.ActionKeys
import app.remote.ActionSink
import app.render.InputContext
import app.support.FontCompatUtils
import app.ui.input.Selection
import app.ui.input.TextRange
import app.ui.state.OrientedValue
import app.ui.support.CollectionUtils
import app.ui.text.AnnotatedRange
import app.ui.text.AnnotatedStringStyle
import app.ui.text.SpanStyle
import app.ui.text.ZoomModifier
import app.xml.XmlElementWrapper
import model.ModelHolder
import org.w3c.dom.Node
import java.text.BreakIterator

/**
 * caseIndex is not checked when the object is built. An index such as -1 or 29 only shows its
 * effect at invoke time, by running the Seconds branch.
 */
class LoggerFactory(val caseIndex: Int) : (Any?) -> Any? {

    // The first argument is not used.
    constructor(owner: Any?, caseIndex: Int) : this(caseIndex)

    /**
     * The result type depends on the branch: Boolean, Unit, a Set, a List, an OrientedValue or a
     * nullable TextRange. A caller must cast the result to what its own index produces.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {  // 'T' or 't'
                // Any character other than the two listed gives false, including other letters.
                val c = p1 as Char
                c == 'T' || c == 't'
            }
            28 -> {
                // Registers a PostEventAction under the send hook first and a ModelHolder under
                // the receive hook second, then returns Unit.
                val config = p1 as PipelineConfig
                config.register(
                    JsFunction.sendHook, PostEventAction(
                        3,
                        null,
                        5
                    )
                )
                config.register(
                    JsFunction.receiveHook,
                    ModelHolder(
                        2,
                        null,
                        2
                    )
                )
                Unit
            }
            27 -> {
                val statement = p1 as SQLiteStatement
                // Steps until no row is left and keeps the first column of each row, narrowed to
                // Int. Duplicates collapse, so rows 4, 4 and 7 give {4, 7}, and no rows give an
                // empty set.
                buildSet {
                    while (statement.step()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            26 -> {
                val statement = p1 as SQLiteStatement
                // Advances one step and returns the step result as a Boolean.
                statement.step()
            }
            25 -> {
                // The cast runs before the throw, so an argument of the wrong type gives a
                // ClassCastException instead of NotImplementedError.
                p1 as ConfigHolder
                throw NotImplementedError()
            }
            24 -> {
                val context = p1 as Context
                val flags = 0
                val processTextIntent = Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain")
                // Asks for every activity that handles the PROCESS_TEXT action on plain text, with
                // no query flags.
                val prcsTxtActivities = context.packageManager.queryIntentActivities(processTextIntent, flags)

                // Keep our own activities, and exported ones whose permission, if any, is granted
                prcsTxtActivities.mapNotNull {
                    val thisPackage = context.packageName == it.activityInfo.packageName
                    if (thisPackage) {
                        it
                    } else if (it.activityInfo.exported) {
                        val permission = it.activityInfo.permission
                        // An exported activity from another package is kept when it names no
                        // permission or when this context holds that permission. The kept entries
                        // stay in the order the package manager returned them.
                        if (permission == null || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) it else null
                    } else null
                }
            }
            23 -> {   // checks whether node is <item>
                val wrapper = p1 as XmlElementWrapper

                // The argument must also be a NodeWrapper whose node is a DOM Node, otherwise one
                // of the two casts fails.
                val node = (wrapper as NodeWrapper).node as Node
                val nodeName = node.nodeName
                // The match is case-sensitive and includes any prefix, so "ITEM" and "x:item" both
                // give false.
                nodeName == "item"
            }
            22 -> {
                // Only checks the type of the argument.
                p1 as NetworkConfig
                Unit
            }
            21 -> {
                // Changes the builder that was passed in: strict checks and input validation are
                // turned off and lenient mode is turned on.
                val builder = p1 as NetworkConfigBuilder
                builder.strictChecks = false
                builder.validateInput = false
                builder.lenient = true
                Unit
            }
            20 -> {
                val connection = p1 as SQLiteConnection
                // Reads every row of favorite_buses into a StopBatch. An empty table yields an
                // empty list.
                val statement = connection.prepare("SELECT * FROM favorite_buses")
                val list = ArrayList<StopBatch>()

                with(statement) {
                    try {
                        // Each column index is looked up once by name before the first step, not
                        // again for every row.
                        val busStopCodeIdx = FontCompatUtils.getColumnIndexOrThrow(statement, "busStopCode")
                        val busNumberIdx = FontCompatUtils.getColumnIndexOrThrow(statement, "busNumber")
                        val customNameIdx = FontCompatUtils.getColumnIndexOrThrow(statement, "customName")
                        val minOfDayIdx = FontCompatUtils.getColumnIndexOrThrow(statement, "minOfDay")
                        val priorityIdx = FontCompatUtils.getColumnIndexOrThrow(statement, "priority")
                        while (statement.step()) {
                            val busStopCode = statement.getText(busStopCodeIdx)
                            val busNumber = statement.getText(busNumberIdx)
                            val customName = statement.getText(customNameIdx)
                            // The integer columns are read as Long and narrowed with toInt, which
                            // keeps only the low 32 bits; a stored 4294967301 becomes 5.
                            val minOfDay = statement.getLong(minOfDayIdx).toInt()
                            val priority = statement.getLong(priorityIdx).toInt()
                            // StopBatch takes minOfDay and priority first and the three text
                            // columns after them.
                            list.add(
                                StopBatch(
                                    minOfDay,
                                    priority,
                                    busStopCode,
                                    busNumber,
                                    customName
                                )
                            )
                        }
                    } finally {
                        // The finally block closes the statement even when a lookup or a read
                        // throws. The list is returned only after the statement is closed.
                        statement.close()
                    }
                }
                list
            }
            // Performs the same query, column mapping and close as branch 20, without the with
            // block.
            19 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM favorite_buses")
                val list = ArrayList<StopBatch>()

                try {
                    val busStopCodeIdx = FontCompatUtils.getColumnIndexOrThrow(statement, "busStopCode")
                    val busNumberIdx = FontCompatUtils.getColumnIndexOrThrow(statement, "busNumber")
                    val customNameIdx = FontCompatUtils.getColumnIndexOrThrow(statement, "customName")
                    val minOfDayIdx = FontCompatUtils.getColumnIndexOrThrow(statement, "minOfDay")
                    val priorityIdx = FontCompatUtils.getColumnIndexOrThrow(statement, "priority")
                    while (statement.step()) {
                        val busStopCode = statement.getText(busStopCodeIdx)
                        val busNumber = statement.getText(busNumberIdx)
                        val customName = statement.getText(customNameIdx)
                        val minOfDay = statement.getLong(minOfDayIdx).toInt()
                        val priority = statement.getLong(priorityIdx).toInt()
                        list.add(
                            StopBatch(
                                minOfDay,
                                priority,
                                busStopCode,
                                busNumber,
                                customName
                            )
                        )
                    }
                } finally {
                    statement.close()
                }
                list
            }
            // Performs the same read again, but the two integer columns are read inline inside the
            // StopBatch call. They are still read after the three text columns of the same row.
            18 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM favorite_buses")
                val list1 = ArrayList<StopBatch>()

                try {
                    val busStopCodeIdx =
                        FontCompatUtils.getColumnIndexOrThrow(statement, "busStopCode")
                    val busNumberIdx =
                        FontCompatUtils.getColumnIndexOrThrow(statement, "busNumber")
                    val customNameIdx =
                        FontCompatUtils.getColumnIndexOrThrow(statement, "customName")
                    val minOfDayIdx =
                        FontCompatUtils.getColumnIndexOrThrow(statement, "minOfDay")
                    val priorityIdx =
                        FontCompatUtils.getColumnIndexOrThrow(statement, "priority")
                    while (statement.step()) {
                        val busStopCode = statement.getText(busStopCodeIdx)
                        val busNumber = statement.getText(busNumberIdx)
                        val customName = statement.getText(customNameIdx)
                        list1.add(
                            StopBatch(
                                statement.getLong(minOfDayIdx).toInt(),
                                statement.getLong(priorityIdx).toInt(),
                                busStopCode,
                                busNumber,
                                customName
                            )
                        )
                    }
                } finally {
                    statement.close()
                }
                list1
            }
            17 -> {
                val sink = p1 as ActionSink
                val key = ActionKeys.flagKey
                val value = Unit
                // Puts Unit under ActionKeys.flagKey in the sink and returns that same Unit.
                sink.put(key, value)
                value
            }
            16 -> {
                val range = p1 as AnnotatedRange
                val item = range.item
                val link = item as? ZoomModifier
                // The returned list always starts with the input range.
                var forCursor: List<AnnotatedRange> = CollectionUtils.newArrayList(range)
                val style: SpanStyle
                if (link != null) {
                    val styles = link.styles
                    if (styles != null) {
                        // A second range is added only when the item is a ZoomModifier that has
                        // styles and sets at least one of its four styles.
                        if (styles.style != null || styles.focusedStyle != null || styles.hoveredStyle != null || styles.pressedStyle != null) {
                            val linkItem = range.item
                            val linkAnnotation = linkItem as ZoomModifier
                            val linkStyles = linkAnnotation.styles
                            // When only the focused, hovered or pressed style is set, the plain
                            // style is null and a SpanStyle built from zero and null arguments is
                            // used instead. The added range has the same start and end as the
                            // input range.
                            style = (linkStyles?.style) ?: SpanStyle(
                                0L, 0L, null,
                                null, null, null, null, 0L, null, null, null, 0L, null, null, 65535
                            )
                            forCursor = CollectionUtils.newArrayList(range, AnnotatedRange(style, range.start, range.end))
                        }
                    }
                }
                forCursor
            }
            15 -> {
                val list = p1 as List<*>
                val orientation: Orientation
                // Element 1 chooses the orientation and element 0 gives the value. For example,
                // [2.5f, true] gives a vertical 2.5. A list with fewer than two elements throws.
                if (list[1] as Boolean) orientation = Orientation.Vertical
                else orientation = Orientation.Horizontal
                val value = list[0] as Float
                OrientedValue(
                    orientation,
                    value,
                )
            }
            14 -> {
                val input = p1 as InputContext

                var range: TextRange? = null
                // A null line-end offset leaves the result null.
                val offset = input.lineEndOffset()
                if (offset != null) {
                    val target = offset.toInt()
                    val selection = input.selectionRange
                    // low 32 bits of the packed range
                    val end = (selection and 0xffffffffL).toInt()
                    // The distance from the selection end forward goes in the second argument: end
                    // 7 and line end 12 give TextRange(0, 5).
                    range = TextRange(0, target - end)
                }
                range
            }
            13 -> {
                val input = p1 as InputContext

                var range: TextRange? = null
                val offset = input.lineStartOffset()
                if (offset != null) {
                    val target = offset.toInt()
                    val selection = input.selectionRange
                    val end = (selection and 0xffffffffL).toInt()
                    val distance = end - target
                    // A backward distance goes in the first argument: end 7 and line start 3 give
                    // TextRange(4, 0).
                    range = TextRange(distance, 0)
                }
                range
            }
            12 -> {
                val input = p1 as InputContext

                var range: TextRange? = null

                val offset = input.nextWordOffset()
                if (offset != null) {
                    val target = offset.toInt()
                    val selection = input.selectionRange
                    val end = (selection and 0xffffffffL).toInt()
                    // End 7 with the next word at 11 gives TextRange(0, 4). No next-word offset
                    // gives null.
                    val distance = target - end
                    range = TextRange(0, distance)
                }
                range
            }
            11 -> {
                val input = p1 as InputContext

                var range: TextRange? = null

                val offset = input.previousWordOffset()
                if (offset != null) {
                    val target = offset.toInt()
                    val selection = input.selectionRange
                    val end = (selection and 0xffffffffL).toInt()
                    // End 7 with the previous word at 2 gives TextRange(5, 0).
                    val distance = end - target
                    range = TextRange(distance, 0)
                }
                range
            }
            10 -> {
                val input = p1 as InputContext
                var range: TextRange? = null
                val text = input.annotatedText.text
                val selection = input.selectionRange
                val iterator = BreakIterator.getCharacterInstance()
                iterator.setText(text)
                // following returns the first character boundary after the selection end, so a
                // surrogate pair or a combined character counts as one step. It returns -1 when
                // the end already sits on the last boundary.
                val following = iterator.following((selection and 0xffffffffL).toInt())
                if (following != -1) {
                    // For the text "ab" with the end at 0, the boundary is 1, which gives
                    // TextRange(0, 1).
                    val distance = following - (input.selectionRange and 0xffffffffL).toInt()
                    range = TextRange(0, distance)
                }
                range
            }
            9 -> {
                val input = p1 as InputContext
                var range: TextRange? = null
                val text = input.annotatedText.text
                val selection = input.selectionRange
                val end = (selection and 0xffffffffL).toInt()
                val previous: Int
                // At offset 0 nothing lies before the cursor, so previous becomes -1 and the
                // result stays null.
                if (end <= 0)
                    previous = -1
                else
                    previous = text.offsetByCodePoints(end, -1)

                if (previous != -1) {
                    // That surrogate-pair case gives TextRange(2, 0).
                    range = TextRange(
                        (input.selectionRange and 0xffffffffL).toInt() - previous,
                        0)
                }
                range
            }
            8 -> {
                // This branch and branches 7, 6, 5 and 4 only cast their argument and return Unit.
                p1 as Selection
                Unit
            }
            7 -> {
                p1 as LayoutInfo
                Unit
            }
            6 -> {
                p1 as LayoutInfo
                Unit
            }
            5 -> {
                p1 as AnnotatedStringStyle
                Unit
            }
            4 -> {
                p1 as AnnotatedStringStyle
                Unit
            }
            3 -> {
                // ':' comes directly after '9', so the upper test is the same as c <= '9'. Only
                // the ASCII digits pass.
                val c = p1 as Char
                '0' <= c && c < ':'
            }
            // Branches 1 and 2 run the same colon test.
            1 -> (p1 as Char) == ':'

            2 -> (p1 as Char) == ':'
            else -> {
                // Turns off expectSuccess on the config, then appends one ValidatorEntry to its
                // validators and returns Unit.
                val config = p1 as Seconds
                config.expectSuccess = false
                val entry = ValidatorEntry(
                    2,
                    null
                )
                config.validators.add(entry)
                Unit
            }
        }
    }
}
