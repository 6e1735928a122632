/*
 * Packs many unrelated one-argument callbacks into one Function1 class. The constructor stores a
 * case number and two captured values, and invoke casts those values and its argument to the types
 * that case expects before running that case's body. The cases place measured children, style and
 * clip text links, remove handler callbacks, build map views, set up the dependency container,
 * track regex matches, insert database rows, close overlays, show messages, add sheet
 * accessibility actions, scroll, handle ads, draw, and navigate. Each caller must pair a case
 * number with values and an argument of matching types, because a mismatch only fails when the
 * cast runs.
 */
package app.ui.text

import adviews.AdContainerView
import analytics.Analytics
import android.content.Context
import android.view.ViewGroup
import androidlog.AndroidLogSink
import animation.AnimSpec
import animation.AnimatedValue
import annotations.AnnotationRestyler
import appmodules.AppModule
import appmodules.DataModule
import appmodules.DomainModule
import appmodules.LocalModule
import appmodules.RemoteModule
import appmodules.UiModule
import appmodules.WorkModule
import async.TaskScope
import callbacks.DisposeCallback
import callbacks.ModuleInitializer
import com.google.android.gms.ads.nativead.NativeAd
import com.syleren.BusApplication
import composition.ComposableBlock
import config.ConfigBuilder
import content.ContentLambda
import core.CoreModule
import definitions.DefinitionModule
import di.Container
import dispatch.HandlerDispatcher
import drawing.FillStyle
import drawing.PaintScope
import drawing.StrokeStyle
import drawnode.ContentPaintScope
import feature.FeatureModule
import graphics.ColorValue
import graphics.DrawPath
import graphics.LayerScope
import graphics.SolidFill
import graphics.ViewComponentCallbacks
import hosting.ComposeHostView
import interaction.InteractionHolder
import kotlin.Pair
import kotlin.jvm.internal.Ref
import kotlin.math.min
import layout.MeasuredItem
import layout.Placement
import lists.Lists
import logging.LogLevel
import logs.LogSink
import mapui.MapAttachListener
import mapui.MapViewLifecycleObserver
import mapui.MapViewTag
import maps.MapHostView
import navigation.RouteNavigation
import navigation.RouteNavigator
import overlay.OverlayHandle
import platform.PlatformModule
import records.ApiClientHolder
import records.ClientHolder
import records.ClientRef
import reminders.AlertDao
import reminders.DatabaseProvider
import reminders.PlaceDao
import reminders.ReminderDao
import richtext.LinkItem
import richtext.SpanRange
import richtext.TextLayout
import scoping.ScopeRegistry
import scroll.ScrollHandle
import semantics.ActionKeys
import semantics.LabeledAction
import semantics.NodeSemantics
import semantics.SemanticsSetters
import service.ServiceModule
import sheet.AnchoredSheetState
import sheet.ClickAction
import sheet.SheetAction
import sheet.SheetController
import sheet.SheetValue
import snackbar.MessageLauncher
import sqlite.DbConnection
import state.EffectScope
import state.MutableValue
import state.ReadableValue
import stops.StopCacheDao
import stops.StopDao
import stops.StopHistoryDao
import stops.StopRecord
import storage.StorageModule
import tasks.ResumeTask
import tokens.RadioTokens
import transit.RouteQuery
import units.Length
import units.PixelOffset
import widgets.ColorAnimatedNode
import widgets.MessageHostState
import widgets.RadioMetrics
import work.WorkRuntime
import workconfig.WorkSettings
import workconfig.WorkerFactoryChain
import workdi.InjectingWorkerFactory

/**
 * A [Function1] shared by several call sites; [caseIndex] selects which body runs.
 * Indexes without their own branch run the last (radio drawing) body.
 */
class MultiCaseFunction(
    @JvmField val caseIndex: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?
) : Function1<Any?, Any?> {

    /**
     * Builds case 2 with the span range as firstArg and the link state as secondArg; the scope
     * argument is not stored.
     */
    constructor(scope: LinkScope, range: SpanRange, linkState: LinkState) : this(2, range, linkState)

    /**
     * The argument order is swapped on storage: the list becomes firstArg and the owner becomes
     * secondArg, which matches the database-insert cases that read the list from firstArg.
     */
    constructor(owner: Any?, list: List<*>, caseIndex: Int) : this(caseIndex, list, owner)

    /**
     * Every case casts firstArg, secondArg and p1 to its own types, so a wrong pairing throws
     * ClassCastException here. Most cases return Unit. Cases 1, 6, 8, 20 and 23 return an object
     * or a string that the caller uses.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val semanticsList = firstArg as List<*>
                val keyMatcher = secondArg as LinkAwareMeasurePolicy
                val semanticsOwner = p1 as Placement
                // Only the items the measure call returns are placed; when it returns null,
                // nothing is placed.
                val matchingNodes = LinkMeasuring.measureLinks(semanticsList, keyMatcher.shouldMeasureLinks)

                matchingNodes?.forEach { node ->
                    val (semanticsNode, action) = node as Pair<MeasuredItem, Function0<Any?>?>
                    // Each item gets the offset its optional thunk packs; with no thunk it is
                    // placed at the packed value 0.
                    Placement.place(semanticsOwner, semanticsNode, if (action != null) (action.invoke() as PixelOffset).packed else 0L)
                }
                Unit
            }
            1 -> {
                val transformState = firstArg as MutableValue
                val stateHolder = secondArg as InteractionHolder
                // The effect scope is only type-checked; the returned callback captures just the
                // two state objects.
                p1 as EffectScope?
                DisposeCallback(4, transformState, stateHolder)
            }
            2 -> {
                // Merges the link's base, focused, hovered and pressed styles by the current interaction flags
                val range = firstArg as SpanRange
                val flags = (secondArg as LinkState).flags
                val scope = p1 as StyleAnnotatorScope
                val link = range.item as LinkItem
                val baseStyle = link.styles()?.style
                // Bit 1 of the flags selects the focused style, bit 2 the hovered style and bit 4
                // the pressed style. Each later style is merged onto the accumulated one only when
                // that accumulated style is non-null. If the base style is null and the focused
                // bit is clear, the hovered style (or null) is carried forward unmerged.
                var focusedStyle = if ((flags.intValue() and 1) != 0) link.styles()?.focusedStyle else null
                if (baseStyle != null) {
                    focusedStyle = baseStyle.merge(focusedStyle)
                }
                var hoveredStyle = if ((flags.intValue() and 2) != 0) link.styles()?.hoveredStyle else null
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.merge(hoveredStyle)
                }
                val pressedStyle = if ((4 and flags.intValue()) != 0) link.styles()?.pressedStyle else null
                // Example: flags 4 with no base, focused or hovered style gives just the pressed
                // style. With flags 6, the pressed style is merged onto the hovered one.
                val mergedStyle = if (hoveredStyle != null) hoveredStyle.merge(pressedStyle) else pressedStyle

                val replaced = Ref.BooleanRef()
                // The styled text is always rebuilt from initialText, not from the previous
                // styledText, so styles from an earlier interaction state do not pile up.
                scope.styledText = scope.initialText.mapAnnotations(AnnotationRestyler(replaced, range, mergedStyle, 5))
                Unit
            }
            3 -> {
                // Clips the layer to the path covering the link's text range
                val selectionData = firstArg as LinkScope
                val graphicsLayer = secondArg as SpanRange
                val measureScope = p1 as LayerScope

                val clipBounds = selectionData.text
                val lastTextLayout = selectionData.layoutState.value as TextLayout?
                val previousOffset = lastTextLayout?.input?.text

                // The clip is only built when the stored layout was produced for exactly the
                // scope's current text. A stale or missing layout leaves the layer unclipped.
                val finalClipBounds = if (clipBounds == previousOffset) {
                    val textLayout = selectionData.layoutState.value as TextLayout?
                    if (textLayout != null) {
                        val multiParagraph = textLayout.paragraphs
                        // A null result, meaning the range does not fit this layout, also leaves
                        // the layer unclipped.
                        val startCoordinates = LinkScope.rangeWithinLayout(graphicsLayer, textLayout)

                        if (startCoordinates != null) {
                            val startLine = startCoordinates.end
                            val endLine = startCoordinates.start
                            // The names are swapped against their values: endLine holds the range
                            // start and startLine holds the range end, so the path covers start
                            // until end.
                            val selectionRect = textLayout.pathForRange(endLine, startLine)
                            val startBounds = textLayout.boundingBox(endLine)
                            val endLineMinusOne = startLine - 1
                            // The box of the last character inside the range, at end minus 1, is
                            // compared with the first character's box to decide whether the range
                            // sits on one line.
                            val endBounds = textLayout.boundingBox(endLineMinusOne)

                            val horizontalOffset = multiParagraph.lineForOffset(endLine)
                            val verticalOffset = multiParagraph.lineForOffset(endLineMinusOne)

                            // On a single line, the path's x origin is the smaller left edge of
                            // its first and last characters. A range spanning several lines keeps
                            // x at 0, because its path reaches back to the line starts.
                            val lineOffset = if (horizontalOffset == verticalOffset) {
                                min(endBounds.left, startBounds.left)
                            } else 0.0f

                            val rectLeft = lineOffset.toRawBits().toLong()
                            val rectRight = startBounds.top.toRawBits().toLong() and 0xffffffffL
                            // Packs the x origin into the high 32 bits and the first character's
                            // top into the low 32 bits, as raw float bits. Example: left 12 and
                            // top 20 pack as the bits of 12f followed by the bits of 20f.
                            val rectOffsetBits = rectLeft shl 32 or rectRight
                            // Flips the sign of both packed coordinates
                            val rectTopBits = rectOffsetBits xor -9223372034707292160L

                            // The path is moved in place and then used as the clip shape.
                            selectionRect.translate(rectTopBits)
                            selectionRect
                        } else null
                    } else null
                } else null

                if (finalClipBounds != null) {
                    val shape = PathClipShape(finalClipBounds)
                    // The shape is set before clipping is enabled, so the layer clips to this path
                    // and not to a previous shape.
                    measureScope.applyShape(shape)
                    measureScope.applyClip(true)
                }
                Unit
            }
            4 -> {
                // Either list may be null, and a null list is skipped. The first list holds ready
                // offsets; the second holds optional thunks read at placement time.
                val actionList1 = firstArg as List<*>?
                val actionList2 = secondArg as List<*>?
                val semanticsOwner = p1 as Placement

                actionList1?.forEach { node ->
                    val (semanticsNode, actionResult) = node as Pair<MeasuredItem, PixelOffset>
                    // Items from the first list are all placed before any item from the second
                    // list.
                    Placement.place(semanticsOwner, semanticsNode, actionResult.packed)
                }

                actionList2?.forEach { node ->
                    val (semanticsNode, action) = node as Pair<MeasuredItem, Function0<Any?>?>
                    // Items whose thunk is null are placed at the packed value 0.
                    Placement.place(semanticsOwner, semanticsNode, if (action != null) (action.invoke() as PixelOffset).packed else 0L)
                }
                Unit
            }
            5 -> {
                val handler = firstArg as HandlerDispatcher
                val runnable = secondArg as ResumeTask
                // The throwable is ignored. Whether the work completed, failed or was cancelled
                // (null), the pending runnable is removed from the handler's queue.
                p1 as Throwable?
                handler.handler.removeCallbacks(runnable)
                Unit
            }
            6 -> {
                val webViewFactory = firstArg as Function2<Any?, Any?, Any?>
                val configResolver = secondArg as Function0<Any?>
                val context = p1 as Context

                // The factory receives the context and the resolved configuration. Its result must
                // be a MapHostView, or the cast fails before any callback is registered.
                val webView = webViewFactory(context, configResolver()) as MapHostView
                val callback = ViewComponentCallbacks(webView, 1)
                // The callbacks are registered on the passed context, not on the view's own
                // context.
                context.registerComponentCallbacks(callback)

                val lifecycleObserver = MapViewLifecycleObserver(webView)
                // The tag keeps the registered callback and the lifecycle observer on the view
                // itself, so they can be reached from the view later.
                webView.setTag(MapViewTag(callback, lifecycleObserver))
                // The attach listener receives the same observer instance that is stored in the
                // tag.
                webView.addOnAttachStateChangeListener(MapAttachListener(lifecycleObserver))
                webView
            }
            7 -> {
                val builder = firstArg as ContainerSetupHolder.Setup
                val androidContext = secondArg as BusApplication
                val element = p1 as DefinitionModule

                // Logger
                val level = LogLevel.INFO
                // The container must already exist on the builder; the logger is installed on it
                // before any module is loaded, so the init message below goes through that logger.
                val container = builder.container as Container
                val logger: LogSink = AndroidLogSink(0)
                logger.level = level
                container.logger = logger
                // The message is logged at INFO with the sink's level also set to INFO.
                if (level.compareTo(level) <= 0) {
                    (container.logger as LogSink).log(level, "[init] declare Android Context")
                }

                // Android context module
                val initializer = ModuleInitializer(androidContext, 1)
                val contextModule = DefinitionModule()
                initializer.invoke(contextModule)
                // The context module has to be loaded before the work runtime block, because that
                // block resolves Context from the root scope of this container.
                container.loadModules(Lists.of(contextModule), true)

                // Worker factory, only when no work runtime exists yet
                var runtime: WorkRuntime?
                synchronized(WorkRuntime.LOCK) {
                    // Both the current and the default runtime are read under the runtime's lock.
                    // A new runtime is only created when neither exists, so a second run of this
                    // setup does not initialize it again.
                    runtime = WorkRuntime.instance
                    if (runtime == null) {
                        // The fallback is read inside the same lock, so both reads see one
                        // consistent state.
                        runtime = WorkRuntime.defaultInstance
                    }
                }
                // The initialization itself happens outside the lock, after both reads found no
                // runtime.
                if (runtime == null) {
                    val factoryChain = WorkerFactoryChain()
                    // Workers are then created through the chain, with the injecting factory as
                    // its only entry.
                    factoryChain.factories.add(InjectingWorkerFactory())
                    val configBuilder = ConfigBuilder(19, false)
                    configBuilder.workerFactory = factoryChain
                    val settings = WorkSettings(configBuilder)
                    // The runtime gets the application context resolved from the container,
                    // together with the settings that carry the custom worker factory.
                    WorkRuntime.initialize(
                        (container.registry as ScopeRegistry).rootScope.get(Context::class, null, null) as Context,
                        settings
                    )
                }

                // The feature modules are registered only after logging, the context and the work
                // runtime are ready. They are registered in two calls, in the order listed.
                builder.modules(AppModule.module, CoreModule.module, FeatureModule.module, ServiceModule.module, StorageModule.module, PlatformModule.module, UiModule.module)
                builder.modules(DataModule.module, DomainModule.module, RemoteModule.module, WorkModule.module, LocalModule.module)
                Unit
            }
            8 -> {
                // An element of -1 means no match has been seen yet. After all matches, the first
                // IntRef holds the start of the first match and the second the end of the last
                // match, exclusive.
                val tagName = firstArg as Ref.IntRef
                val targetTag = secondArg as Ref.IntRef
                val matchResult = p1 as MatchResult

                if (tagName.element == -1) {
                    // Only the first match sets the start, because later matches find it no longer
                    // -1.
                    tagName.element = matchResult.range.first
                }
                // Every match overwrites the end. Example: matches spanning 2..4 and then 9..11
                // leave the start at 2 and the end at 12.
                targetTag.element = matchResult.range.last + 1

                ""
            }
            9 -> {
                val lastSock = secondArg as ClientHolder
                val fields = firstArg as List<*>
                val query = p1 as DbConnection

                // Inserts every element of the captured list through the holder's insert adapter
                // on the given connection. Cases 10 to 15 do the same with other holder types.
                lastSock.insertAdapter.insertAll(query, fields)
                Unit
            }
            10 -> {
                val lastSock = secondArg as ClientRef
                val fields = firstArg as List<*>
                val query = p1 as DbConnection

                lastSock.insertAdapter.insertAll(query, fields)
                Unit
            }
            11 -> {
                val lastSock = secondArg as ApiClientHolder
                val fields = firstArg as List<*>
                val query = p1 as DbConnection

                lastSock.insertAdapter.insertAll(query, fields)
                Unit
            }
            12 -> {
                val lastSock = secondArg as DatabaseProvider
                val fields = firstArg as List<*>
                val query = p1 as DbConnection

                lastSock.insertAdapter.insertAll(query, fields)
                Unit
            }
            13 -> {
                val lastSock = secondArg as ReminderDao
                val fields = firstArg as List<*>
                val query = p1 as DbConnection

                lastSock.insertAdapter.insertAll(query, fields)
                Unit
            }
            14 -> {
                val lastSock = secondArg as AlertDao
                val fields = firstArg as List<*>
                val query = p1 as DbConnection

                lastSock.insertAdapter.insertAll(query, fields)
                Unit
            }
            15 -> {
                val lastSock = secondArg as PlaceDao
                val fields = firstArg as List<*>
                val query = p1 as DbConnection

                lastSock.insertAdapter.insertAll(query, fields)
                Unit
            }
            16 -> {
                val function1 = firstArg as Function0<Any?>
                val function2 = secondArg as Function0<Any?>?
                val androidServiceHandler = p1 as OverlayHandle

                // The first function always runs, before the close check.
                function1()
                // Closes unless the optional check returns false
                val condition = if (function2 != null) function2.invoke() as Boolean else true
                if (condition) {
                    androidServiceHandler.close()
                }
                Unit
            }
            17 -> {
                val coroutineScope = firstArg as TaskScope
                val emissionState = secondArg as MessageHostState
                val lifecycleOwner = p1 as String

                // The argument string is the message; the nulls and 120 are passed through to the
                // launcher unchanged.
                MessageLauncher.show(coroutineScope, emissionState, lifecycleOwner, null, null, null, null, 120)
                Unit
            }
            18 -> {
                val scrollerState = firstArg as SheetController
                val lifecycleOwner = secondArg as TaskScope
                val partnerConfiguration = p1 as NodeSemantics

                val dragState = scrollerState.dragState
                // A hidden sheet gets no actions. Any other state gets dismiss, plus at most one
                // of expand or collapse.
                if (dragState.currentState.value != SheetValue.Hidden) {
                    val nodeRegistrationScope = SheetAction(scrollerState, lifecycleOwner, 0)
                    partnerConfiguration.put(ActionKeys.dismiss, LabeledAction(null, nodeRegistrationScope))

                    val currentValue = dragState.currentState.value
                    val halfExpanded = SheetValue.HalfExpanded
                    // A half-expanded sheet offers expand. Any other visible state offers collapse
                    // only if its anchors include a half-expanded position. Example: an expanded
                    // sheet with that anchor gets dismiss and collapse; without that anchor it
                    // gets dismiss alone.
                    if (currentValue == halfExpanded) {
                        val expandAction = SheetAction(scrollerState, lifecycleOwner, 1)
                        partnerConfiguration.put(ActionKeys.expand, LabeledAction(null, expandAction))
                    } else if (dragState.anchors().positions.containsKey(halfExpanded)) {
                        val collapseAction = SheetAction(scrollerState, lifecycleOwner, 2)
                        partnerConfiguration.put(ActionKeys.collapse, LabeledAction(null, collapseAction))
                    }
                }
                Unit
            }
            19 -> {
                val filePath = firstArg as String
                val actionListener = secondArg as Function0<*>?
                val partnerConfiguration = p1 as NodeSemantics

                // The captured string becomes the node's description, and the optional callback
                // becomes its click action.
                SemanticsSetters.setDescription(partnerConfiguration, filePath)
                val nodeRegistrationScope = ClickAction(0, actionListener)
                partnerConfiguration.put(ActionKeys.onClick, LabeledAction(null, nodeRegistrationScope))
                Unit
            }
            20 -> {
                val animatable = firstArg as AnimSpec
                val offsetChangeMap = secondArg as Function1<Any?, Any?>?

                AnchoredSheetState(p1, animatable, offsetChangeMap)
            }
            21 -> {
                val focusRequester = firstArg as ScrollHandle
                val cooldownTimer = secondArg as Ref.FloatRef
                val animationState = p1 as AnimatedValue

                // Scrolls by the change since the previous value
                focusRequester.scrollBy((animationState.currentValue() as Number).toFloat() - cooldownTimer.element)
                // The stored value is updated after scrolling, so the next call measures its
                // change from this value.
                cooldownTimer.element = (animationState.currentValue() as Number).toFloat()
                Unit
            }
            22 -> {
                val focusEvents: ReadableValue = firstArg as MutableValue
                val animationListener = secondArg as MutableValue
                val bounds = p1 as NativeAd

                // An ad arriving after disposal is destroyed instead of shown
                val isUpdateListener = focusEvents.value as Boolean
                if (!isUpdateListener) {
                    // Otherwise the ad is stored in the second state, replacing any ad held there
                    // before.
                    animationListener.value = bounds
                } else {
                    bounds.destroy()
                }
                Unit
            }
            23 -> {
                val layoutLoader = firstArg as AdContainerView
                val cache = secondArg as ComposableBlock
                p1 as Context

                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so both the container and the compose
                // view fill their parents.
                layoutLoader.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
                // The compose view is created from the container's own context; the context passed
                // as the argument is not used.
                val context = layoutLoader.getContext()
                val composeView = ComposeHostView(context)
                composeView.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
                val nodeRegistrationScope = ContentLambda(17, layoutLoader, cache)
                // The content lambda captures the container and the block, so the composed content
                // can reach both.
                composeView.setContent(ComposableBlock(nodeRegistrationScope, true, 1229992435))

                layoutLoader.addView(composeView)
                // Returns the same container it was given, now holding the compose view.
                layoutLoader
            }
            24 -> {
                val connection1 = firstArg as StopCacheDao
                val connection2 = secondArg as StopRecord
                val query = p1 as DbConnection

                // Inserts the single captured record through the insert adapter of the captured
                // DAO. Cases 25 and 26 do the same for two other DAOs.
                connection1.insertAdapter.insert(query, connection2)
                Unit
            }
            25 -> {
                val connection1 = firstArg as StopDao
                val connection2 = secondArg as StopRecord
                val query = p1 as DbConnection

                connection1.insertAdapter.insert(query, connection2)
                Unit
            }
            26 -> {
                val connection1 = firstArg as StopHistoryDao
                val connection2 = secondArg as StopRecord
                val query = p1 as DbConnection

                connection1.insertAdapter.insert(query, connection2)
                Unit
            }
            27 -> {
                val analytics = firstArg as Analytics
                val connection = secondArg as RouteNavigator
                val externalListener = p1 as RouteQuery

                // The event is logged before navigating, so it is recorded even if navigation
                // fails.
                Analytics.logEvent(analytics, "action_create_live_alert")
                // The stop code and bus number are placed into the route's query string as they
                // are, without encoding.
                RouteNavigation.navigate(connection, "reminders_route?busStopCodeParam=${externalListener.busStopCode}&busNumberParam=${externalListener.busNumber}")
                Unit
            }
            28 -> {
                val size = firstArg as DrawPath
                val properties = secondArg as ColorAnimatedNode
                val size1 = p1 as ContentPaintScope

                // The content is drawn first, so the path is painted on top of it.
                size1.drawContent()
                // The color animation must be set before drawing; if it is null, the !! throws.
                val animationState = properties.colorAnimation!!
                val textSize = animationState.currentValue() as ColorValue
                // The path is filled with the color's current animated value.
                PaintScope.drawPath(size1, size, SolidFill(textSize.packed), 0.0f, null, 60)
                Unit
            }
            else -> {
                // Ring, then the inner dot when its size is positive
                val state1 = firstArg as ReadableValue
                // The first state holds the color used for both the ring and the dot. The second
                // holds the dot's size.
                val state2 = secondArg as ReadableValue
                val drawScope = p1 as PaintScope

                val strokeWidth = drawScope.toPx(RadioMetrics.strokeWidth)
                val ringColor = (state1.value as ColorValue).packed
                val iconSize = RadioTokens.iconSize
                val divisor = 2f
                val ringRadius = drawScope.toPx(iconSize / divisor)
                val halfStroke = strokeWidth / divisor
                // The ring's radius is half the icon size minus half the stroke, so the stroke
                // stays inside the icon. Example: an icon of 20 px and a stroke of 2 px give
                // radius 9, with the stroke covering 8 to 10.
                PaintScope.drawCircle(drawScope, ringColor, ringRadius - halfStroke, 0L, StrokeStyle(strokeWidth, 0.0f, 0, 0, null, 30), 0, 108)

                // A dot size of zero or less skips the dot entirely.
                if (Length.compare((state2.value as Length).value, 0f) > 0) {
                    // The dot's radius is its size in pixels minus half the stroke.
                    PaintScope.drawCircle(drawScope, (state1.value as ColorValue).packed, drawScope.toPx((state2.value as Length).value) - halfStroke, 0L, FillStyle.INSTANCE, 0, 108)
                }
                Unit
            }
        }
    }
}
