/*
 * Runs one of several small callbacks through a single Function1, choosing the body by caseId and
 * casting the four captured values and the argument to the types that body needs. Cases 0, 1 and 9
 * run once per AnimationFrame and cancel the frame when a limit or condition is hit. The else
 * branch drives a TransitionGroup from frame times. Case 3 sums measured sizes, case 4 starts a
 * text selection, case 5 reads a channel into a buffer, case 6 updates counters and sets in a
 * PreferencesStore, and cases 7 and 8 register list items. The secondary constructors fix caseId
 * and place their arguments in the slots that case casts.
 */
package app.lambdas

import android.os.Bundle
import app.actions.RouteAction
import app.ads.request.MeasureScope
import app.animation.AnimatedHolder
import app.animation.AnimationFrame
import app.animation.AnimationNode
import app.animation.AnimationRecord
import app.animation.AnimationRunner
import app.animation.TransitionGroup
import app.bus.screens.ItemList
import app.busstop.RouteStateHolder
import app.busstop.search.SearchScreenKt
import app.busstop.search.SearchState
import app.carousel.NativeAdCarouselState
import app.compose.screen.BackStackEntry
import app.compose.screen.NavBackStackEntryData
import app.core.BackStackHolder
import app.coroutines.CoroutineBuilders
import app.coroutines.TaskScope
import app.events.EventList
import app.favorites.FavoriteLambda
import app.favorites.ui.ListItemContent
import app.http.RequestInfo
import app.io.ResponseChannel
import app.items.ListItemLambda
import app.keys.PreferenceKeys
import app.lists.ListLambda
import app.plugins.Defaults
import app.prefs.MessageRef
import app.prefs.PreferencesStore
import app.ui.lazy.EventHandler
import app.ui.lazy.GridScope
import app.ui.lazy.LazyLayoutParams
import app.ui.selection.Selection
import app.ui.selection.SelectionConfig
import app.ui.selection.SelectionHolder
import app.ui.selection.SelectionRef
import app.ui.text.ContentMarker
import app.ui.text.TextPlaceholder
import app.ui.theme.ComposeTheme
import app.util.PrefsExt
import app.util3.KeyFactory
import compose.MutableStateHolder
import compose.StateHolderRef
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Each capture slot means something different per caseId; a caller that fills the slots in the
 * wrong order only finds out through a ClassCastException when invoke runs.
 */
class ComposeBlockLambda(
    @JvmField val capture0: Any?,
    @JvmField val capture1: Any?,
    @JvmField val capture2: Any?,
    @JvmField val capture3: Any?,
    @JvmField val caseId: Int
) : Function1<Any?, Any?> {

    /**
     * Builds case 3: the Int argument is dropped, and the list, counter, item list and layout
     * params fill slots 0 to 3 in the order case 3 casts them.
     */
    constructor(
        list: ArrayList<Int>?,
        ref: Ref.IntRef,
        list1: List<*>,
        ignored: Int,
        params: LazyLayoutParams
    ) : this(list, ref, list1, params, 3)

    /**
     * Builds case 0: slot 0 gets the ref holding the previous value, slot 1 the ref that receives
     * each frame's velocity, and the curve goes to slot 2 although it is the second parameter
     * here.
     */
    constructor(
        ref: Ref.FloatRef,
        curve: DecayCurve,
        ref1: Ref.FloatRef,
        owner: Seconds
    ) : this(ref, ref1, curve, owner, 0)

    /**
     * Builds the else branch with caseId 10; the float ref moves to slot 0 ahead of the holder and
     * group.
     */
    constructor(
        holder: MutableStateHolder,
        group: TransitionGroup,
        ref: Ref.FloatRef,
        scope: TaskScope
    ) : this(ref, holder, group, scope, 10)

    /**
     * The casts are unchecked, so every caller must match its case's slot layout. Most cases
     * return Unit; case 4 returns a ContentMarker and case 6 returns null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any?): Any? {
        when (caseId) {
            // Decay step: the delta is the frame's value minus the stored previous value, and the
            // curve's consume reports how much of it was taken. If the two differ by more than 0.5
            // the frame is cancelled. Example: previous 10, value 14, delta 4; if consume returns
            // 3, the gap of 1 stops the animation.
            0 -> {
                val caller = capture0 as Ref.FloatRef
                val springSpec = capture2 as DecayCurve
                val outBuffer = capture1 as Ref.FloatRef
                val lambda = param as AnimationFrame
                val computedVal = (lambda.valueState.value as Number).toFloat() - caller.element
                val diff = springSpec.consume(
                    computedVal
                )
                // The previous value is updated before the check, so the next frame measures only
                // its own movement.
                caller.element = (lambda.valueState.value as Number).toFloat()
                val result = (lambda.converter.fromVector.invoke(lambda.velocity) as Number).toFloat()
                // The velocity is written before the cancel check, so the ref holds the last
                // frame's velocity even when this frame ends the animation.
                outBuffer.element = result
                if (abs(computedVal - diff) > 0.5f)
                    lambda.cancel()
                return Unit
            }
            // Like case 0, but a near-zero delta is skipped, and otherwise consumeDelta must use
            // up the whole delta or the frame is cancelled before the tracked value moves.
            // Example: tracked 5, value 8, delta 3; if all 3 is consumed, the tracked value
            // becomes 8.
            1 -> {
                val floatHolder = capture0 as Ref.FloatRef
                val decayWithTarget = capture1 as DecayWithTarget
                val anyRef = capture2 as DecayTarget
                val condition = capture3 as SwitchLambda
                val lambda = param as AnimationFrame
                val floatValue = (lambda.valueState.value as Number).toFloat() - floatHolder.element
                if (!ThresholdUtils.isNearZero(floatValue)) {
                    val thresholdValue = decayWithTarget.consumeDelta(anyRef, floatValue)
                    if (!ThresholdUtils.isNearZero(
                            floatValue - thresholdValue
                        )
                    ) {
                        lambda.cancel()

                        return Unit
                    }
                    floatHolder.element += floatValue
                }
                // The condition runs even when the delta was skipped as near zero, so it can still
                // end the animation on a frame that did not move.
                val holder = condition.invoke(floatHolder.element) as Boolean
                if (holder)
                    lambda.cancel()
                return Unit
            }
            2 -> {
                val boolRef = capture0 as Ref.BooleanRef
                val groupBundleSaver = capture1 as BackStackHolder
                val backStackEntryData = capture2 as NavBackStackEntryData
                val childBundle = capture3 as Bundle
                val lambda = param as BackStackEntry
                // The flag is set before pushEntry, so it reads true even if the push throws.
                boolRef.element = true
                groupBundleSaver.pushEntry(backStackEntryData, childBundle, lambda, emptyList<Any>())
                return Unit
            }
            // Sums every measured item's size along the main axis, appends the sum to the optional
            // list and advances the shared counter.
            3 -> {
                val arrayList = capture0 as MutableList<Int>?
                val intRef = capture1 as Ref.IntRef
                val list = capture2 as List<*>
                val lazyLayoutParams = capture3 as LazyLayoutParams
                val measureScope = param as MeasureScope
                // With no measured result the count is zero, the loop is skipped, and a zero is
                // still appended.
                val count = measureScope.measured?.count() ?: 0
                var accumulated = 0

                for (index in 0 until count) {
                    // each entry packs two 32-bit sizes; pick the half for the current orientation
                    val rawDimension = if (lazyLayoutParams.orientation == LayoutOrientation.Vertical) {
                        (measureScope.measured?.sizeAt(index) ?: 0L) and 0xffffffffL
                    } else {
                        (measureScope.measured?.sizeAt(index) ?: 0L) shr 32
                    }
                    // For an entry of (100 shl 32) or 200, a vertical layout adds 200 and a
                    // horizontal one adds 100.
                    val dimension = rawDimension.toInt()
                    accumulated += dimension
                }

                // A null list only skips storing the total; the counter is still advanced.
                arrayList?.add(accumulated)

                // The counter moves only while it differs from list.size, so a counter starting at
                // or below the list size stops there.
                if (intRef.element != list.size) {
                    intRef.element++
                }
                return Unit
            }
            // Only an active placeholder starts a selection; a ContentMarker is returned either
            // way.
            4 -> {
                val textHolder = capture0 as TextPlaceholder
                val selectionHolder = capture1 as SelectionHolder
                val selection2 = capture2 as Selection
                val modifier2 = capture3 as SelectionConfig
                if (textHolder.isActive()) {
                    val selectionInfo = textHolder.info
                    val selectionRef = textHolder.selectionState
                    val backgroundColor = textHolder.colorState
                    // The ref is handed to the EventHandler empty and filled only after the
                    // SelectionRef exists, so the handler sees it once start has returned.
                    val ref = Ref.ObjectRef<Any?>()
                    val lazyEventHandler = EventHandler(selectionInfo, selectionRef, ref, 6)
                    val selectionRange = selectionHolder.range
                    selectionRange.start(selection2, modifier2, lazyEventHandler, backgroundColor)
                    val activatableRef = SelectionRef(selectionHolder, selectionRange)
                    // The same SelectionRef is stored in the holder's current slot, the handler's
                    // ref and the placeholder, so all three point at one selection.
                    selectionHolder.current.set(activatableRef)
                    ref.element = activatableRef
                    textHolder.activeSelection = activatableRef
                }
                return ContentMarker()
            }
            // Reads from the channel into the given buffer and stores the count in the shared int
            // ref; under ReadableByteChannel rules, -1 at end of stream is stored like any other
            // count.
            5 -> {
                val resultRef = capture0 as Ref.IntRef
                val responseChannel: ReadableByteChannel = capture1 as ResponseChannel
                val requestHelper = capture2 as RequestInfo
                val status = capture3 as CoroutineContext
                val lambda = param as ByteBuffer
                val readCount: Int
                try {
                    readCount = responseChannel.read(lambda)
                } catch (exception: Throwable) {
                    var parseError = exception
                    // a cancelled job reports its own cause instead of the read failure
                    val runningJob = runCatching {
                        // runCatching keeps a failure while looking up the job from hiding the
                        // original read error.
                        CoroutineBuilders.jobOf(status).cancellationException()
                    }
                    val errorCandidate = runningJob.getOrNull() as CancellationException?
                    if (errorCandidate != null) {
                        parseError = errorCandidate
                    }
                    // A cancellation replaces the read error, so a timeout is wrapped with the
                    // request info only when the job was not cancelled; anything else is rethrown
                    // unchanged.
                    throw if (parseError is SocketTimeoutException) {
                        Defaults.wrapTimeout(requestHelper, parseError)
                    } else {
                        parseError
                    }
                }
                // Set only after a successful read; on failure the ref keeps its old value.
                resultRef.element = readCount
                return Unit
            }
            // If the provider equals the stored last provider, an entry with a name other than
            // configOwner is removed and the provider is added to the appliedOwner set. Otherwise
            // the provider is added to that set, the count is raised and the provider is stored as
            // last; when the count is one step from 30, the smallest string across all set-valued
            // preferences is removed first.
            6 -> {
                val owner = capture0 as RouteStateHolder
                val provider = capture1 as String
                val configOwner = capture2 as String
                val appliedOwner = capture3 as MessageRef
                val lifecycleOwner = param as PreferencesStore
                val defaultCount = 0L
                if ((PrefsExt.getOrDefault(lifecycleOwner, RouteStateHolder.LAST_KEY, "") as String) == provider) {
                    val existingEntry = owner.findEntry(lifecycleOwner, provider)
                    if (existingEntry != null && existingEntry.name != configOwner) {
                        // Both branches that rewrite sets lock on the same holder, so one
                        // read-copy-write of a set does not interleave with the other.
                        synchronized(owner) {
                            owner.removeEntry(lifecycleOwner, provider)
                            val storedSet = PrefsExt.getOrDefault(
                                lifecycleOwner, appliedOwner, HashSet<String>()
                            ) as Collection<String>
                            // The stored set is copied before the add, so the value read from the
                            // store is not changed in place.
                            val setObj = HashSet(storedSet)
                            setObj.add(provider)
                            lifecycleOwner.putSet(appliedOwner, setObj)
                        }
                    }
                } else {
                    val prefKey = RouteStateHolder.COUNT_KEY
                    var currentTimestamp = PrefsExt.getOrDefault(
                        lifecycleOwner, prefKey, defaultCount
                    ) as Long
                    // Example: a stored count of 29 gives 30, so one entry is trimmed, the count
                    // is written as 28, and the increment below brings it back to 29.
                    if (currentTimestamp + 1L == 30L) {
                        synchronized(owner) {
                            // The count is read again while holding the lock, so the decrement
                            // starts from the value seen under it.
                            val prevValue = PrefsExt.getOrDefault(
                                lifecycleOwner, prefKey, defaultCount
                            ) as Long
                            var candidateKeyName = ""
                            var candidateSet: Set<String> = HashSet()
                            var candidateKey: String? = null
                            // drop the smallest stored entry across all set-valued preferences
                            for (entry in (lifecycleOwner.asMap() as Map<*, *>).entries) {
                                if (entry.value is Set<*>) {
                                    val entryValueSet = entry.value as Set<String>
                                    for (entrySetCandidate in entryValueSet) {
                                        // A string replaces the candidate only when it sorts
                                        // strictly before it, so an equal string found later does
                                        // not replace it.
                                        if (candidateKey != null && candidateKey.compareTo(entrySetCandidate) <= 0) {
                                            continue
                                        }
                                        candidateKeyName = (entry.key as MessageRef).name
                                        candidateKey = entrySetCandidate
                                        candidateSet = entryValueSet
                                    }
                                }
                            }

                            val copiedSet = HashSet<String?>(candidateSet)
                            // If no set-valued preference holds a string, the candidate stays null
                            // and this remove changes nothing.
                            copiedSet.remove(candidateKey)
                            val refObj = PreferenceKeys.stringSetKey(candidateKeyName)
                            lifecycleOwner.putSet(refObj, copiedSet)
                            // One below the re-read value, so the trim offsets the increment that
                            // follows.
                            currentTimestamp = prevValue - 1L
                            lifecycleOwner.put(RouteStateHolder.COUNT_KEY, currentTimestamp)
                        }
                    }
                    // Read after the trim, so it reflects a string removed from this same key.
                    val appearedSet = PrefsExt.getOrDefault(
                        lifecycleOwner, appliedOwner, HashSet<String>()
                    ) as Collection<String>
                    val mutableSet = HashSet(appearedSet)
                    mutableSet.add(provider)
                    lifecycleOwner.putSet(appliedOwner, mutableSet)
                    val nextAppearCount = currentTimestamp + 1L
                    lifecycleOwner.put(RouteStateHolder.COUNT_KEY, nextAppearCount)
                    lifecycleOwner.put(RouteStateHolder.LAST_KEY, provider)
                }
                return null
            }
            // Adds grid items in a fixed order: a header block when header items exist, then
            // routes, errors and paths. Each non-empty section gets a title item and then one item
            // per element; empty sections add nothing.
            7 -> {
                val group = capture0 as SearchState
                val range = capture1 as Function1<*, *>
                val rangeLambda = capture2 as Function1<*, *>
                val shareHandlerMaybe = capture3 as Function1<*, *>
                val scope = param as GridScope

                val scopeState2 = group.sections
                val scopeType2 = scopeState2.header
                val scopeRoute2 = scopeState2.routeItems

                if (!scopeType2.items.isEmpty()) {
                    val closureKeys = ItemList(1)
                    val sortKeys = SearchScreenKt.headerTitle
                    val closureTargets = 5
                    GridScope.addItem(scope, closureKeys, sortKeys, closureTargets)

                    val favoriteKey = ItemList(2)
                    // The header content captures the search state and the first callback; the
                    // other sections share the second and third callbacks.
                    val favoriteHandler = FavoriteLambda(group, range, 13)
                    val favoriteLambda = ComposeTheme(favoriteHandler, true, 901499508)

                    GridScope.addItem(scope, favoriteKey, favoriteLambda, closureTargets)
                }

                val scopePath = scopeState2.pathItems
                val scopeError = scopeState2.errorItems
                if (!scopeRoute2.isEmpty()) {
                    val title = SearchScreenKt.routesTitle
                    val index = ItemList(3)
                    GridScope.addItem(scope, index, title, 5)

                    val sizeRoute = scopeRoute2.size
                    val labelComposable = EventList(14, scopeRoute2)
                    val itemComposable = ListLambda(
                        scopeRoute2,
                        rangeLambda,
                        shareHandlerMaybe,
                        3
                    )
                    val routeComposable = ComposeTheme(
                        itemComposable,
                        true,
                        -1117249557
                    )

                    // The count and the content come from the same list read once from the section
                    // state, so their sizes agree.
                    scope.addItems(sizeRoute, labelComposable, routeComposable)
                }

                if (!scopeError.isEmpty()) {
                    val title = SearchScreenKt.errorsTitle
                    val index = ItemList(4)
                    GridScope.addItem(scope, index, title, 5)

                    val sizeError = scopeError.size
                    val labelComposable = EventList(15, scopeError)
                    // Errors use ListLambda with tag 2 where routes use 3, and paths use
                    // ListItemLambda with tag 1.
                    val itemComposable = ListLambda(
                        scopeError,
                        rangeLambda,
                        shareHandlerMaybe,
                        2
                    )
                    val errorComposable = ComposeTheme(
                        itemComposable,
                        true,
                        -1117249557
                    )

                    scope.addItems(sizeError, labelComposable, errorComposable)
                }

                if (!scopePath.isEmpty()) {
                    val title = SearchScreenKt.pathsTitle
                    val index = ItemList(5)
                    GridScope.addItem(scope, index, title, 5)

                    val sizePath = scopePath.size
                    val labelComposable = KeyFactory(scopePath, 7)
                    val itemComposable = ListItemLambda(
                        scopePath,
                        rangeLambda,
                        shareHandlerMaybe,
                        1
                    )
                    val pathComposable = ComposeTheme(
                        itemComposable,
                        true,
                        -1117249557
                    )

                    scope.addItems(sizePath, labelComposable, pathComposable)
                }
                return Unit
            }
            // Adds one carousel item per list element, then a single footer item whose RouteAction
            // wraps onSelect.
            8 -> {
                val postCount = capture0 as List<*>
                val searchUrlBuilder = capture1 as Function2<*, *, *>
                val searchHandler = capture2 as Function1<*, *>
                val onSelect = capture3 as Function0<*>
                val uiLifecycle = param as NativeAdCarouselState
                val convertedListSize = postCount.size

                val d = EventList(19, postCount)
                val d2 = null
                val z = true
                val requestText = ListItemContent(postCount, postCount, searchUrlBuilder, searchHandler, 1)
                val composableContentViewModel = ComposeTheme(requestText, z, 802480018)

                // The count comes from the same list given to EventList and ListItemContent, so
                // they agree.
                uiLifecycle.addItems(convertedListSize, d2, d, composableContentViewModel)

                val onRetry = onSelect
                val onErrorClick = RouteAction(2, onRetry)
                val onFooterClick = ComposeTheme(onErrorClick, true, -1710289987)

                NativeAdCarouselState.addItem(uiLifecycle, onFooterClick, 3)
                return Unit
            }
            // Copies the frame into the holder's state, then clamps the frame value. If clamp
            // changes it, the holder state and the record both get the clamped value, the listener
            // runs, the frame is cancelled and the finished flag is set. Otherwise only the
            // listener runs.
            9 -> {
                val param0 = capture0 as AnimatedHolder
                val newStateAnimatable = capture1 as AnimationRecord
                val endListener = capture2 as Function1<Any?, Any?>?
                val finishedFlag = capture3 as Ref.BooleanRef
                val lambda = param as AnimationFrame

                AnimationRunner.updateState(lambda, param0.state)

                val calculatedInc = lambda.valueState
                val calculatedIntReplacement = AnimatedHolder.clamp(
                    param0,
                    calculatedInc.value
                )

                if (calculatedIntReplacement != calculatedInc.value) {
                    param0.state.valueState.value = calculatedIntReplacement
                    newStateAnimatable.valueState.value = calculatedIntReplacement
                    if (endListener != null) {
                        // The listener runs before cancel, so it already sees the clamped value.
                        endListener.invoke(param0)
                    }
                    lambda.cancel()
                    finishedFlag.element = true
                } else if (endListener != null) {
                    endListener.invoke(param0)
                }
                return Unit
            }
            else -> {
                val zeroCounter = capture0 as Ref.FloatRef
                val endListener = capture1 as MutableStateHolder
                val group = capture2 as TransitionGroup
                val lambda = capture3 as TaskScope
                val frameTime = param as Long

                val stateRef = endListener.value as StateHolderRef?
                val timeToUse = if (stateRef != null) (stateRef.value as Number).toLong() else frameTime

                val animationSpec = group.startTime
                val delegateArray = group.nodes

                // Long.MIN_VALUE marks a group with no start time. Comparing the stored scale also
                // restarts timing when the context's duration scale changes mid-run.
                if (animationSpec == Long.MIN_VALUE || zeroCounter.element != AnimationRunner.durationScale(lambda.context())) {
                    group.startTime = frameTime
                    val elementCount = delegateArray.content
                    val size = delegateArray.size
                    var index = 0

                    // Each node is flagged so it picks a fresh start offset on its next sample.
                    while (index < size) {
                        (elementCount[index] as AnimationNode).restart = true
                        index += 1
                    }

                    val legacy2 = AnimationRunner.durationScale(lambda.context())
                    // The scale is stored so that later frames restart only if it changes again.
                    zeroCounter.element = legacy2
                }

                val isZeroCounter = zeroCounter.element
                val condition = isZeroCounter == 0f
                if (condition) {
                    // a zero duration scale jumps every node straight to its target
                    val relatedElements = delegateArray.content
                    val relatedCount = delegateArray.size
                    var relatedIndex = 0

                    while (relatedIndex < relatedCount) {
                        val relatedNode = relatedElements[relatedIndex] as AnimationNode
                        val targetValue = relatedNode.animation.targetValue
                        relatedNode.valueState.value = targetValue
                        relatedNode.restart = true
                        relatedIndex += 1
                    }
                } else {
                    val computedPlayTime = timeToUse - group.startTime
                    // Dividing by the scale stretches time: with scale 2, 1000 elapsed becomes
                    // play time 500.
                    val playTime = (computedPlayTime / isZeroCounter).toLong()
                    val animations = delegateArray.content
                    val animationCount = delegateArray.size
                    var animationIndex = 0
                    var allFinished = true

                    while (animationIndex < animationCount) {
                        val animationNode = animations[animationIndex] as AnimationNode
                        if (!animationNode.finished) {
                            animationNode.holder.active.value = false
                            if (animationNode.restart) {
                                animationNode.restart = false
                                // A restarting node's offset is the current play time, so its
                                // adjusted time begins at 0.
                                animationNode.startOffset = playTime
                            }
                            val adjustedPlayTime = playTime - animationNode.startOffset
                            val nextValue = animationNode.animation.valueAt(adjustedPlayTime)
                            animationNode.valueState.value = nextValue
                            animationNode.finished = animationNode.animation.isFinishedAt(adjustedPlayTime)
                        }
                        // A node that finished on an earlier frame still counts as finished, so
                        // running turns false only when every node reports finished.
                        if (!animationNode.finished) allFinished = false
                        animationIndex += 1
                    }

                    group.running.value = !allFinished
                }
                return Unit
            }
        }
    }
}
