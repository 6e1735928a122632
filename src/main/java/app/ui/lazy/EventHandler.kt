/*
 * Routes callbacks from list building, text editing, drawing, gestures, lifecycle and navigation
 * through one function object that holds three captured values and a branch number. Each
 * constructor stores its arguments into the three untyped fields and fixes switchId. invoke then
 * uses switchId to pick one private method, and that method casts the fields back to the types it
 * expects. Several methods carry state between calls through the captured Ref objects, so a single
 * instance must be reused for the calls that share that state. Most branches return Unit; a few
 * return a DisposeAction, a new StyleRange or an IntPoint for the caller.
 */
package app.ui.lazy

import actors.Session
import alignment.HorizontalAlignment
import analytics.AdConfig
import android.app.RemoteAction
import android.content.Context
import android.os.Build
import animation.AnimationScope
import animation.OffsetAnimatable
import buses.RouteQuery
import busrows.BusRowContent
import channels.SearchScreenItems
import com.google.android.gms.internal.measurement.H1_2
import common.ActionLambda
import common.ClickAction
import common.DrawUtils
import app.dispatch.SearchActionHandler
import composable.RestartableLambda
import contenttypes.ItemType
import contextmenu.MenuItemsScope
import contexts.CanvasContext
import coords.Conversions
import draggable.AnchoredNode
import draggable.OffsetState
import drawscope.DrawingScope
import drawscope.FillMode
import edits.DeleteRangeSelector
import geometry.Bounds
import geometry.PackedOffset
import geometry.PackedSize
import graphics.CanvasApi
import graphics.ColorValue
import graphics.ShadowStyle
import app.home.PlacesViewModel
import app.render.CompletionHandle
import icons.MenuIcon
import input.EditApplier
import input.FieldValue
import input.InputSession
import input.InsertTextCommand
import input.PositionMapping
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import layout.ListItemState
import app.carousel.NativeAdCarouselState
import listeners.RefObserver
import lists.ListUtils
import app.callbacks.LambdaDispatcher
import material.OutlineMetrics
import menu.MenuBuilder
import menu.MenuDivider
import menuitems.ClassificationItem
import menuitems.MenuEntry
import menuitems.MenuKeys
import menuitems.MenuModel
import menuitems.MenuSeparator
import menuitems.MenuSession
import menuitems.TextMenuItem
import navhost.DisposeAction
import navhost.EntryHost
import navigation.BackStackEntry
import navigation.NavigationHelper
import navigation.Navigator
import observers.EventObserver
import owners.LifecycleHolder
import owners.ScopeProvider
import painting.ContentDrawingScope
import placement.BoundsUtils
import placement.Coordinates
import placement.LookaheadAware
import placement.MeasureContext
import placement.MeasuredChild
import placement.Placer
import places.Prediction
import pointer.PointerChange
import providers.ValueSource
import rects.RectUtils
import refs.LifecycleRef
import routerows.RouteRowContent
import runtime.MutableValue
import saveable.Registry
import saveable.StateHolder
import scroll.MenuLabel
import scroll.ScrollAnimationNode
import scroll.ScrollAxis
import scroll.ScrollSettings
import scroll.ScrollingScope
import app.busstop.search.SearchScreenKt
import searchstate.SearchSession
import selection.AdjustmentMode
import selection.ClipboardTask
import selection.FieldSelectionManager
import selection.PreparedSelection
import selection.SelectionAction
import snapshots.StateList
import stoprows.StopRowContent
import styles.Decoration
import styles.UnspecifiedForeground
import text.SelectionRange
import text.StyleRange
import text.TextSpanStyle
import textfield.EditingCommand
import textfield.FieldUiState
import textfield.KeyInputHandler
import textfield.MenuAction
import textfield.MenuItemKind
import textfield.StackNode
import transforms.TransformHandle
import units.IntPoint
import units.Vec2
import app.zoom.GestureTransformState
import zoom.ZoomController

/**
 * One class serves every callback shape. The branch, not the declared type, decides what the
 * captured values and the invoke argument must be, and a mismatch fails with a ClassCastException
 * on the first cast in the chosen method.
 */
class EventHandler : Function1<Any?, Any?> {
    /**
     * The three captured slots are assigned once in a constructor and never reassigned. switchId
     * is fixed there too, so each instance only ever runs the one branch its creator chose.
     */
    val captured1: Any?
    val captured2: Any?
    val captured3: Any?
    val switchId: Int

    /**
     * Fixes switchId to 2, so this instance only runs checkScrollConsumed. The job goes into
     * captured2 and the scrolling scope into captured3, the order that method reads them in.
     */
    constructor(scrollNode: ScrollAnimationNode, settings: ScrollSettings, job: Job, scrollingScope: ScrollingScope) {
        captured1 = scrollNode
        captured2 = job
        captured3 = scrollingScope
        switchId = 2
    }

    /**
     * General form: the caller supplies the three captured values in the order the target method
     * casts them, and any switchId. An id not listed in invoke falls through to launchToggle.
     */
    constructor(first: Any?, second: Any?, third: Any?, switchId: Int) {
        captured1 = first
        captured2 = second
        captured3 = third
        this.switchId = switchId
    }

    /**
     * Fixes switchId to 0 for trackAnimationOffset. velocity is stored in captured2 and transform
     * in captured3, which is the reverse of the parameter order, and the method reads them the
     * same way.
     */
    constructor(previousValue: Ref.LongRef, transform: GestureTransformState, velocity: Ref.LongRef) {
        captured1 = previousValue
        captured2 = velocity
        captured3 = transform
        switchId = 0
    }

    /**
     * Dispatch is a pure table lookup on switchId. Any value without its own branch, including
     * negative ones, reaches launchToggle.
     */
    override fun invoke(value: Any?): Any? = when (switchId) {
        22 -> putKeyedItem(value)
        21 -> addLazyItemsWithCallback(value)
        20 -> addLazyItems(value)
        24 -> addLazyItemsPair(value)
        18 -> onValueChange(value)
        17 -> handleCollectorFailure(value)
        16 -> observeLifecycle(value)
        23 -> observeLifecycleWithRef(value)
        19 -> onPredictionResult(value)
        15 -> computeOffset(value)
        14 -> updateCoordinates(value)
        13 -> drawCursorLine(value)
        12 -> customToolbarFlipper(value)
        11 -> placeContent(value)
        10 -> addTextMenuItems(value)
        9 -> onSelectionPointer(value)
        8 -> buildContextMenu(value)
        7 -> handleKeyCommand(value)
        6 -> onEditCommands(value)
        5 -> replaceSpanStyle(value)
        4 -> drawText(value)
        3 -> registerEntry(value)
        2 -> checkScrollConsumed(value)
        1 -> onOffsetAnimation(value)
        0 -> trackAnimationOffset(value)
        else -> launchToggle(value)
    }

    /**
     * Runs on each animation frame. It turns the change since the last frame into a requested
     * offset, passes that to the transform, and stops the animation when the transform did not
     * take the move.
     */
    private fun trackAnimationOffset(value: Any?): Any? {
        val previousValue = captured1 as Ref.LongRef
        val transform = captured3 as GestureTransformState
        val velocity = captured2 as Ref.LongRef
        val scope = value as AnimationScope
        // The delta is measured from the value stored after the previous frame, so previousValue
        // must hold the animation's start value before the first frame.
        val delta = Vec2.minus((scope.valueState.value as Vec2).packedValue, previousValue.element)
        val x = Vec2.x(delta)
        val y = Vec2.y(delta)
        // Packs the float bits of x into the high 32 bits and of y into the low 32 bits. The low
        // half is masked so that a negative y bit pattern does not sign-extend over x.
        val requested = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        val consumed = (transform.invoke(PackedOffset(requested)) as PackedOffset).packedValue
        // previousValue and velocity are updated before the cancel check, so they still reflect
        // this frame when the animation is cancelled.
        previousValue.element = (scope.valueState.value as Vec2).packedValue
        velocity.element = (scope.converter.fromVector(scope.velocityVector) as Vec2).packedValue
        // Cancels only when both axes differ from the request by more than half a pixel. Example:
        // requested (10, 4) and consumed (0, 0) cancels. Consumed (10, 0) keeps running because x
        // matched.
        if (abs(Float.fromBits((requested shr 32).toInt()) - Float.fromBits((consumed shr 32).toInt())) > 0.5f &&
            abs(Float.fromBits((requested and 0xffffffffL).toInt()) - Float.fromBits((consumed and 0xffffffffL).toInt())) > 0.5f
        ) {
            scope.cancelAnimation()
        }
        return Unit
    }

    /**
     * Mirrors each animated offset into the zoom controller while the job is active. Frames that
     * arrive after the job is cancelled or completed are ignored.
     */
    private fun onOffsetAnimation(value: Any?): Any? {
        val job = captured1 as Job
        val controller = captured2 as ZoomController
        val state = captured3 as ZoomState
        val animatable = value as OffsetAnimatable
        if (job.isActive) {
            // Only the offset fields of the state are replaced, taken from the high and low 32
            // bits of the packed offset. Every other field comes from the captured state as it was
            // when this instance was built.
            controller.update(
                state.copy(
                    offsetX = Float.fromBits(((animatable.value as PackedOffset).packedValue shr 32).toInt()),
                    offsetY = Float.fromBits(((animatable.value as PackedOffset).packedValue and 0xffffffffL).toInt())
                ),
                3
            )
        }
        return Unit
    }

    /**
     * Performs one scroll step and cancels the surrounding animation job as soon as the scroll
     * logic takes less than it was given.
     */
    private fun checkScrollConsumed(value: Any?): Any? {
        val node = captured1 as ScrollAnimationNode
        val job = captured2 as Job
        val scrollingScope = captured3 as ScrollingScope
        val delta = value as Float
        // The delta is negated unless reverseDirection is set. The consumed result is multiplied
        // by the same sign, so both values are compared in the caller's direction.
        val sign = if (node.reverseDirection) 1.0f else -1.0f
        val scaled = sign * delta
        val logic = node.scrollLogic
        val offset = logic.reverseIfNeeded(logic.toOffset(scaled))
        val scopeLogic = scrollingScope.logic
        val consumed = logic.toFloat(logic.reverseIfNeeded(scopeLogic.scrollBy(scopeLogic.scrollScope, offset, 1))) * sign
        // Only magnitudes are compared. Example: delta 20 and consumed 12 gives 12 < 20, so the
        // job is cancelled with that message. Delta 0 can never cancel.
        if (abs(consumed) < abs(delta)) {
            job.cancel(CancellationException("Scroll animation cancelled because scroll was not consumed (" + consumed + " < " + delta + ")", null))
        }
        return Unit
    }

    /**
     * Adds the back stack entry to the observable list and returns a DisposeAction built from the
     * host, the entry and the list, so the caller holds a handle tied to this one registration.
     */
    private fun registerEntry(value: Any?): Any? {
        val entries = captured1 as StateList
        val entry = captured2 as BackStackEntry
        val host = captured3 as EntryHost
        entries.add(entry)
        return DisposeAction(host, entry, entries, 0)
    }

    /**
     * Draws a text field. A selection-style background is painted first, then the glyphs on top,
     * with clipping when the layout overflows. Nothing is drawn until a layout result exists.
     */
    private fun drawText(value: Any?): Any? {
        val fieldState = captured1 as FieldUiState
        val fieldValue = captured2 as FieldValue
        val positionMapping = captured3 as PositionMapping
        val drawingScope = value as DrawingScope
        val layoutHolder = fieldState.layoutResult()
        if (layoutHolder != null) {
            val canvas = drawingScope.drawContext().canvas()
            val highlight = (fieldState.highlightRange.value as SelectionRange).packedValue
            val preview = (fieldState.previewRange.value as SelectionRange).packedValue
            val textLayout = layoutHolder.layout
            val paragraphs = textLayout.paragraphs
            val layoutInput = textLayout.input
            val paint = fieldState.highlightPaint
            val highlightColor = fieldState.highlightColor
            // Only one background is painted, chosen in priority order: the highlight range, then
            // the preview range, then the field's own selection. A collapsed range is skipped and
            // the next one is tried.
            if (!SelectionRange.isCollapsed(highlight)) {
                paint.setColor(highlightColor)
                // Ranges are in the field value's offsets. They are mapped to offsets in the
                // transformed text before the path is built, and a range that maps to zero width
                // draws nothing.
                val start = positionMapping.toTransformed(SelectionRange.min(highlight))
                val end = positionMapping.toTransformed(SelectionRange.max(highlight))
                if (start != end) {
                    canvas.drawPath(textLayout.pathForRange(start, end), paint)
                }
            } else if (!SelectionRange.isCollapsed(preview)) {
                val styleColor = layoutInput.style.color()
                // 16L stands for a style without its own color
                val baseColor = if (styleColor != 16L) styleColor else ColorValue.Default
                // The preview uses the text style's color (or the default) at one fifth of its own
                // alpha. Example: an alpha of 1.0 becomes 0.2.
                paint.setColor(ColorValue.withAlpha(ColorValue.alphaOf(baseColor) * 0.2f, baseColor))
                val start = positionMapping.toTransformed(SelectionRange.min(preview))
                val end = positionMapping.toTransformed(SelectionRange.max(preview))
                if (start != end) {
                    canvas.drawPath(textLayout.pathForRange(start, end), paint)
                }
            } else if (!SelectionRange.isCollapsed(fieldValue.selection)) {
                paint.setColor(highlightColor)
                val valueSelection = fieldValue.selection
                val start = positionMapping.toTransformed(SelectionRange.min(valueSelection))
                val end = positionMapping.toTransformed(SelectionRange.max(valueSelection))
                if (start != end) {
                    canvas.drawPath(textLayout.pathForRange(start, end), paint)
                }
            }
            // Clipping applies only when the layout reports visual overflow and the overflow mode
            // is not 3.
            val clip = textLayout.hasVisualOverflow() && layoutInput.overflow != 3
            if (clip) {
                val size = textLayout.size
                // The layout size packs integer width in the high and height in the low 32 bits.
                // Both are converted to float bits and repacked into a size whose rectangle starts
                // at offset 0.
                val width = (size shr 32).toInt().toFloat().toRawBits().toLong()
                val bounds = RectUtils.fromOffsetAndSize(
                    0L,
                    ((size and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (width shl 32)
                )
                canvas.save()
                CanvasApi.clipToRect(canvas, bounds)
            }
            val spanStyle = layoutInput.style.spanStyle
            val decoration = spanStyle.decoration ?: Decoration.NONE
            val foreground = spanStyle.foreground
            val shadow = spanStyle.shadow ?: ShadowStyle.NONE
            val drawStyle = spanStyle.drawStyle ?: FillMode
            // The try/finally pairs the canvas.save above with restore even if painting throws, so
            // the clip never leaks into later drawing.
            try {
                // A brush foreground is painted with its alpha, or 1.0 when unspecified. Otherwise
                // a solid color is used, falling back to ColorValue.Default when the foreground is
                // unspecified.
                val brush = foreground.brush()
                if (brush != null) {
                    paragraphs.paintWithBrush(
                        canvas,
                        brush,
                        if (foreground !== UnspecifiedForeground) foreground.alpha() else 1.0f,
                        shadow,
                        decoration,
                        drawStyle
                    )
                } else {
                    val color = if (foreground !== UnspecifiedForeground) foreground.color() else ColorValue.Default
                    paragraphs.paintWithColor(canvas, color, shadow, decoration, drawStyle)
                }
            } finally {
                if (clip) {
                    canvas.restore()
                }
            }
        }
        return Unit
    }

    /**
     * Called once per range while a list of ranges is mapped in order. It swaps the style of the
     * range that directly follows a range equal to target, provided that range is a TextSpanStyle
     * with exactly target's start and end.
     */
    private fun replaceSpanStyle(value: Any?): Any? {
        val matchedPrevious = captured1 as Ref.BooleanRef
        val target = captured2 as StyleRange
        val style = captured3 as TextSpanStyle?
        val range = value as StyleRange
        val result: StyleRange
        // matchedPrevious carries state from the previous call, so this instance must see the
        // ranges in order, starting with the flag false. Example: with target A(0,5), A is kept
        // and sets the flag; a following TextSpanStyle B(0,5) is replaced by style, or a new
        // TextSpanStyle when style is null.
        if (matchedPrevious.element) {
            val item = range.item
            val end = range.end
            val start = range.start
            result = if (item is TextSpanStyle && start == target.start && end == target.end) {
                StyleRange(style ?: TextSpanStyle(), start, end)
            } else {
                range
            }
        } else {
            result = range
        }
        // The flag is recomputed after every range, so only the range immediately after a match is
        // a candidate.
        matchedPrevious.element = target == range
        return result
    }

    /**
     * Applies a batch of edit commands, pushes the result to the active input session (if one is
     * stored in the ref), then reports it through onValueChange. The session is updated before the
     * callback runs.
     */
    private fun onEditCommands(value: Any?): Any? {
        val applier = captured1 as EditApplier
        val onValueChange = captured2 as Function1<Any?, Any?>
        val sessionRef = captured3 as Ref.ObjectRef<*>
        val commands = value as List<*>
        val session = sessionRef.element as InputSession?
        val newValue = applier.apply(commands)
        session?.updateState(null, newValue)
        onValueChange(newValue)
        return Unit
    }

    /**
     * Executes one keyboard editing command on a prepared selection. The when covers ordinals 0 to
     * 48, and consumed is changed only by the Enter and Tab branches.
     */
    private fun handleKeyCommand(value: Any?): Any? {
        val command = captured1 as EditingCommand
        val keyInput = captured2 as KeyInputHandler
        val consumed = captured3 as Ref.BooleanRef
        val prepared = value as PreparedSelection
        when (command.ordinal) {
            // Left and right: a collapsed caret moves one step. A non-empty selection collapses to
            // its visual left or right edge, which is the min offset in left-to-right text and the
            // max offset otherwise. Example: selection 3..7, left in left-to-right text, gives a
            // caret at 3.
            0 -> {
                prepared.cache.cachedX = null
                if (prepared.content.text.length > 0) {
                    if (SelectionRange.isCollapsed(prepared.selection)) {
                        prepared.moveLeft()
                    } else if (prepared.isLtr()) {
                        val start = SelectionRange.min(prepared.selection)
                        prepared.setSelection(start, start)
                    } else {
                        val end = SelectionRange.max(prepared.selection)
                        prepared.setSelection(end, end)
                    }
                }
            }
            1 -> {
                prepared.cache.cachedX = null
                if (prepared.content.text.length > 0) {
                    if (SelectionRange.isCollapsed(prepared.selection)) {
                        prepared.moveRight()
                    } else if (prepared.isLtr()) {
                        val end = SelectionRange.max(prepared.selection)
                        prepared.setSelection(end, end)
                    } else {
                        val start = SelectionRange.min(prepared.selection)
                        prepared.setSelection(start, start)
                    }
                }
            }
            // Word moves swap next and previous word for right-to-left text. When the lookup
            // returns null the selection is left as it was.
            2 -> {
                prepared.cache.cachedX = null
                if (prepared.content.text.length > 0) {
                    val offset = if (prepared.isLtr()) prepared.nextWordOffset() else prepared.previousWordOffset()
                    if (offset != null) {
                        prepared.setSelection(offset.toInt(), offset.toInt())
                    }
                }
            }
            3 -> {
                prepared.cache.cachedX = null
                if (prepared.content.text.length > 0) {
                    val offset = if (prepared.isLtr()) prepared.previousWordOffset() else prepared.nextWordOffset()
                    if (offset != null) {
                        prepared.setSelection(offset.toInt(), offset.toInt())
                    }
                }
            }
            // Paragraph and logical line moves are delegated directly, with no empty-text guard
            // and no cache reset here.
            4 -> prepared.moveToNextParagraph()
            5 -> prepared.moveToPreviousParagraph()
            6 -> prepared.moveToLineStart()
            7 -> prepared.moveToLineEnd()
            // Visual line start and end: the left-to-right choice is swapped for right-to-left
            // text, and empty text leaves the selection alone.
            8 -> {
                prepared.cache.cachedX = null
                if (prepared.content.text.length > 0) {
                    if (prepared.isLtr()) {
                        prepared.moveToLineStart()
                    } else {
                        prepared.moveToLineEnd()
                    }
                }
            }
            9 -> {
                prepared.cache.cachedX = null
                if (prepared.content.text.length > 0) {
                    if (prepared.isLtr()) {
                        prepared.moveToLineEnd()
                    } else {
                        prepared.moveToLineStart()
                    }
                }
            }
            // Vertical moves need a layout and do nothing without one. Unlike horizontal and word
            // moves, they leave cache.cachedX untouched.
            10 -> {
                if (prepared.content.text.length > 0) {
                    val textLayout = prepared.layout
                    if (textLayout != null) {
                        val offset = prepared.verticalOffset(textLayout, -1)
                        prepared.setSelection(offset, offset)
                    }
                }
            }
            11 -> {
                if (prepared.content.text.length > 0) {
                    val textLayout = prepared.layout
                    if (textLayout != null) {
                        val offset = prepared.verticalOffset(textLayout, 1)
                        prepared.setSelection(offset, offset)
                    }
                }
            }
            // These two ordinals are accepted but change nothing.
            12, 48 -> {
            }
            // Page moves use layoutHolder rather than layout, with -1 for up and +1 for down.
            13 -> {
                if (prepared.content.text.length > 0) {
                    val holder = prepared.layoutHolder
                    if (holder != null) {
                        val offset = prepared.pageOffset(holder, -1)
                        prepared.setSelection(offset, offset)
                    }
                }
            }
            14 -> {
                if (prepared.content.text.length > 0) {
                    val holder = prepared.layoutHolder
                    if (holder != null) {
                        val offset = prepared.pageOffset(holder, 1)
                        prepared.setSelection(offset, offset)
                    }
                }
            }
            // Document start and end place a collapsed caret at 0 or at the text length. Example:
            // 12 characters gives caret 12.
            15 -> {
                prepared.cache.cachedX = null
                if (prepared.content.text.length > 0) {
                    prepared.setSelection(0, 0)
                }
            }
            16 -> {
                prepared.cache.cachedX = null
                val content = prepared.content
                if (content.text.length > 0) {
                    val length = content.text.length
                    prepared.setSelection(length, length)
                }
            }
            // Copy, paste and cut go straight to the clipboard actions. The prepared selection is
            // not changed here.
            17 -> keyInput.clipboardActions.copy(false)
            18 -> keyInput.clipboardActions.paste()
            19 -> keyInput.clipboardActions.cut()
            // Each deletion ordinal asks for commands with its own DeleteRangeSelector, and
            // nothing is applied when the prepared selection returns null.
            20 -> {
                val commands = prepared.deletionCommands(DeleteRangeSelector(9))
                if (commands != null) {
                    keyInput.applyCommands(commands)
                }
            }
            21 -> {
                val commands = prepared.deletionCommands(DeleteRangeSelector(10))
                if (commands != null) {
                    keyInput.applyCommands(commands)
                }
            }
            22 -> {
                val commands = prepared.deletionCommands(DeleteRangeSelector(11))
                if (commands != null) {
                    keyInput.applyCommands(commands)
                }
            }
            23 -> {
                val commands = prepared.deletionCommands(DeleteRangeSelector(12))
                if (commands != null) {
                    keyInput.applyCommands(commands)
                }
            }
            24 -> {
                val commands = prepared.deletionCommands(DeleteRangeSelector(13))
                if (commands != null) {
                    keyInput.applyCommands(commands)
                }
            }
            25 -> {
                val commands = prepared.deletionCommands(DeleteRangeSelector(14))
                if (commands != null) {
                    keyInput.applyCommands(commands)
                }
            }
            // Select all spans 0 to the text length, and is skipped when the text is empty.
            26 -> {
                prepared.cache.cachedX = null
                val content = prepared.content
                if (content.text.length > 0) {
                    prepared.setSelection(0, content.text.length)
                }
            }
            // Ordinals 27 to 42 repeat the movements above, each followed by
            // applySelectionMovement. That call runs even when the movement itself was skipped for
            // empty text or a missing layout.
            27 -> {
                prepared.moveLeft()
                prepared.applySelectionMovement()
            }
            28 -> {
                prepared.moveRight()
                prepared.applySelectionMovement()
            }
            29 -> {
                if (prepared.content.text.length > 0) {
                    val textLayout = prepared.layout
                    if (textLayout != null) {
                        val offset = prepared.verticalOffset(textLayout, -1)
                        prepared.setSelection(offset, offset)
                    }
                }
                prepared.applySelectionMovement()
            }
            30 -> {
                if (prepared.content.text.length > 0) {
                    val textLayout = prepared.layout
                    if (textLayout != null) {
                        val offset = prepared.verticalOffset(textLayout, 1)
                        prepared.setSelection(offset, offset)
                    }
                }
                prepared.applySelectionMovement()
            }
            31 -> {
                if (prepared.content.text.length > 0) {
                    val holder = prepared.layoutHolder
                    if (holder != null) {
                        val offset = prepared.pageOffset(holder, -1)
                        prepared.setSelection(offset, offset)
                    }
                }
                prepared.applySelectionMovement()
            }
            32 -> {
                if (prepared.content.text.length > 0) {
                    val holder = prepared.layoutHolder
                    if (holder != null) {
                        val offset = prepared.pageOffset(holder, 1)
                        prepared.setSelection(offset, offset)
                    }
                }
                prepared.applySelectionMovement()
            }
            33 -> {
                prepared.cache.cachedX = null
                if (prepared.content.text.length > 0) {
                    prepared.setSelection(0, 0)
                }
                prepared.applySelectionMovement()
            }
            34 -> {
                prepared.cache.cachedX = null
                val content = prepared.content
                if (content.text.length > 0) {
                    val length = content.text.length
                    prepared.setSelection(length, length)
                }
                prepared.applySelectionMovement()
            }
            35 -> {
                prepared.cache.cachedX = null
                if (prepared.content.text.length > 0) {
                    val offset = if (prepared.isLtr()) prepared.previousWordOffset() else prepared.nextWordOffset()
                    if (offset != null) {
                        prepared.setSelection(offset.toInt(), offset.toInt())
                    }
                }
                prepared.applySelectionMovement()
            }
            36 -> {
                prepared.cache.cachedX = null
                if (prepared.content.text.length > 0) {
                    val offset = if (prepared.isLtr()) prepared.nextWordOffset() else prepared.previousWordOffset()
                    if (offset != null) {
                        prepared.setSelection(offset.toInt(), offset.toInt())
                    }
                }
                prepared.applySelectionMovement()
            }
            37 -> {
                prepared.moveToNextParagraph()
                prepared.applySelectionMovement()
            }
            38 -> {
                prepared.moveToPreviousParagraph()
                prepared.applySelectionMovement()
            }
            39 -> {
                prepared.moveToLineStart()
                prepared.applySelectionMovement()
            }
            40 -> {
                prepared.moveToLineEnd()
                prepared.applySelectionMovement()
            }
            41 -> {
                prepared.cache.cachedX = null
                if (prepared.content.text.length > 0) {
                    if (prepared.isLtr()) {
                        prepared.moveToLineStart()
                    } else {
                        prepared.moveToLineEnd()
                    }
                }
                prepared.applySelectionMovement()
            }
            42 -> {
                prepared.cache.cachedX = null
                if (prepared.content.text.length > 0) {
                    if (prepared.isLtr()) {
                        prepared.moveToLineEnd()
                    } else {
                        prepared.moveToLineStart()
                    }
                }
                prepared.applySelectionMovement()
            }
            // Collapses the selection onto the offset held in the low 32 bits of the packed
            // selection. Empty text leaves it alone.
            43 -> {
                prepared.cache.cachedX = null
                if (prepared.content.text.length > 0) {
                    val end = (prepared.selection and 0xffffffffL).toInt()
                    prepared.setSelection(end, end)
                }
            }
            // Enter inserts a newline in multi-line fields. In single-line fields it runs the IME
            // action, and that call's result decides whether the key counts as consumed.
            44 -> {
                if (!keyInput.singleLine) {
                    keyInput.applyCommands(ListUtils.listOfOne(InsertTextCommand("\n", 1)))
                } else {
                    val imeHandler = keyInput.fieldState.imeHandler
                    val imeAction = keyInput.imeAction
                    consumed.element = imeHandler.delegate.actions.runAction(imeAction)
                }
            }
            // Tab inserts a tab in multi-line fields. In single-line fields it marks the key as
            // not consumed, so it is left for other handling.
            45 -> {
                if (!keyInput.singleLine) {
                    keyInput.applyCommands(ListUtils.listOfOne(InsertTextCommand("\t", 1)))
                } else {
                    consumed.element = false
                }
            }
            // Undo first records the current content and selection, so the state being left is on
            // the stack before anything is popped.
            46 -> {
                val history = keyInput.undoHistory
                history?.record(prepared.originalValue.copy(prepared.content, prepared.selection))
                val undoHistory = keyInput.undoHistory
                if (undoHistory != null) {
                    // Undo needs at least two stack nodes. The top moves onto the redo stack and
                    // the node beneath becomes the restored value. With only one node nothing is
                    // restored.
                    val top = undoHistory.undoStack
                    val next = top?.next as StackNode?
                    val restored: FieldValue?
                    if (top != null && next != null) {
                        undoHistory.undoStack = next
                        // storedLength drops by the popped value's text length. Example: popping a
                        // 10-character value from a stored 25 leaves 15.
                        undoHistory.storedLength -= (top.value as FieldValue).text.text.length
                        val undone = top.value as FieldValue
                        val redoStack = undoHistory.redoStack
                        undoHistory.redoStack = StackNode(0, redoStack, undone)
                        restored = next.value as FieldValue
                    } else {
                        restored = null
                    }
                    if (restored != null) {
                        keyInput.onValueChange(restored)
                    }
                }
            }
            // Redo pops the redo stack, pushes that value back onto the undo stack, adds its text
            // length to storedLength, and restores it. An empty redo stack does nothing.
            47 -> {
                val undoHistory = keyInput.undoHistory
                if (undoHistory != null) {
                    val top = undoHistory.redoStack
                    val restored: FieldValue?
                    if (top != null) {
                        undoHistory.redoStack = top.next as StackNode?
                        val redone = top.value as FieldValue
                        val undoStack = undoHistory.undoStack
                        undoHistory.undoStack = StackNode(0, undoStack, redone)
                        val storedLength = undoHistory.storedLength
                        undoHistory.storedLength = redone.text.text.length + storedLength
                        restored = top.value as FieldValue
                    } else {
                        restored = null
                    }
                    if (restored != null) {
                        keyInput.onValueChange(restored)
                    }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Every branch that does not throw ends here with Unit. Any changes were made in place on
        // prepared, keyInput or consumed.
        return Unit
    }

    /**
     * Turns the menu model's entries into builder items in their listed order. Text items, text
     * classifications and separators are handled, and other entry kinds are skipped.
     */
    private fun buildContextMenu(value: Any?): Any? {
        val model = captured1 as MenuModel
        val context = captured2 as Context?
        val session = captured3 as MenuSession
        val builder = value as MenuBuilder
        val items = model.items
        val size = items.size
        var index = 0
        while (index < size) {
            val entry = items[index] as MenuEntry
            if (entry is TextMenuItem) {
                val label = MenuLabel(entry, 10)
                // A leading icon is attached only when the text item has a non-zero icon resource.
                val icon = if (entry.iconRes != 0) RestartableLambda(MenuIcon(entry, 0), true, -1930700965) else null
                builder.item(label = label, leadingIcon = icon, onClick = ClickAction(17, entry, session))
            } else if (entry is ClassificationItem) {
                // Classification entries are shown only on API 28 or later and only when a context
                // was captured. Otherwise they are dropped silently.
                if (Build.VERSION.SDK_INT >= 28) {
                    if (context != null) {
                        val actionIndex = entry.actionIndex
                        val classification = entry.classification
                        // A negative actionIndex means the classification itself becomes the item.
                        // Otherwise the RemoteAction at that index is used.
                        if (actionIndex < 0) {
                            val label = MenuLabel(classification, 11)
                            val drawable = classification.icon
                            val icon = if (drawable != null) {
                                RestartableLambda(MenuIcon(drawable, 1), true, -1123224187)
                            } else {
                                null
                            }
                            builder.item(label = label, leadingIcon = icon, onClick = ClickAction(18, context, classification))
                        } else {
                            val action = classification.actions[actionIndex] as RemoteAction
                            val primary = actionIndex == 0
                            val label = MenuLabel(action, 12)
                            // The action at index 0 always gets an icon. Other actions get one
                            // only when shouldShowIcon is true.
                            val icon = if (!primary && !action.shouldShowIcon()) {
                                null
                            } else {
                                RestartableLambda(MenuIcon(action, 2), true, -1261173016)
                            }
                            builder.item(label = label, leadingIcon = icon, onClick = ActionLambda(action, 26))
                        }
                    }
                }
            } else if (entry is MenuSeparator) {
                builder.entries.add(MenuDivider)
            }
            index++
        }
        return Unit
    }

    /**
     * Forwards a pointer change to the selection gesture only when the field is enabled, has text
     * and has a layout. Only then are the change and the consumed flag marked.
     */
    private fun onSelectionPointer(value: Any?): Any? {
        val gesture = captured1 as H1_2
        val adjustment = captured2 as AdjustmentMode
        val consumed = captured3 as Ref.BooleanRef
        val change = value as PointerChange
        val position = change.position
        val manager = gesture.C as FieldSelectionManager
        var handled = false
        // Empty text is checked first, so a gesture on an empty field is never consumed.
        if (manager.isEnabled() && manager.currentValue().text.text.length != 0) {
            val fieldState = manager.fieldState
            if (fieldState != null && fieldState.layoutResult() != null) {
                gesture.f(manager.currentValue(), position, false, adjustment)
                handled = true
            }
        }
        if (handled) {
            change.consume()
            consumed.element = true
        }
        return Unit
    }

    /**
     * Builds the floating text toolbar items between two separators. The click actions are built
     * for every item, but an item is added only when its condition holds.
     */
    private fun addTextMenuItems(value: Any?): Any? {
        val manager = captured1 as FieldSelectionManager
        val scope = captured2 as CoroutineScope
        val context = captured3 as Context
        val menuScope = value as MenuItemsScope
        val items = menuScope.items
        val separator = MenuSeparator
        items.add(separator)
        // Cut needs a non-empty selection, an editable field and a clipboard. Copy needs only the
        // selection and the clipboard.
        val canCut = !SelectionRange.isCollapsed(manager.currentValue().selection) && manager.isEditable() && manager.clipboard != null
        val cutClick = ClickAction(scope, ClipboardTask(manager, null, 1))
        val cutResources = context.resources
        val cutAction = MenuAction(16, cutClick, null)
        if (canCut) {
            val label = cutResources.getString(android.R.string.cut)
            items.add(TextMenuItem(MenuKeys.CUT, label, android.R.attr.actionModeCutDrawable, cutAction))
        }
        val canCopy = !SelectionRange.isCollapsed(manager.currentValue().selection) && manager.clipboard != null
        val copyClick = ClickAction(scope, ClipboardTask(manager, null, 2))
        val copyResources = context.resources
        val copyAction = MenuAction(16, copyClick, null)
        if (canCopy) {
            val label = copyResources.getString(android.R.string.copy)
            items.add(TextMenuItem(MenuKeys.COPY, label, android.R.attr.actionModeCopyDrawable, copyAction))
        }
        // Paste also reads the canPaste state, so it can be hidden even with a clipboard present.
        val canPaste = manager.isEditable() && (manager.canPaste.value as Boolean) && manager.clipboard != null
        val pasteClick = ClickAction(scope, ClipboardTask(manager, null, 3))
        val pasteResources = context.resources
        val pasteAction = MenuAction(16, pasteClick, null)
        if (canPaste) {
            val label = pasteResources.getString(android.R.string.paste)
            items.add(TextMenuItem(MenuKeys.PASTE, label, android.R.attr.actionModePasteDrawable, pasteAction))
        }
        // Select all is offered when the selection does not already cover the whole text. Example:
        // empty text with a collapsed selection gives 0 == 0, so it is hidden.
        val canSelectAll = SelectionRange.length(manager.currentValue().selection) != manager.currentValue().text.text.length
        val selectAllSecondary = SelectionAction(manager, 0)
        val selectAllClick = SelectionAction(manager, 1)
        val selectAllResources = context.resources
        val selectAllAction = MenuAction(16, selectAllClick, selectAllSecondary)
        if (canSelectAll) {
            val label = selectAllResources.getString(android.R.string.selectAll)
            items.add(TextMenuItem(MenuKeys.SELECT_ALL, label, android.R.attr.actionModeSelectAllDrawable, selectAllAction))
        }
        // Autofill is added only on API 26 or later, for editable fields with a collapsed
        // selection. Its key, label and icon come from MenuItemKind.Autofill.
        if (Build.VERSION.SDK_INT >= 26) {
            val autofill = MenuItemKind.Autofill
            val canAutofill = manager.isEditable() && SelectionRange.isCollapsed(manager.currentValue().selection)
            val autofillClick = SelectionAction(manager, 2)
            val autofillResources = context.resources
            val autofillAction = MenuAction(16, autofillClick, null)
            if (canAutofill) {
                val key = autofill.key
                val label = autofillResources.getString(autofill.labelRes)
                val iconAttr = autofill.iconAttr
                items.add(TextMenuItem(key, label, iconAttr, autofillAction))
            }
        }
        items.add(separator)
        return Unit
    }

    /**
     * Places the anchored child along the node's axis, rounding the offset to whole pixels.
     */
    private fun placeContent(value: Any?): Any? {
        val measureScope: LookaheadAware = captured1 as MeasureContext
        val node = captured2 as AnchoredNode
        val child = captured3 as MeasuredChild
        val placer = value as Placer
        // During lookahead, the position of the target anchor is used so the layout sees the
        // settled place. Otherwise the live offset from requireOffset is used.
        val offset = if (measureScope.isLookingAhead()) {
            node.dragState.anchors().positionOf(node.dragState.targetState.value)
        } else {
            node.dragState.requireOffset()
        }
        val orientation = node.orientation
        // Horizontal puts the offset on x and vertical puts it on y. Example: offset 40.6
        // horizontally places the child at (41, 0).
        val x = if (orientation == ScrollAxis.Horizontal) offset else 0.0f
        val y = if (orientation != ScrollAxis.Vertical) 0.0f else offset
        placer.place(child, x.roundToInt(), y.roundToInt())
        return Unit
    }

    /**
     * Logs the bus click with its number and stop code, then navigates to a route built from the
     * captured stop code, the service number and the route index, in that order.
     */
    private fun customToolbarFlipper(value: Any?): Any? {
        val tracker = captured1 as AdConfig
        val navigator = captured2 as Navigator
        val stopCode = captured3 as String
        val bus = value as RouteQuery
        val serviceNumber = bus.serviceNumber
        val busStopCode = bus.busStopCode
        tracker.logEvent("click_bus", mapOf(Pair("bus_number", serviceNumber), Pair("bus_stop_code", busStopCode)))
        val route = "bus_route_route/" + stopCode + "/" + serviceNumber + "/" + bus.routeIndex
        NavigationHelper.navigate(navigator, route)
        return Unit
    }

    /**
     * Draws content clipped around a horizontal band sized to the measured label. When the label
     * width is 0 or less, the content is drawn with no clipping.
     */
    private fun drawCursorLine(value: Any?): Any? {
        val labelSize = captured1 as ValueSource
        val padding = captured2 as ListItemState
        val labelAlignment = captured3 as HorizontalAlignment
        val n = value as ContentDrawingScope
        val a = (labelSize.get() as PackedSize).packedValue
        val intBitsToFloat = Float.fromBits((a shr 32).toInt())
        if (intBitsToFloat > 0.0f) {
            val f1 = n.toPx(OutlineMetrics.labelGap)
            val z = n.canvasScope
            val f2 = n.toPx(padding.startPadding(n.layoutDirection))
            val f3 = n.toPx(padding.endPadding(n.layoutDirection))
            // The label's start is placed by the alignment within the width left after start and
            // end padding, then shifted right by the start padding.
            val f4 = labelAlignment.align(
                intBitsToFloat.roundToInt(),
                (Float.fromBits((z.size() shr 32).toInt()) - f2 - f3).roundToInt(),
                n.layoutDirection
            ) + f2
            val halfWidth = intBitsToFloat / 2
            val center = f4 + halfWidth
            // The band extends labelGap past each side of the label and is clamped to 0 and the
            // canvas width. Example: label at 20 with width 60 and gap 4 gives 16 to 84.
            val f8 = center - halfWidth - f1
            val left = if (f8 < 0.0f) 0.0f else f8
            val f10 = center + halfWidth + f1
            val width = Float.fromBits((z.size() shr 32).toInt())
            val right = if (f10 > width) width else f10
            val height = Float.fromBits((a and 0xffffffffL).toInt())
            // The band is centred vertically on y = 0, from minus half to plus half the label
            // height.
            val top = -height / 2
            val bottom = height / 2
            val context = z.drawContext
            val previousSize = context.size()
            context.canvas().save()
            // The canvas is saved before clipping and restored in finally, so a throw from
            // drawContent still undoes the clip.
            try {
                ((context.transform as TransformHandle).owner as CanvasContext).canvas().clipRect(left, top, right, bottom, 0)
                n.drawContent()
            } finally {
                DrawUtils.restoreCanvas(context, previousSize)
            }
        } else {
            n.drawContent()
        }
        return Unit
    }

    /**
     * Writes three states from fresh layout coordinates: the parent's size as a point, or 0 when
     * there is no parent; the element's bounds; and their centre.
     */
    private fun updateCoordinates(value: Any?): Any? {
        val parentOffset = captured1 as MutableValue<Any?>
        val boundsState = captured2 as MutableValue<Any?>
        val centerState = captured3 as MutableValue<Any?>
        val coordinates = value as Coordinates
        val parent = coordinates.parent()
        val packed = if (parent != null) Conversions.sizeToPoint(parent.size()) else 0L
        parentOffset.value = IntPoint(packed)
        boundsState.value = BoundsUtils.bounds(coordinates)
        // The centre is read back from the state just written, so bounds must be set before it.
        val center = (boundsState.value as Bounds).center()
        centerState.value = PackedOffset(center)
        return Unit
    }

    /**
     * Turns the drag offset into a horizontal IntPoint. It is clamped to 0 or below when there is
     * no start action, to 0 or above when there is no end action, and left as is when both exist.
     */
    private fun computeOffset(value: Any?): Any? {
        val startAction = captured1 as Function2<*, *, *>?
        val offset = (captured2 as OffsetState).offset
        val endAction = captured3 as Function2<*, *, *>?
        val x: Int
        if (startAction == null) {
            val floatValue = (offset.value as Number).toFloat()
            var rounded = 0
            try {
                rounded = floatValue.roundToInt()
            } catch (e: IllegalArgumentException) {
                // roundToInt throws for NaN; the offset then stays 0
            }
            // Example: with no start action, -12.6 rounds to -13 and stays -13, while 8.2 becomes
            // 0.
            x = rounded.coerceAtMost(0)
        } else if (endAction == null) {
            val floatValue = (offset.value as Number).toFloat()
            var rounded = 0
            try {
                rounded = floatValue.roundToInt()
            } catch (e: IllegalArgumentException) {
                // roundToInt throws for NaN; the offset then stays 0
            }
            x = rounded.coerceAtLeast(0)
        } else {
            val floatValue = (offset.value as Number).toFloat()
            var rounded = 0
            try {
                rounded = floatValue.roundToInt()
            } catch (e: IllegalArgumentException) {
                // roundToInt throws for NaN; the offset then stays 0
            }
            x = rounded
        }
        // x goes into the high 32 bits and y is always 0. Shifting left drops any sign-extended
        // high bits of a negative x.
        return IntPoint(x.toLong() shl 32)
    }

    /**
     * Adds a lifecycle observer that forwards events to onEvent, then returns a DisposeAction
     * holding onDispose, the owner and that observer.
     */
    private fun observeLifecycle(value: Any?): Any? {
        val owner = captured1 as LifecycleHolder
        val onEvent = captured2 as Function1<*, *>
        val onDispose = captured3 as Function0<*>
        val observer = EventObserver(onEvent, 2)
        owner.lifecycle.addObserver(observer)
        return DisposeAction(onDispose, owner, observer, 2)
    }

    /**
     * When the collector ends, the completion handle is notified first. The message channel is
     * then closed with the same error, and every message still buffered is handed to
     * onUndelivered.
     */
    private fun handleCollectorFailure(value: Any?): Any? {
        val handle = captured1 as CompletionHandle
        val session = captured2 as Session
        val dispatcher = captured3 as LambdaDispatcher
        val error = value as Throwable?
        handle.onComplete(error)
        val messages = session.messages
        messages.close(false, error)
        // The loop stops on the first tryReceive that yields no value, so each buffered message is
        // drained exactly once.
        while (true) {
            val message = SearchScreenItems.valueOrNull(messages.tryReceive()) ?: return Unit
            dispatcher.onUndelivered(message, error)
        }
    }

    /**
     * Updates the query state synchronously, then launches the search in the view model's scope.
     * The text field shows the new value before any search result arrives.
     */
    private fun onValueChange(value: Any?): Any? {
        val viewModel = captured1 as PlacesViewModel
        val session = captured2 as SearchSession
        val query = captured3 as MutableValue<Any?>
        val newValue = value as String
        query.value = newValue
        ScopeProvider.get(viewModel).launch(block = SearchActionHandler(newValue, viewModel, session, null, 18))
        return Unit
    }

    /**
     * Launches the prediction handling in the view model's scope and calls onDone right away,
     * without waiting for that coroutine.
     */
    private fun onPredictionResult(value: Any?): Any? {
        val viewModel = captured1 as PlacesViewModel
        val session = captured2 as SearchSession
        val onDone = captured3 as Function0<*>
        val prediction = value as Prediction
        ScopeProvider.get(viewModel).launch(block = SearchActionHandler(viewModel, prediction, session, null, 17))
        onDone()
        return Unit
    }

    /**
     * Adds a header item, then one row per bus in the list. The keys are null and the content type
     * is built from the list.
     */
    private fun addLazyItems(value: Any?): Any? {
        val list = captured1 as List<*>
        val onClick = captured2 as Function1<*, *>
        val onLongClick = captured3 as Function1<*, *>
        val scope = value as NativeAdCarouselState
        scope.item(content = SearchScreenKt.headerContent)
        val size = list.size
        val contentType = ItemType(16, list)
        val content = BusRowContent(list, onClick, onLongClick, 4)
        scope.items(size, null, contentType, RestartableLambda(content, true, 802480018))
        return Unit
    }

    /**
     * Adds one stop row per list element with no header. The row content gets both the click and
     * the action callbacks.
     */
    private fun addLazyItemsWithCallback(value: Any?): Any? {
        val list = captured1 as List<*>
        val onClick = captured2 as Function1<*, *>
        val onAction = captured3 as Function0<*>
        val scope = value as NativeAdCarouselState
        val size = list.size
        val contentType = ItemType(17, list)
        val content = StopRowContent(list, onClick, onAction, 2)
        scope.items(size, null, contentType, RestartableLambda(content, true, 802480018))
        return Unit
    }

    /**
     * Registers a saveable registry under a key. Stale saved state for the key is discarded first,
     * and the returned DisposeAction is built from the holder, key and registry.
     */
    private fun putKeyedItem(value: Any?): Any? {
        val holder = captured1 as StateHolder
        val registry = captured3 as Registry
        val registries = holder.registries
        val key = captured2
        // Reusing a key that is still registered throws IllegalArgumentException before anything
        // is changed.
        if (registries.containsKey(key)) {
            val s = "Key " + key + " was used multiple times "
            throw IllegalArgumentException(s.toString())
        }
        holder.savedStates.remove(key)
        registries.set(key, registry)
        return DisposeAction(holder, key, registry, 3)
    }

    /**
     * The observer and the returned DisposeAction share one new ObjectRef, which is how whatever
     * the observer stores there reaches the disposal.
     */
    private fun observeLifecycleWithRef(value: Any?): Any? {
        val owner = captured1 as LifecycleHolder
        val lifecycleRef = captured2 as LifecycleRef
        val onEvent = captured3 as Function1<*, *>
        val ref = Ref.ObjectRef<Any?>()
        val observer = RefObserver(1, ref, lifecycleRef, onEvent)
        owner.lifecycle.addObserver(observer)
        return DisposeAction(owner, observer, ref, 5)
    }

    /**
     * The item count comes from the first list only. The first list is passed twice to the row
     * content, next to the second list.
     */
    private fun addLazyItemsPair(value: Any?): Any? {
        val list = captured1 as List<*>
        val list2 = captured2 as List<*>
        val onClick = captured3 as Function1<*, *>
        val scope = value as NativeAdCarouselState
        val size = list.size
        val contentType = ItemType(18, list)
        val content = RouteRowContent(list, list2, list, onClick, 0)
        scope.items(size, null, contentType, RestartableLambda(content, true, 802480018))
        return Unit
    }

    /**
     * Fallback branch for any switchId not listed in invoke. It launches a CallbackTask in the
     * captured scope with both callbacks and returns right away.
     */
    private fun launchToggle(value: Any?): Any? {
        val scope = captured1 as CoroutineScope
        val first = captured2 as Function1<*, *>
        val second = captured3 as Function1<*, *>
        scope.launch(block = CallbackTask(first, second, null, 6))
        return Unit
    }
}
