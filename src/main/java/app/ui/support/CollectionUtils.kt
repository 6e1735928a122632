/*
 * Collects static helpers for the UI layer: small list and binary-search utilities, HTTP request
 * parameter and header appends, and conversion of Android vector-drawable XML into an image
 * vector, alongside several composable screens. Vector parsing enters at addVectorChildren, which
 * reads attributes through androidAttribute, resolves inline aapt:attr colors through
 * findInlineAttribute and builds gradients via gradientBrush and gradientStops. A GroupStack
 * shared across that recursion keeps builder groups balanced. The composables share one shape:
 * open a restart group, merge per-parameter change flags into a dirty mask, run or skip the body,
 * then register a restart block holding the arguments. placeSearchScreen renders placeResultsList,
 * buildCharTree delegates to the recursive fillCharTree, and editNoteVector caches the icon built
 * by getEditNoteIcon.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.support

import actions.ComposableRestarter
import actions.StateInitializer
import anchored.AnchorRange
import anchored.AnchorsNode
import anchored.Defaults
import anchored.DragState
import android.os.Build
import android.util.Log
import android.widget.EdgeEffect
import animation.AnimationSpec
import animation.Animations
import animation.TimedSpec
import async.AsyncScope
import autofill.AndroidContentTypes
import autofill.ContentTypeSpec
import builders.CharTree
import builders.EncodingParameters
import bytes.ByteReading
import bytes.ByteSource
import callbacks.TripleCallback
import chartree.CharNode
import collection.SmallSet
import collection.SmallSetIterator
import compat.CompatDelegate
import compat.CompatDelegateImpl
import composables.ComposableBlock
import composables.ComposableLambdas
import decoding.Decoders
import edge.EdgeEffectApi31
import edge.EdgeEffectBase
import effects.FocusEffect
import encoding.Encoders
import engine.Evaluator
import executors.SerialQueue
import extras.Extras
import focus.FocusHandle
import focus.FocusModifiers
import formatting.Formatter
import gestures.Axis
import graphics.BrushBase
import graphics.ColorValue
import graphics.Colors
import graphics.GradientBrush
import graphics.LinearShader
import graphics.RadialShader
import graphics.SolidColorBrush
import graphics.SweepShader
import headers.HeaderRestart
import helpers.Helpers
import hints.HintSets
import http.ParameterStore
import http.StatusCode
import http.UrlEncoding
import icons.IconContent
import inject.DependencyScope
import injection.ScopeLocals
import interop.AndroidViewHost
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import kotlin.collections.builders.ListBuilder
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.roundToInt
import kotlin.ranges.IntRange
import kotlin.sequences.SequenceScope
import kotlin.text.Charsets
import layout.Arrangements
import layout.BoxPolicies
import layout.BoxScopeImpl
import layout.ColumnPolicies
import layout.ColumnPolicy
import layout.LayoutModifiers
import layout.SizeModifiers
import layout.Weights
import lazy.LayoutInfo
import lazy.LayoutInfoImpl
import lifecycle.StoreOwner
import lifecycle.ViewModelBase
import lists.ListHelpers
import material.FieldColors
import material.FieldDefaults
import material.ListContentLambda
import material.Palette
import material.PaletteLocals
import material.Surfaces
import material.TextFields
import material.Texts
import material.ThresholdLambda
import material.TypeScale
import material.TypeScaleLocals
import measure.LayoutPolicy
import model.Entry
import modifier.Alignments
import modifier.BaseModifier
import modifier.BoxAlignment
import modifier.Materializer
import modifier.NodeModifier
import modifier.UiModifier
import node.NodeFactory
import node.NodeSetters
import numbers.Decimals
import org.w3c.dom.Node
import futures.PendingFuture
import owners.LocalOwner
import places.PlaceKind
import places.PlaceLabel
import predicates.IndexedPredicate
import platform.PlatformLocals
import platform.WindowInfo
import platform.WindowInfoImpl
import request.RequestBuilder
import app.util.StringResource
import resources.Strings
import restart.PlacePickerRestart
import restarts.RestartCallback
import runtime.ComposeRecorder
import runtime.Effects
import runtime.EmptySlot
import runtime.LocalKey
import runtime.LocalsMap
import runtime.MutableValue
import runtime.RestartScope
import runtime.RuntimeHelpers
import runtime.Slots
import app.coroutine.Value
import save.SaveLambda
import saveable.Saveable
import savers.SaverPair
import saving.RestoreLambda
import script.Expression
import script.NoValue
import search.PlaceSearchViewModel
import settings.ThemeSettings
import strings.StringKeys
import swipe.ConfirmLambda
import swipeable.SwipeContent
import swipeable.SwipeRestart
import swipeable.SwipeSide
import text.TextStyleSpec
import theme.ThemeMode
import trailing.TrailingIconContent
import units.ScaleValues
import units.ScreenDensity
import vector.ImageVectorBuilder
import vector.PathBuilder
import vector.VectorDefaults
import vector.VectorImage
import vectorxml.ChildElements
import vectorxml.GroupKind
import vectorxml.GroupStack
import vectorxml.NodeFilters
import views.ViewFactory
import xml.NodeHolder
import xmldom.XmlElement

object CollectionUtils {
    @JvmField
    var nodeHolder: NodeHolder? = null

    /**
     * Cache for getEditNoteIcon: null until the first call builds the icon, after which that same
     * instance is handed back on every call.
     */
    @JvmField
    var editNoteVector: VectorImage? = null

    /**
     * Namespace URI that androidAttribute reads attributes from and that findInlineAttribute turns
     * back into the document's own prefix.
     */
    private const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"

    /**
     * Half-open range check: 200 and 299 count as success, while 199 and 300 do not.
     */
    @JvmStatic
    fun isSuccess(status: StatusCode): Boolean {
        val code = status.value
        return 200 <= code && code < 300
    }

    @JvmStatic
    fun wrapInList(item: Any?): List<Any?> = listOf(item)

    @JvmStatic
    fun listOfElements(vararg elements: Any?): List<Any?> {
        if (elements.size > 0) {
            return elements.asList()
        }
        return emptyList()
    }

    @JvmStatic
    fun arrayListOfElements(vararg elements: Any?): ArrayList<Any?> {
        if (elements.size == 0) {
            return ArrayList()
        }
        return arrayListOf(*elements)
    }

    /**
     * For Axis.Vertical it keeps the low 32 bits (the height); any other axis takes the high 32
     * bits (the width). Example: packed 0x00000438_00000780 gives 1080 for a horizontal axis and
     * 1920 for a vertical one.
     */
    @JvmStatic
    fun viewportMainAxisSize(layoutInfo: LayoutInfo, orientation: Axis): Int {
        // the viewport size packs the width in the high and the height in the low 32 bits
        return (if (orientation == Axis.Vertical) (layoutInfo as LayoutInfoImpl).viewportSize and 0xffffffffL
        else (layoutInfo as LayoutInfoImpl).viewportSize shr 32).toInt()
    }

    /**
     * On API 31 and later the return value comes from EdgeEffectApi31. On older versions the pull
     * is applied through EdgeEffectBase and deltaDistancePx is returned unchanged, so the whole
     * delta is reported back.
     */
    @JvmStatic
    fun onPull(edgeEffect: EdgeEffect, deltaDistancePx: Float, displacement: Float): Float {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPull(edgeEffect, deltaDistancePx, displacement)
        }
        EdgeEffectBase.onPull(edgeEffect, deltaDistancePx, displacement)
        return deltaDistancePx
    }

    /**
     * Sizes 0 and 1 produce fresh immutable lists (empty, or one holding the single element).
     * Larger lists come back as the same instance, so whether the result is mutable depends on the
     * input size.
     */
    @JvmStatic
    fun simplifyList(list: List<Any?>): List<Any?> = when (list.size) { 0 -> emptyList(); 1 -> wrapInList(list[0]); else -> list }

    /**
     * A null value adds nothing. Name and value are both passed through
     * UrlEncoding.encodeComponent, with false for the name and true for the value, before being
     * appended to the URL's encoded parameter store.
     */
    @JvmStatic
    fun appendParameter(builder: RequestBuilder, name: String, value: Any?) {
        if (value != null) {
            val parameters: EncodingParameters = builder.url.parameters
            val text = value.toString()
            (parameters.encoded as ParameterStore).append(UrlEncoding.encodeComponent(name, false), UrlEncoding.encodeComponent(text, true))
        }
    }

    /**
     * Builds color stops for a gradient element from its child items. Each stop pairs a fraction
     * in the gradient with a color parsed by Helpers.parseColor. The result keeps item order, and
     * any fraction can be overridden per item by android:offset.
     */
    @JvmStatic
    fun gradientStops(gradient: XmlElement): Array<Pair<Float, ColorValue>> {
        var endColor: Int? = null
        // Children are yielded lazily and filtered twice; toList materializes them so lastIndex is
        // known before the loop computes fractions.
        val items = sequence(ChildElements(gradient, null) as (suspend SequenceScope<XmlElement>.() -> Unit))
            .filter(NodeFilters.forItem as (XmlElement) -> Boolean)
            .filter(IndexedPredicate(23) as (XmlElement) -> Boolean)
            .toList()
        val stops = ArrayList<Pair<Float, ColorValue>>()
        items.forEachIndexed { index, item ->
            var fraction = index.toFloat() / lastIndex(items).coerceAtLeast(1)
            val offset = androidAttribute(item, "offset")
            // The offset string goes through toFloat, so a non-numeric offset throws
            // NumberFormatException and stops the whole gradient.
            if (offset != null) {
                fraction = offset.toFloat()
            }
            val color = androidAttribute(item, "color")
            // An item without android:color yields no stop at all, even when it carries an offset.
            val stop = if (color != null) Pair(fraction, ColorValue(Colors.fromArgb(Helpers.parseColor(color)))) else null
            if (stop != null) {
                stops.add(stop)
            }
        }
        // without <item> children the gradient uses its start, center and end colors
        if (stops.isEmpty()) {
            // The fallback also runs when items exist but none carries a color, because the test
            // is on the collected stops rather than on the item count. Each missing attribute just
            // drops its stop, so the fallback adds between zero and three stops at 0, 0.5 and 1.
            val start = androidAttribute(gradient, "startColor")
            val startColor: Int? = if (start != null) Helpers.parseColor(start) else null
            val center = androidAttribute(gradient, "centerColor")
            val centerColor: Int? = if (center != null) Helpers.parseColor(center) else null
            val end = androidAttribute(gradient, "endColor")
            if (end != null) {
                endColor = Helpers.parseColor(end)
            }
            if (startColor != null) {
                stops.add(Pair(0.0f, ColorValue(Colors.fromArgb(startColor))))
            }
            if (centerColor != null) {
                stops.add(Pair(0.5f, ColorValue(Colors.fromArgb(centerColor))))
            }
            if (endColor != null) {
                stops.add(Pair(1.0f, ColorValue(Colors.fromArgb(endColor))))
            }
        }
        return stops.toTypedArray()
    }

    /**
     * Turns the first gradient child of element into a shader brush chosen by android:type.
     * Returns null when there is no gradient child, no type, or a type other than sweep, radial or
     * linear. Missing numeric attributes default to 0, so a radial gradient without gradientRadius
     * gets radius 0.
     */
    @JvmStatic
    fun gradientBrush(element: XmlElement): GradientBrush? {
        val children = sequence(ChildElements(element, null) as (suspend SequenceScope<XmlElement>.() -> Unit))
            .filter(NodeFilters.forGradient as (XmlElement) -> Boolean)
        var gradient: XmlElement? = null
        // Only the first child named gradient is used; the loop breaks on it and later gradient
        // children are ignored.
        for (candidate in children) {
            val nodeName: String = ((candidate as NodeHolder).node as Node).nodeName
            if (nodeName == "gradient") {
                gradient = candidate
                break
            }
        }
        if (gradient != null) {
            val type = androidAttribute(gradient, "type")
            if (type != null) {
                when (type) {
                    "sweep" -> {
                        val pairs = gradientStops(gradient)
                        val stops = pairs.copyOf()
                        val cx = androidAttribute(gradient, "centerX")?.toFloat() ?: 0.0f
                        val cy = androidAttribute(gradient, "centerY")?.toFloat() ?: 0.0f
                        // Packs two floats as raw IEEE bits, x in the high and y in the low 32
                        // bits. Masking y stops the sign extension of a negative y from
                        // overwriting x. Example: (1f, 2f) packs to 0x3F800000_40000000.
                        val center = (cx.toRawBits().toLong() shl 32) or (cy.toRawBits().toLong() and 0xffffffffL)
                        // colors and offsets are mapped from the same array in the same order, so
                        // index i of each list describes one stop.
                        val colors = stops.map { it.second }
                        val offsets = stops.map { it.first }
                        return SweepShader(center, colors, offsets)
                    }
                    "radial" -> {
                        val pairs = gradientStops(gradient)
                        val stops = pairs.copyOf()
                        val cx = androidAttribute(gradient, "centerX")?.toFloat() ?: 0.0f
                        val cy = androidAttribute(gradient, "centerY")?.toFloat() ?: 0.0f
                        val center = (cx.toRawBits().toLong() shl 32) or (cy.toRawBits().toLong() and 0xffffffffL)
                        val radius = androidAttribute(gradient, "gradientRadius")?.toFloat() ?: 0.0f
                        val tileModeName = androidAttribute(gradient, "tileMode")
                        // Without android:tileMode the integer 0 is passed through; any given name
                        // is mapped by Helpers.parseTileMode.
                        val tileMode = if (tileModeName != null) Helpers.parseTileMode(tileModeName) else 0
                        val colors = stops.map { it.second }
                        val offsets = stops.map { it.first }
                        return RadialShader(colors, offsets, center, radius, tileMode)
                    }
                    "linear" -> {
                        val pairs = gradientStops(gradient)
                        val stops = pairs.copyOf()
                        val startX = androidAttribute(gradient, "startX")?.toFloat() ?: 0.0f
                        val startY = androidAttribute(gradient, "startY")?.toFloat() ?: 0.0f
                        // Start and end use the same packing as the sweep center. Writing the mask
                        // first for end gives the identical bit pattern.
                        val start = (startX.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xffffffffL)
                        val endX = androidAttribute(gradient, "endX")?.toFloat() ?: 0.0f
                        val endY = androidAttribute(gradient, "endY")?.toFloat() ?: 0.0f
                        val end = (endX.toRawBits().toLong() shl 32) or (0xffffffffL and endY.toRawBits().toLong())
                        val tileModeName = androidAttribute(gradient, "tileMode")
                        val tileMode = if (tileModeName != null) Helpers.parseTileMode(tileModeName) else 0
                        val colors = stops.map { it.second }
                        val offsets = stops.map { it.first }
                        return LinearShader(colors, offsets, start, end, tileMode)
                    }
                }
            }
        }
        return null
    }

    /**
     * Walks one level of vector-drawable children and feeds them into builder, recursing into
     * group elements. groupKinds is a stack shared by every recursion level. Each group pushes
     * Real before recursing, and each clip-path pushes Virtual after opening its clip group.
     * Children named anything else are ignored.
     */
    @JvmStatic
    fun addVectorChildren(parent: XmlElement, builder: ImageVectorBuilder, state: GroupStack) {
        val groupKinds = state.entries as ArrayList<GroupKind>
        val children = sequence(ChildElements(parent, null) as (suspend SequenceScope<XmlElement>.() -> Unit))
            .filter(NodeFilters.forChild as (XmlElement) -> Boolean)
        for (child in children) {
            val nodeName: String = ((child as NodeHolder).node as Node).nodeName
            // name is reset for each child, so a path or clip-path without android:name gets an
            // empty name rather than the previous sibling's.
            var name = ""
            when (nodeName) {
                "group" -> {
                    // Absent transform attributes default to identity values: scales 1, and
                    // rotation, pivots and translations 0.
                    val groupName = androidAttribute(child, "name") ?: ""
                    val rotation = androidAttribute(child, "rotation")?.toFloat() ?: 0.0f
                    val pivotX = androidAttribute(child, "pivotX")?.toFloat() ?: 0.0f
                    val pivotY = androidAttribute(child, "pivotY")?.toFloat() ?: 0.0f
                    val scaleX = androidAttribute(child, "scaleX")?.toFloat() ?: 1.0f
                    val scaleY = androidAttribute(child, "scaleY")?.toFloat() ?: 1.0f
                    val translateX = androidAttribute(child, "translateX")?.toFloat() ?: 0.0f
                    val translateY = androidAttribute(child, "translateY")?.toFloat() ?: 0.0f
                    builder.addGroup(groupName, rotation, pivotX, pivotY, scaleX, scaleY, translateX, translateY, VectorDefaults.emptyPath)
                    groupKinds.add(GroupKind.Real)
                    addVectorChildren(child, builder, state)
                    // close this group together with the clip-path groups opened inside it
                    do {
                        // Pops entries until it removes a Real one, calling clearGroup for each
                        // pop. Example: a group that contained two clip-paths leaves [Real,
                        // Virtual, Virtual] on top. The loop pops Virtual, Virtual, Real and
                        // closes three builder groups, so clip groups never outlive their parent.
                        val kind = groupKinds.removeLast()
                        builder.clearGroup()
                    } while (kind == GroupKind.Virtual)
                }
                "path" -> {
                    // pathData is passed exactly as androidAttribute returns it, so a missing or
                    // blank attribute reaches parsePath as null.
                    val pathNodes = VectorDefaults.parsePath(androidAttribute(child, "pathData"))
                    val fillTypeName = androidAttribute(child, "fillType")
                    // An absent fillType is treated like nonZero and maps to 0, and evenOdd maps
                    // to 1. Any other value throws UnsupportedOperationException, which aborts the
                    // whole parse.
                    val fillType = when (fillTypeName) {
                        null, "nonZero" -> 0
                        "evenOdd" -> 1
                        else -> throw UnsupportedOperationException("unknown fillType: $fillTypeName")
                    }
                    val pathName = androidAttribute(child, "name")
                    if (pathName != null) {
                        name = pathName
                    }
                    val fillColor = androidAttribute(child, "fillColor")
                    // A plain android:fillColor wins. Only when it is absent is an aapt:attr child
                    // named fillColor looked up and converted with gradientBrush. Fill stays null
                    // if neither exists or the inline element holds no supported gradient.
                    val fill: BrushBase? = if (fillColor != null) {
                        SolidColorBrush(Colors.fromArgb(Helpers.parseColor(fillColor)))
                    } else {
                        val inlineFill = findInlineAttribute(child, "fillColor")
                        if (inlineFill != null) gradientBrush(inlineFill) else null
                    }
                    val fillAlpha = androidAttribute(child, "fillAlpha")?.toFloat() ?: 1.0f
                    val strokeColor = androidAttribute(child, "strokeColor")
                    // Same lookup order as the fill: a solid android:strokeColor first, then an
                    // inline gradient, otherwise null.
                    val stroke: BrushBase? = if (strokeColor != null) {
                        SolidColorBrush(Colors.fromArgb(Helpers.parseColor(strokeColor)))
                    } else {
                        val inlineStroke = findInlineAttribute(child, "strokeColor")
                        if (inlineStroke != null) gradientBrush(inlineStroke) else null
                    }
                    val strokeAlpha = androidAttribute(child, "strokeAlpha")?.toFloat() ?: 1.0f
                    // Defaults when attributes are absent: both alphas 1, stroke width 1, miter
                    // limit 1, and trim start 0, end 1, offset 0.
                    val strokeWidth = androidAttribute(child, "strokeWidth")?.toFloat() ?: 1.0f
                    val strokeLineCap = androidAttribute(child, "strokeLineCap")
                    // Cap and join follow the fillType pattern: null maps to the first value,
                    // known names map to 1 or 2, and anything else throws and ends parsing.
                    val cap = when (strokeLineCap) {
                        null, "butt" -> 0
                        "round" -> 1
                        "square" -> 2
                        else -> throw UnsupportedOperationException("unknown strokeCap: $strokeLineCap")
                    }
                    val strokeLineJoin = androidAttribute(child, "strokeLineJoin")
                    val join = when (strokeLineJoin) {
                        null, "miter" -> 0
                        "round" -> 1
                        "bevel" -> 2
                        else -> throw UnsupportedOperationException("unknown strokeJoin: $strokeLineJoin")
                    }
                    val miterLimit = androidAttribute(child, "strokeMiterLimit")?.toFloat() ?: 1.0f
                    val trimStart = androidAttribute(child, "trimPathStart")?.toFloat() ?: 0.0f
                    val trimEnd = androidAttribute(child, "trimPathEnd")?.toFloat() ?: 1.0f
                    val trimOffset = androidAttribute(child, "trimPathOffset")?.toFloat() ?: 0.0f
                    builder.addPath(fillAlpha, strokeAlpha, strokeWidth, miterLimit, trimStart, trimEnd, trimOffset, fillType,
                        cap, join, fill, stroke, name, pathNodes)
                }
                "clip-path" -> {
                    // The clip group is opened through ImageVectorBuilder.addClipGroup and marked
                    // Virtual but not closed here; the pop loop of the enclosing group closes it.
                    val clipName = androidAttribute(child, "name")
                    if (clipName != null) {
                        name = clipName
                    }
                    ImageVectorBuilder.addClipGroup(builder, name, VectorDefaults.parsePath(androidAttribute(child, "pathData")))
                    groupKinds.add(GroupKind.Virtual)
                }
            }
        }
    }

    /**
     * Checks the range 0..toIndex against size. A negative toIndex throws
     * IllegalArgumentException, a toIndex above size throws IndexOutOfBoundsException, and toIndex
     * equal to size passes.
     */
    @JvmStatic
    fun checkRange(size: Int, toIndex: Int) {
        if (toIndex < 0) {
            throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($toIndex).")
        }
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }

    @JvmStatic
    @JvmOverloads
    fun readText(source: ByteSource, charset: Charset = Charsets.UTF_8): String {
        if (charset == Charsets.UTF_8) {
            return ByteReading.readUtf8(source)
        }
        return Decoders.decode(charset.newDecoder(), source)
    }

    /**
     * Calls setOverride(-1) on the theme settings first. It then maps the enum ordinal to a
     * night-mode integer: ordinal 0 gives -1, ordinal 1 gives 1, and any later ordinal gives 2.
     */
    @JvmStatic
    fun applyThemeMode(themeMode: ThemeMode) {
        ThemeSettings.instance.setOverride(-1)
        val nightMode = when (themeMode.ordinal) {
            0 -> -1
            1 -> 1
            else -> 2
        }
        val serialQueue: SerialQueue = CompatDelegate.serialExecutor
        if (nightMode != -1 && nightMode != 0 && nightMode != 1 && nightMode != 2) {
            Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode")
            return
        }
        // Nothing happens when the stored mode already equals the new one. Otherwise the mode is
        // stored first, so delegates re-applying day/night inside the loop see the new value.
        if (CompatDelegate.defaultNightMode != nightMode) {
            CompatDelegate.defaultNightMode = nightMode
            // The shared delegate set is iterated under its lock. Entries are weak references, and
            // any entry whose delegate has already been collected is skipped.
            synchronized(CompatDelegate.activeDelegatesLock) {
                val delegates: SmallSet = CompatDelegate.activeDelegates
                val iterator = SmallSetIterator(delegates)
                while (iterator.hasNext()) {
                    val delegate = (iterator.next() as WeakReference<*>).get() as CompatDelegate?
                    if (delegate != null) {
                        (delegate as CompatDelegateImpl).applyDayNight(true, true)
                    }
                }
            }
            return
        }
    }

    /**
     * Never returns normally; every call ends in an ArithmeticException.
     */
    @JvmStatic
    fun throwIndexOverflow() {
        throw ArithmeticException("Index overflow has happened.")
    }

    /**
     * UTF-8 uses encodeToByteArray with throwOnInvalidSequence set to true, so malformed input
     * such as a lone surrogate throws CharacterCodingException instead of being replaced. Other
     * charsets encode the whole string through a new encoder.
     */
    @JvmStatic
    fun encodeToBytes(text: String, charset: Charset): ByteArray {
        if (charset == Charsets.UTF_8) {
            return text.encodeToByteArray(0, text.length, true)
        }
        return Encoders.encode(charset.newEncoder(), text, 0, text.length)
    }

    /**
     * The long holds x in the high and y in the low 32 bits as float bits, and each value is
     * formatted by Decimals.toFixed1. Equal halves, for example x = y = 4f, produce the
     * one-argument circular form. Unequal halves produce the two-argument elliptical form, and NaN
     * never compares equal.
     */
    @JvmStatic
    fun cornerRadiusToString(packed: Long): String {
        val xBits = (packed shr 32).toInt()
        val x = Float.fromBits(xBits)
        val yBits = (packed and 0xffffffffL).toInt()
        if (x == Float.fromBits(yBits)) {
            return "CornerRadius.circular(" + Decimals.toFixed1(Float.fromBits(xBits)) + ")"
        }
        return "CornerRadius.elliptical(" + Decimals.toFixed1(Float.fromBits(xBits)) + ", " +
            Decimals.toFixed1(Float.fromBits(yBits)) + ")"
    }

    /**
     * Three-state encoding: false gives 0, true gives 1 and null gives -1. byteToBoolean reverses
     * the mapping.
     */
    @JvmStatic
    fun booleanToByte(value: Boolean?): Byte {
        if (value != null) {
            if (!value) {
                return 0.toByte()
            }
            return 1.toByte()
        }
        return (-1).toByte()
    }

    /**
     * Only 0 and 1 map to booleans. Every other byte, including the -1 written by
     * booleanToByte(null), gives null, so a round trip keeps null.
     */
    @JvmStatic
    fun byteToBoolean(value: Byte): Boolean? {
        if (value.toInt() != 0) {
            if (value.toInt() != 1) {
                return null
            }
            return true
        }
        return false
    }

    /**
     * Composable that shows a full-width Android view produced by ViewFactory. The body is skipped
     * when the composer reports nothing to do. The restart block keeps value, extra and the
     * caller's flags so a later rerun repeats this call.
     */
    @JvmStatic
    fun hostedView(value: String, extra: String, composer: ComposeRecorder, changed: Int) {
        composer.startRestartGroup(-1438941925)
        // value adds 4 when the composer reports it changed and 2 otherwise. valueChanged below
        // tests for that 4 in the mask 0xe.
        val dirty = (if (composer.changed(value)) 4 else 2) or changed
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val modifier = SizeModifiers.fillWidth(BaseModifier.instance, 1.0f)
            val valueChanged = (dirty and 0xe) == 4
            var factory = composer.rememberedValue()
            // The factory is rebuilt only when value changed or the slot still holds the
            // Slots.empty sentinel; otherwise the remembered factory is reused.
            if (valueChanged || factory === Slots.empty) {
                factory = ViewFactory(value, extra, 4)
                composer.updateRememberedValue(factory)
            }
            AndroidViewHost.show(factory as Function1<Any?, Any?>, modifier, null, composer, 48, 4)
        } else {
            composer.skipToGroupEnd()
        }
        val scope: RestartScope? = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = RestartCallback(value, changed, extra, 0)
        }
    }

    @JvmStatic
    fun contentTypeOf(hint: String): AndroidContentTypes = AndroidContentTypes(HintSets.single(hint))

    /**
     * Composable header: formats entry.value and draws it full width using the palette's header
     * color and the type scale's header style. When skipped, the restart block HeaderRestart still
     * receives the same entry and flags.
     */
    @JvmStatic
    fun entryHeader(entry: Entry, composer: ComposeRecorder, changed: Int) {
        composer.startRestartGroup(1536076950)
        val dirty = changed or (if (composer.changedInstance(entry)) 4 else 2)
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            val text = Formatter.format(true, entry.value)
            val color = (composer.consume(PaletteLocals.palette) as Palette).headerColor
            val style: TextStyleSpec = (composer.consume(TypeScaleLocals.typeScale) as TypeScale).headerStyle
            Texts.text(text, LayoutModifiers.paddingSymmetric(SizeModifiers.fillWidth(BaseModifier.instance, 1.0f), 12, 0.0f, 2), color, 0L,
                null, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 131064)
        } else {
            composer.skipToGroupEnd()
        }
        val scope: RestartScope? = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = HeaderRestart(entry, changed, 0)
        }
    }

    /**
     * Scale of 1 on both axes.
     */
    @JvmStatic
    fun defaultScale(): ScaleValues = ScaleValues(1.0f, 1.0f)

    /**
     * Composable search screen: a column with a query text field, followed by a loading indicator,
     * an empty message or the results list. The choice depends on the view-model's results: null
     * shows loading, an empty list shows the empty state, and anything else shows
     * placeResultsList. A launched effect receives the remembered FocusHandle.
     */
    @JvmStatic
    fun placeSearchScreen(kind: PlaceKind, onPlaceSelectedOrCancelled: Function0<*>, requestLocationPermission: Function1<*, *>,
            viewModel: PlaceSearchViewModel?, composer: ComposeRecorder, changed: Int) {
        composer.startRestartGroup(-1244155350)
        // Each parameter adds one of two flags depending on whether the composer reports it
        // changed: kind adds 4 or 2, onPlaceSelectedOrCancelled adds 32 or 16, and
        // requestLocationPermission adds 256 or 128. The bit 0x400 is always added.
        val dirty = changed or (if (composer.changedInt(kind.ordinal)) 4 else 2) or
            (if (composer.changedInstance(onPlaceSelectedOrCancelled)) 32 else 16) or
            (if (composer.changedInstance(requestLocationPermission)) 256 else 128) or 0x400
        val resolvedViewModel: PlaceSearchViewModel?
        if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            composer.startDefaults()
            val defaultsDirty: Int
            // When bit 1 of changed is set and composer.defaultsInvalid() is false, the defaults
            // group is skipped and the passed viewModel is kept. Otherwise a view-model is looked
            // up again from the current owner.
            if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd()
                defaultsDirty = dirty and 0x1c00.inv()
                resolvedViewModel = viewModel
            } else {
                composer.startReplaceGroup(-924953623)
                // Without a store owner in the composition this throws IllegalStateException, so
                // this branch needs the screen to run under one.
                val owner: StoreOwner = LocalOwner.current(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras: Extras = ListHelpers.creationExtras(owner)
                val scope: DependencyScope = ScopeLocals.currentScope(composer)
                val resolved: ViewModelBase = com.google.android.gms.internal.measurement.z1_2.H(PlaceSearchViewModel::class,
                    owner.viewModelStore, extras, scope)
                composer.end(false)
                resolvedViewModel = resolved as PlaceSearchViewModel
                defaultsDirty = dirty and 0x1c00.inv()
            }
            composer.endDefaults()
            // The coroutine scope is created on the first run, when the slot holds the empty
            // sentinel, and reused on later runs.
            var scopeSlot = composer.rememberedValue()
            val empty: EmptySlot = Slots.empty
            if (scopeSlot === empty) {
                scopeSlot = Effects.scopeFor(EmptyCoroutineContext, composer)
                composer.updateRememberedValue(scopeSlot)
            }
            val coroutineScope = scopeSlot as AsyncScope
            val resultsState: Value = com.google.android.gms.internal.measurement.I1_2.n(resolvedViewModel!!.results, composer)
            var focusSlot = composer.rememberedValue()
            if (focusSlot === empty) {
                focusSlot = FocusHandle()
                composer.updateRememberedValue(focusSlot)
            }
            val focusHandle = focusSlot as FocusHandle
            val base = BaseModifier.instance
            val columnModifier: UiModifier = LayoutModifiers.decorateColumn(base)
            val columnPolicy: ColumnPolicy = ColumnPolicies.create(Arrangements.top, Alignments.columnStart, composer, 0)
            val keyHash = composer.compoundKeyHash.hashCode()
            val locals: LocalsMap = composer.currentLocals()
            val materialized = Materializer.materialize(composer, columnModifier)
            val factory: NodeFactory = NodeSetters.constructor
            // Creates the column's layout node while inserting and reuses the existing node
            // otherwise. It then pushes measure policy, locals, key hash and modifier into it, and
            // composer.end(true) near the end of the block closes the node.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.applyValue(columnPolicy, NodeSetters.setMeasurePolicy, composer)
            RuntimeHelpers.applyValue(locals, NodeSetters.setLocals, composer)
            RuntimeHelpers.applyKeyHash(composer, keyHash, NodeSetters.setCompositeKeyHash)
            RuntimeHelpers.applyLocals(composer, NodeSetters.setResolvedLocals)
            RuntimeHelpers.applyValue(materialized, NodeSetters.setModifier, composer)
            // The query text lives in remembered mutable state that starts as an empty string. The
            // text field displays it, and onQueryChange is built around the same state object.
            var querySlot = composer.rememberedValue()
            if (querySlot === empty) {
                querySlot = RuntimeHelpers.mutableState("")
                composer.updateRememberedValue(querySlot)
            }
            val query: Value = querySlot as MutableValue
            val queryText = query.value as String
            val inputStyle: TextStyleSpec = (composer.consume(TypeScaleLocals.typeScale) as TypeScale).inputStyle
            val fieldDefaults = FieldDefaults.instance
            val paletteKey: LocalKey = PaletteLocals.palette
            val secondaryTextColor = (composer.consume(paletteKey) as Palette).secondaryTextColor
            val accentColor = (composer.consume(paletteKey) as Palette).accentColor
            val colors: FieldColors = FieldDefaults.colors(secondaryTextColor, (composer.consume(paletteKey) as Palette).fieldColor,
                (composer.consume(paletteKey) as Palette).fieldColor, accentColor, 0L, 0L, composer, 2147483342)
            val fieldModifier = FocusModifiers.attach(SizeModifiers.fillWidth(base, 1.0f), focusHandle)
            val viewModelChanged = composer.changedInstance(resolvedViewModel)
            val kindDirty = defaultsDirty and 0xe
            // onQueryChange is rebuilt when the view-model instance changed or kind carries the
            // changed flag (4 in the mask 0xe).
            val queryInvalid = viewModelChanged or (kindDirty == 4)
            var onQueryChange = composer.rememberedValue()
            if (queryInvalid || onQueryChange === empty) {
                onQueryChange = TripleCallback(resolvedViewModel, kind, query, 18)
                composer.updateRememberedValue(onQueryChange)
            }
            TextFields.textField(queryText, onQueryChange as Function1<Any?, Any?>, fieldModifier, false, inputStyle,
                ComposableLambdas.remember(-193020136, PlaceLabel(kind, 1), composer),
                ComposableLambdas.remember(-161383014, IconContent(4, onPlaceSelectedOrCancelled), composer),
                ComposableLambdas.remember(2001919195,
                    TrailingIconContent(6, coroutineScope, requestLocationPermission, resolvedViewModel, kind, onPlaceSelectedOrCancelled), composer),
                null, null, null, 0, 0, null, colors, composer, 907542528)
            val places = resultsState.value as List<*>?
            if (places == null) {
                // Each of the three result states opens its own replace group with a distinct key,
                // so switching between loading, empty and results swaps whole groups.
                composer.startReplaceGroup(2006894941)
                Helpers.showLoading(6, composer)
                composer.end(false)
            } else if (places.isEmpty()) {
                composer.startReplaceGroup(2006897457)
                Helpers.showEmpty(6, composer)
                composer.end(false)
            } else {
                composer.startReplaceGroup(2084338297)
                // The click callback also depends on onPlaceSelectedOrCancelled (32 in the mask
                // 0x70), so a change to the view-model, kind or that callback rebuilds it.
                val clickInvalid = composer.changedInstance(resolvedViewModel) or (kindDirty == 4) or ((defaultsDirty and 0x70) == 32)
                var onPlaceClick = composer.rememberedValue()
                if (clickInvalid || onPlaceClick === empty) {
                    onPlaceClick = TripleCallback(resolvedViewModel, kind, onPlaceSelectedOrCancelled, 19)
                    composer.updateRememberedValue(onPlaceClick)
                }
                placeResultsList(places, onPlaceClick as Function1<Any?, Any?>, composer, 6)
                composer.end(false)
            }
            // The effect object is created once. It is launched with the constant key Unit, so no
            // input of this screen changes its key between runs.
            var focusEffect = composer.rememberedValue()
            if (focusEffect === empty) {
                focusEffect = FocusEffect(focusHandle, null, 0)
                composer.updateRememberedValue(focusEffect)
            }
            Effects.launched(Unit, focusEffect as Function2<Any?, Any?, Any?>, composer)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
            resolvedViewModel = viewModel
        }
        // When the body ran, resolvedViewModel is the instance resolved above, so reruns through
        // PlacePickerRestart pass that instance back in. When skipped, it is the caller's
        // argument.
        val scope: RestartScope? = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = PlacePickerRestart(kind, onPlaceSelectedOrCancelled, requestLocationPermission, resolvedViewModel, changed, 5)
        }
    }

    /**
     * Box taking weight 1 in its parent, holding a padded lazy list of places with a footer string
     * drawn over it using footerAlign. The list content lambda is rebuilt when places changes or
     * onPlaceClick carries the changed flag (256 in the mask 0x380).
     */
    @JvmStatic
    fun placeResultsList(places: List<*>, onPlaceClick: Function1<*, *>, composer: ComposeRecorder, changed: Int) {
        composer.startRestartGroup(-240190243)
        val dirty = changed or (if (composer.changedInstance(places)) 32 else 16) or (if (composer.changedInstance(onPlaceClick)) 256 else 128)
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            val base = BaseModifier.instance
            val boxModifier = Weights.weighted(base, 1.0f)
            val boxPolicy: LayoutPolicy = BoxPolicies.create(Alignments.boxTopStart, false)
            val keyHash = composer.compoundKeyHash.hashCode()
            val locals: LocalsMap = composer.currentLocals()
            val materialized = Materializer.materialize(composer, boxModifier)
            val factory: NodeFactory = NodeSetters.constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.applyValue(boxPolicy, NodeSetters.setMeasurePolicy, composer)
            RuntimeHelpers.applyValue(locals, NodeSetters.setLocals, composer)
            RuntimeHelpers.applyKeyHash(composer, keyHash, NodeSetters.setCompositeKeyHash)
            RuntimeHelpers.applyLocals(composer, NodeSetters.setResolvedLocals)
            RuntimeHelpers.applyValue(materialized, NodeSetters.setModifier, composer)
            val listModifier = LayoutModifiers.paddingSides(SizeModifiers.fillWidth(base, 1.0f), 0.0f, 8, 0.0f, 32, 5)
            val contentInvalid = composer.changedInstance(places) or ((dirty and 0x380) == 256)
            var content = composer.rememberedValue()
            if (contentInvalid || content === Slots.empty) {
                content = ListContentLambda(15, places, onPlaceClick)
                composer.updateRememberedValue(content)
            }
            val listContent = content as Function1<Any?, Any?>
            ListHelpers.lazyList(listModifier, null, null, null, Alignments.listCenter, null, false, null, listContent, composer, 196614, 478)
            val footer = Strings.stringResource(StringKeys.listFooter.value as StringResource, composer)
            val footerStyle: TextStyleSpec = (composer.consume(TypeScaleLocals.typeScale) as TypeScale).footerStyle
            val footerColor = (composer.consume(PaletteLocals.palette) as Palette).secondaryTextColor
            val footerAlignment: BoxAlignment = Alignments.footerAlign
            Texts.text(footer, LayoutModifiers.paddingAll(BoxScopeImpl.instance.align(footerAlignment), 4), footerColor, 0L, null, 0L, null,
                0L, 0, false, 0, 0, footerStyle, composer, 0, 0, 131064)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope: RestartScope? = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = ComposableRestarter(places, changed, 29, onPlaceClick)
        }
    }

    /**
     * Composable that puts content on a draggable surface anchored at 0, minus the container width
     * and plus the container width, with a background surface drawn underneath while the offset is
     * not zero. Bits 0x40 and 0x80 of defaults mark swipeEnabled and contentEnabled as omitted,
     * and an omitted flag becomes true. The drag state's saver and initializer use a tween built
     * here with Animations.tween(250, 6, null).
     */
    @JvmStatic
    fun swipeableContainer(content: ComposableBlock, primaryBackground: Function2<*, *, *>?, secondaryBackground: Function2<*, *, *>?,
            onPrimaryAction: Function0<*>, onSecondaryAction: Function0<*>, modifier: UiModifier, swipeEnabled: Boolean,
            contentEnabled: Boolean, animationSpec: AnimationSpec?, composer: ComposeRecorder, changed: Int, defaults: Int) {
        var swipeEnabledValue = swipeEnabled
        composer.startRestartGroup(-1033070060)
        // If the caller already set a parameter's bits in changed, that parameter is not compared
        // again; otherwise it adds one of two flags depending on the composer's answer.
        var dirty = if ((changed and 0xc00) == 0) {
            (if (composer.changedInstance(onPrimaryAction)) 2048 else 1024) or changed
        } else {
            changed
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changedInstance(onSecondaryAction)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 131072 else 65536)
        }
        val swipeEnabledDefault = defaults and 0x40
        // An omitted swipeEnabled adds 0x180000 without comparing the value; an explicit one adds
        // 1048576 if changed and 524288 if not.
        var dirtyFlags = if (swipeEnabledDefault != 0) {
            dirty or 0x180000
        } else {
            dirty or (if (composer.changedBoolean(swipeEnabledValue)) 1048576 else 524288)
        }
        val contentEnabledDefault = defaults and 0x80
        if (contentEnabledDefault != 0) {
            dirtyFlags = dirtyFlags or 0xc00000
        } else if ((0xc00000 and changed) == 0) {
            dirtyFlags = dirtyFlags or (if (composer.changedBoolean(contentEnabled)) 8388608 else 4194304)
        }
        val finalDirty = dirtyFlags or 0x6000000
        val resolvedContentEnabled: Boolean
        val resolvedSpec: AnimationSpec?
        if (composer.shouldExecute(finalDirty and 1, (0x2492493 and finalDirty) != 38347922)) {
            if (swipeEnabledDefault != 0) {
                swipeEnabledValue = true
            }
            val contentEnabledValue = if (contentEnabledDefault != 0) true else contentEnabled
            val tween: TimedSpec = Animations.tween(250, 6, null)
            val boxPolicy: LayoutPolicy = BoxPolicies.create(Alignments.boxTopStart, false)
            val keyHash = composer.compoundKeyHash.hashCode()
            val locals: LocalsMap = composer.currentLocals()
            val materialized = Materializer.materialize(composer, modifier)
            val factory: NodeFactory = NodeSetters.constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.applyValue(boxPolicy, NodeSetters.setMeasurePolicy, composer)
            RuntimeHelpers.applyValue(locals, NodeSetters.setLocals, composer)
            RuntimeHelpers.applyKeyHash(composer, keyHash, NodeSetters.setCompositeKeyHash)
            RuntimeHelpers.applyLocals(composer, NodeSetters.setResolvedLocals)
            RuntimeHelpers.applyValue(materialized, NodeSetters.setModifier, composer)
            val defaultSide = SwipeSide.DEFAULT
            var confirmSlot = composer.rememberedValue()
            val empty: EmptySlot = Slots.empty
            if (confirmSlot === empty) {
                confirmSlot = ConfirmLambda(26)
                composer.updateRememberedValue(confirmSlot)
            }
            val confirmChange = confirmSlot as Function1<Any?, Any?>
            val noInputs = arrayOfNulls<Any>(0)
            val saveLambda = SaveLambda(24)
            val restoreLambda = RestoreLambda(20, tween, confirmChange)
            val saver = SaverPair(saveLambda, restoreLambda)
            val initInvalid = composer.changedInstance(tween) or composer.changed(confirmChange)
            var initSlot = composer.rememberedValue()
            if (initInvalid || initSlot === empty) {
                initSlot = StateInitializer(tween, confirmChange)
                composer.updateRememberedValue(initSlot)
            }
            // The drag state comes from Saveable.rememberSaved with no keys, the save/restore pair
            // and initSlot as its initializer. initSlot itself is rebuilt only when tween or
            // confirmChange changes.
            val dragState = Saveable.rememberSaved(noInputs, saver, initSlot as Function0<Any?>, composer, 0) as DragState
            var scopeSlot = composer.rememberedValue()
            if (scopeSlot === empty) {
                scopeSlot = Effects.scopeFor(EmptyCoroutineContext, composer)
                composer.updateRememberedValue(scopeSlot)
            }
            val coroutineScope = scopeSlot as AsyncScope
            var revealedSlot = composer.rememberedValue()
            if (revealedSlot === empty) {
                revealedSlot = RuntimeHelpers.mutableState(false)
                composer.updateRememberedValue(revealedSlot)
            }
            // revealed starts false and is handed to SwipeContent; its value decides which
            // background is shown below.
            val revealed = revealedSlot as MutableValue
            composer.startReplaceGroup(771939446)
            val density = composer.consume(PlatformLocals.density) as ScreenDensity
            // the container size packs the width in its high 32 bits
            val width = (((composer.consume(PlatformLocals.windowInfo) as WindowInfo) as WindowInfoImpl).containerSize() shr 32).toInt().toFloat()
            composer.end(false)
            // Anchors sit one full container width to each side. Example: width 1080 gives {0 to
            // DEFAULT, -1080 to LEFT, 1080 to RIGHT}.
            val anchors = mapOf(Pair(0.0f, defaultSide), Pair(-width, SwipeSide.LEFT), Pair(width, SwipeSide.RIGHT))
            val offset = (dragState.offset.value as Number).toFloat()
            var roundedOffset = 0
            // roundToInt throws IllegalArgumentException for NaN. The catch leaves roundedOffset
            // at 0, so a NaN offset is treated as undragged and no background is drawn.
            try {
                roundedOffset = offset.roundToInt()
            } catch (e: IllegalArgumentException) {
            }
            if (roundedOffset != 0) {
                composer.startReplaceGroup(-1839309754)
                val transparent = ColorValue.transparent
                // Picks primaryBackground when revealed is true and secondaryBackground when it is
                // false. If the matching background is null, content itself is drawn as the
                // background.
                val background: Function2<*, *, *> = if (primaryBackground != null && (revealed.value as Boolean)) primaryBackground
                else if (secondaryBackground != null && !(revealed.value as Boolean)) secondaryBackground else content
                Surfaces.surface(BoxScopeImpl.instance.matchParent(), null, transparent, 0L, 0.0f, 0.0f, null, background, composer, 384, 122)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1838886604)
                composer.end(false)
            }
            val transparent = ColorValue.transparent
            val fillModifier = SizeModifiers.fillWidth(BaseModifier.instance, 1.0f)
            val stateChanged = composer.changed(dragState)
            var offsetSlot = composer.rememberedValue()
            if (stateChanged || offsetSlot === empty) {
                // The offset callback captures both backgrounds and dragState. It is rebuilt when
                // the composer reports dragState changed.
                offsetSlot = TripleCallback(secondaryBackground, dragState, primaryBackground, 15)
                composer.updateRememberedValue(offsetSlot)
            }
            val offsetModifier = LayoutModifiers.offsetBy(fillModifier, offsetSlot as Function1<Any?, Any?>)
            val orientation = Axis.Vertical
            var thresholdSlot = composer.rememberedValue()
            if (thresholdSlot === empty) {
                thresholdSlot = ThresholdLambda(14)
                composer.updateRememberedValue(thresholdSlot)
            }
            val threshold = thresholdSlot as Function2<Any?, Any?, Any?>
            val unusedVelocity = Defaults.velocityThreshold
            val keys = anchors.keys
            // With two or more anchors the range spans max minus min; with the three anchors above
            // and width 1080 that is 1080 - (-1080) = 2160. A single anchor gives null.
            val range: AnchorRange? = if (keys.size <= 1) {
                null
            } else {
                val maxKey = keys.maxOrNull()!!
                val minKey = keys.minOrNull()!!
                AnchorRange(maxKey - minKey)
            }
            val velocity = Defaults.velocityThreshold
            val anchorsNode = AnchorsNode(anchors, dragState, range, threshold, velocity, swipeEnabledValue)
            Surfaces.surface(offsetModifier.then(NodeModifier(anchorsNode)), null, transparent, 0L, 0.0f, 0.0f, null,
                ComposableLambdas.remember(-1433649197,
                    SwipeContent(dragState, coroutineScope, contentEnabledValue, onPrimaryAction, onSecondaryAction, revealed, content), composer),
                composer, 12583296, 122)
            composer.end(true)
            resolvedSpec = tween
            resolvedContentEnabled = contentEnabledValue
        } else {
            composer.skipToGroupEnd()
            resolvedSpec = animationSpec
            resolvedContentEnabled = contentEnabled
        }
        // The restart block receives the resolved flags and spec. After a run, omitted booleans
        // are already true and the spec is the tween; after a skip, the caller's values pass
        // through unchanged.
        val scope: RestartScope? = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = SwipeRestart(content, primaryBackground, secondaryBackground, onPrimaryAction, onSecondaryAction, modifier,
                swipeEnabledValue, resolvedContentEnabled, resolvedSpec, changed, defaults)
        }
    }

    /**
     * Script function that evaluates its first two arguments as strings. An empty search string
     * prepends the replacement, so "abc" with "" and "x" gives "xabc". Otherwise it replaces every
     * literal occurrence or only the first, depending on replaceAll. Fewer than two arguments
     * throw IndexOutOfBoundsException.
     */
    @JvmStatic
    suspend fun replaceText(text: CharSequence, replaceAll: Boolean, evaluator: Evaluator, args: List<*>): Any {
        val oldValue = evaluator.evaluateString(args[0] as Expression) as String
        val newValue = evaluator.evaluateString(args[1] as Expression) as String
        if (oldValue.length == 0) {
            return newValue + text
        }
        if (replaceAll) {
            return text.toString().replace(oldValue, newValue)
        }
        return text.toString().replaceFirst(oldValue, newValue)
    }

    /**
     * start comes from the first argument; the second is optional, and NoValue counts as absent.
     * An end past the text is clamped to its length, so "hello" with 1 and 99 gives "ello". A null
     * end means the text's end. start is not clamped, so a negative start or one beyond the end
     * throws from subSequence.
     */
    @JvmStatic
    suspend fun substringOf(text: CharSequence, evaluator: Evaluator, args: List<*>): Any {
        val start = (evaluator.evaluateInt(args[0] as Expression) as Number).toInt()
        val second = args.getOrNull(1)
        val endArg = (if (second == NoValue) null else second) as Expression?
        if (endArg == null) {
            return text.subSequence(start, text.length).toString()
        }
        val end = evaluator.evaluateInt(endArg) as Number?
        val endIndex = if (end != null) minOf(end.toInt(), text.length) else text.length
        return text.subSequence(start, endIndex).toString()
    }

    /**
     * Finds the first aapt:attr child whose name attribute equals the element's own prefix for the
     * Android namespace, a colon and name. Example: with that namespace bound to android and name
     * fillColor, it matches name="android:fillColor". Returns null when no child matches.
     */
    @JvmStatic
    fun findInlineAttribute(element: XmlElement, name: String): XmlElement? {
        val holder = element as NodeHolder
        val prefix: String = (holder.node as Node).lookupPrefix(ANDROID_NAMESPACE)
        var found: Any? = null
        val children = sequence(ChildElements(element, null) as (suspend SequenceScope<XmlElement>.() -> Unit))
            .filter(NodeFilters.forAttr as (XmlElement) -> Boolean)
        for (candidate in children) {
            val candidateHolder = candidate as NodeHolder
            val namespaceURI: String = (candidateHolder.node as Node).namespaceURI
            if (namespaceURI != "http://schemas.android.com/aapt") {
                continue
            }
            val localName: String = (candidateHolder.node as Node).localName
            if (localName != "attr") {
                continue
            }
            val attribute: String = candidate.element.getAttribute("name")
            if (attribute == "$prefix:$name") {
                found = candidate
                break
            }
        }
        return found as XmlElement?
    }

    /**
     * Same result as arrayListOfElements: a new mutable ArrayList on every call, copying the
     * arguments.
     */
    @JvmStatic
    fun mutableListOfElements(vararg elements: Any?): ArrayList<Any?> {
        if (elements.size == 0) {
            return ArrayList()
        }
        return arrayListOf(*elements)
    }

    /**
     * Reads an attribute in the Android namespace and treats missing, empty or whitespace-only
     * values as absent. Returning null lets callers apply defaults with the elvis operator;
     * standard DOM reports a missing attribute as an empty string.
     */
    @JvmStatic
    fun androidAttribute(element: XmlElement, name: String): String? {
        val value: String = element.element.getAttributeNS(ANDROID_NAMESPACE, name)
        if (!value.isBlank()) {
            return value
        }
        return null
    }

    /**
     * Binary search over a list sorted ascending by natural order, where compareValues orders null
     * before any value. Returns the index of a match, or -(insertion point + 1) when the key is
     * absent. Example: searching [1, 3, 5] for 4 ends with low 2 and returns -3, while searching
     * it for 3 returns 1. With duplicates any matching index may come back.
     */
    @JvmStatic
    fun binarySearchComparable(list: ArrayList<*>, key: Comparable<*>?): Int {
        val size = list.size
        checkRange(list.size, size)
        var high = size - 1
        var low = 0
        while (low <= high) {
            // ushr halves the sum as an unsigned value, so the midpoint stays correct even when
            // low + high exceeds Int.MAX_VALUE.
            val mid = (low + high) ushr 1
            val comparison = compareValues(list[mid] as Comparable<Any>?, key as Comparable<Any>?)
            if (comparison < 0) {
                low = mid + 1
                continue
            }
            if (comparison <= 0) {
                return mid
            }
            high = mid - 1
        }
        low++
        return -low
    }

    /**
     * Same search and return convention as binarySearchComparable. comparison rates an element
     * against the target: negative means the element sorts before it and the search moves right,
     * and zero means a match. Its result must be a Number.
     */
    @JvmStatic
    fun binarySearchBy(list: List<*>, comparison: Function1<Any?, Any?>): Int {
        val size = list.size
        checkRange(list.size, size)
        var high = size - 1
        var low = 0
        while (low <= high) {
            val mid = (low + high) ushr 1
            val result = (comparison(list[mid]) as Number).toInt()
            if (result < 0) {
                low = mid + 1
                continue
            }
            if (result <= 0) {
                return mid
            }
            high = mid - 1
        }
        low++
        return -low
    }

    @JvmStatic
    fun buildCharTree(from: List<*>, length: Function1<Any?, Any?>, charAt: Function2<Any?, Any?, Any?>): CharTree {
        val iterator = from.iterator()
        var longest: Any?
        if (!iterator.hasNext()) {
            longest = null
        } else {
            longest = iterator.next()
            if (iterator.hasNext()) {
                var maxLength = length(longest) as Comparable<Any>
                do {
                    val candidate = iterator.next()
                    val candidateLength = length(candidate) as Comparable<Any>
                    if (maxLength.compareTo(candidateLength) < 0) {
                        longest = candidate
                        maxLength = candidateLength
                    }
                } while (iterator.hasNext())
            }
        }
        if (longest == null) {
            throw NoSuchElementException("Unable to build char tree from an empty list")
        }
        (length(longest) as Number).toInt()
        // Entries of length 0 are rejected, because fillCharTree calls charAt(entry, 0) on every
        // entry at the root.
        if (!from.isEmpty()) {
            for (entry in from) {
                if ((length(entry) as Number).toInt() == 0) {
                    throw IllegalArgumentException("There should be no empty entries")
                }
            }
        }
        val roots = ArrayList<Any?>()
        fillCharTree(roots, from, 0, length, charAt)
        roots.trimToSize()
        return CharTree(CharNode('\u0000', emptyList<Any?>(), roots))
    }

    /**
     * Only lists created by newListBuilder pass the cast; the built list is read-only.
     */
    @JvmStatic
    fun finishListBuilder(builder: MutableList<Any?>): List<Any?> = (builder as ListBuilder<Any?>).build()

    /**
     * Groups entries by their character at depth, keeping first-seen order through LinkedHashMap,
     * and adds one CharNode per character. A node holds the entries ending exactly at depth + 1
     * and recurses on the longer ones. Example: "at", "ax", "b" at depth 0 give node 'a' with
     * children 't' ["at"] and 'x' ["ax"], plus node 'b' holding ["b"].
     */
    @JvmStatic
    fun fillCharTree(nodes: ArrayList<Any?>, entries: List<*>, depth: Int, length: Function1<Any?, Any?>, charAt: Function2<Any?, Any?, Any?>) {
        val groups = LinkedHashMap<Char, MutableList<Any?>>()
        for (entry in entries) {
            val key = charAt(entry, depth) as Char
            groups.getOrPut(key) { ArrayList() }.add(entry)
        }
        for ((char, group) in groups) {
            val nextDepth = depth + 1
            val children = ArrayList<Any?>()
            val longer = ArrayList<Any?>()
            for (entry in group) {
                if ((length(entry) as Number).toInt() > nextDepth) {
                    longer.add(entry)
                }
            }
            fillCharTree(children, longer, nextDepth, length, charAt)
            children.trimToSize()
            val complete = ArrayList<Any?>()
            for (entry in group) {
                if ((length(entry) as Number).toInt() == nextDepth) {
                    complete.add(entry)
                }
            }
            // Every entry reaching a group is longer than depth, so each lands in exactly one of
            // complete or longer. charAt is never asked for a position beyond an entry's length.
            nodes.add(CharNode(char, complete, children))
        }
    }

    @JvmStatic
    fun newListBuilder(): MutableList<Any?> = ListBuilder<Any?>()

    /**
     * Compares the packed longs bit for bit. Two packed floats are equal only when their raw bits
     * match, so NaN halves with identical bits compare equal, while halves of 0f and -0f do not.
     */
    @JvmStatic
    fun packedEquals(first: Long, second: Long): Boolean = first == second

    /**
     * The cast accepts only AndroidContentTypes, which contentTypeOf produces; the hints come back
     * as a new array.
     */
    @JvmStatic
    fun contentTypeHints(contentType: ContentTypeSpec): Array<String> =
        ((contentType as AndroidContentTypes).hints as Collection<String>).toTypedArray()

    /**
     * On API 31 and later it delegates to EdgeEffectApi31; below that it always returns 0.
     */
    @JvmStatic
    fun getDistance(edgeEffect: EdgeEffect): Float {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.getDistance(edgeEffect)
        }
        return 0.0f
    }

    /**
     * Throws IllegalStateException if the future is not done yet. Otherwise it calls get, so a
     * failed future rethrows its exception. Interrupts during get are swallowed and retried, and
     * the thread's interrupt flag is restored before returning or rethrowing.
     */
    @JvmStatic
    fun ensureDone(future: PendingFuture) {
        if (!future.isDone) {
            throw IllegalStateException(com.google.android.gms.internal.measurement.z1_2.w("Future was expected to be done: %s", future))
        }
        var interrupted = false
        while (true) {
            try {
                future.get()
            } catch (e: InterruptedException) {
                interrupted = true
                continue
            } catch (e: Throwable) {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
                throw e
            }
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
            return
        }
    }

    /**
     * Builds the icon once on a 24 by 24 viewport as a single black-filled path: three bars on the
     * left, spanning y 6 to 8, 10 to 12 and 14 to 16, plus two closed shapes toward the lower
     * right. The result is cached in editNoteVector, and later calls return that instance.
     */
    @JvmStatic
    fun getEditNoteIcon(): VectorImage {
        val cached = editNoteVector
        if (cached != null) return cached
        val inferredName = "Filled.EditNote"
        val builder = ImageVectorBuilder(inferredName, 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val emptyClip = VectorDefaults.emptyPath
        val fill = SolidColorBrush(ColorValue.black)
        val pathName = PathBuilder(0)
        pathName.moveTo(3.0f, 10.0f)
        pathName.horizontalLineToRelative(11.0f)
        pathName.verticalLineToRelative(2.0f)
        pathName.horizontalLineTo(3.0f)
        pathName.verticalLineTo(10.0f)
        pathName.close()
        pathName.moveTo(3.0f, 8.0f)
        pathName.horizontalLineToRelative(11.0f)
        pathName.verticalLineTo(6.0f)
        pathName.horizontalLineTo(3.0f)
        pathName.verticalLineTo(8.0f)
        pathName.close()
        pathName.moveTo(3.0f, 16.0f)
        pathName.horizontalLineToRelative(7.0f)
        pathName.verticalLineToRelative(-2.0f)
        pathName.horizontalLineTo(3.0f)
        pathName.verticalLineTo(16.0f)
        pathName.close()
        pathName.moveTo(18.01f, 12.87f)
        pathName.lineToRelative(0.71f, -0.71f)
        pathName.curveToRelative(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f)
        pathName.lineToRelative(0.71f, 0.71f)
        pathName.curveToRelative(0.39f, 0.39f, 0.39f, 1.02f, 0.0f, 1.41f)
        pathName.lineToRelative(-0.71f, 0.71f)
        pathName.lineTo(18.01f, 12.87f)
        pathName.close()
        pathName.moveTo(17.3f, 13.58f)
        pathName.lineToRelative(-5.3f, 5.3f)
        pathName.verticalLineTo(21.0f)
        pathName.horizontalLineToRelative(2.12f)
        pathName.lineToRelative(5.3f, -5.3f)
        pathName.lineTo(17.3f, 13.58f)
        pathName.close()
        val pathData1 = pathName.nodes
        ImageVectorBuilder.addFilledPath(builder, pathData1, fill)
        return builder.build().also {
            editNoteVector = it
        }
    }

    /**
     * For an empty collection this yields 0..-1, an empty range.
     */
    @JvmStatic
    fun indicesOf(collection: Collection<*>): IntRange = IntRange(0, collection.size - 1)

    /**
     * Returns -1 for an empty list; gradientStops clamps that value with coerceAtLeast(1) before
     * dividing.
     */
    @JvmStatic
    fun lastIndex(list: List<*>): Int = list.size - 1

    /**
     * A null value adds nothing. Unlike appendParameter, the header value is appended without
     * encoding.
     */
    @JvmStatic
    fun appendHeader(builder: RequestBuilder, name: String, value: String?) {
        if (value != null) {
            builder.headers.append(name, value.toString())
        }
    }
}
