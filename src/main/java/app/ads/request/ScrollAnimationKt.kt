/*
 * Scrolls a list to a target index with animation in two phases. While the target is not visible,
 * scrollToTarget animates repeated bounded steps. On each frame ScrollStepAction scrolls by the
 * animation's progress, and when it sees the target visible it throws LaunchBlock carrying the
 * remaining distance and the animation state. The catch block then animates exactly that distance
 * and snaps with scrollToItem. isAtLimit and isOutOfBounds are shared with ScrollStepAction to
 * test visibility and overshoot.
 */
package app.ads.request

import app.ads.request.ScrollAnimation
import app.animation.animateTo
import app.animation.copyScrollAnimation
import app.animation.createScrollAnimation
import app.carousel.ListState
import app.errors.Errors
import app.lambdas.ListScrollScope
import app.lambdas.SnapStepFunction
import app.units.ScreenDensity
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max

/**
 * Distances converted to pixels on each call: the largest step, the step value beyond which a
 * step's animation is cancelled, and the smallest step.
 */
const val TARGET_DISTANCE = 2500f
const val BOUND_DISTANCE = 1500f
const val MINIMUM_DISTANCE = 50f

// Scrolls toward the target in bounded steps; once the item is visible, settles exactly on it.
suspend fun scrollToTarget(scrollState: ListScrollScope, targetIndex: Int, maxSteps: Int, maxIterations: Int, density: ScreenDensity) {

    // A negative index is reported through Errors.illegalArgument before anything animates.
    if (!(targetIndex >= 0f)) {
        Errors.illegalArgument("Index should be non-negative")
    }

    // maxSteps is added to every measured distance and is used as the target offset for overshoot
    // checks and the final scrollToItem; maxIterations becomes the item-distance limit for jumps
    // in ScrollStepAction.
    try {
        val maxVelocity = density.toPixels(TARGET_DISTANCE)
        val flingThreshold = density.toPixels(BOUND_DISTANCE)
        val flingMinVelocity = density.toPixels(MINIMUM_DISTANCE)
        val isSteppingIncrementally = Ref.BooleanRef()
        isSteppingIncrementally.element = true
        val maxStepsThreshold = Ref.ObjectRef<ScrollAnimation>()
        // One state object is reused across steps; each step starts from a copy made with 0f, and
        // whether that copy's velocity is non-zero is passed as sequentialAnimation.
        maxStepsThreshold.element = createScrollAnimation(30, 0f)
        val isAtLimit =
            isAtLimit(scrollState = scrollState, targetIndex = targetIndex)
        // If the target is already visible, no stepping happens: throwing here reuses the catch
        // path that animates the exact remaining distance.
        if (isAtLimit) {
            val delta = ListScrollScope.distanceTo(scrollState, targetIndex)
            throw LaunchBlock(delta, maxStepsThreshold.element)
        }
        // True when the target lies after the first visible item, which makes step values
        // positive.
        val isReverse = (targetIndex) > scrollState.firstVisibleIndex()
        val steps = Ref.IntRef()
        steps.element = 1
        // Runs until the step callback clears the flag or the list is empty; each pass animates
        // one step to completion and increments steps, which ScrollStepAction reads to allow jumps
        // only from the second pass on.
        while (isSteppingIncrementally.element && (scrollState.listState as ListState).layoutInfo().totalItemsCount > 0) {
            val distance = ListScrollScope.distanceTo(scrollState, targetIndex) + maxSteps
            // Takes the remaining distance clamped between the minimum and maximum pixel distances
            // and gives it the direction's sign; with 100 px and 5000 px limits, a remaining 80
            // becomes 100 and 9000 becomes 5000.
            val targetValue = if (abs(distance) < maxVelocity) {
                val step = max(abs(distance.toFloat()), flingMinVelocity)
                if (isReverse) step else -step
            } else {
                if (isReverse) maxVelocity else -maxVelocity
            }
            maxStepsThreshold.element = copyScrollAnimation(maxStepsThreshold.element, 0f)

            val totalDeltaForStep = Ref.FloatRef()
            val previousValue = maxStepsThreshold.element

            val current = maxStepsThreshold.element
            val sequential = (current.converter.fromVector(current.velocityVector) as Number).toFloat() != 0f

            previousValue.animateTo(
                    targetValue,
                    sequentialAnimation = sequential,
                    block = ScrollStepAction(
                            scrollState = scrollState,
                            targetIndex = targetIndex,
                            initialVelocity = targetValue,
                            accumulatedDistance = totalDeltaForStep,
                            isActive = isSteppingIncrementally,
                            isReverse = isReverse,
                            threshold = flingThreshold,
                            stepCounter = steps,
                            maxSteps = maxIterations,
                            scrollIndex = maxSteps,
                            decaySpec = maxStepsThreshold
                    ),
            )
            steps.element++
        }
    } catch (bestMove: LaunchBlock) {
        // Final phase: animates exactly the remaining distance plus the offset, then scrollToItem
        // places the target at that offset so the list ends on it.
        val finalAnimation = copyScrollAnimation(bestMove.animation, 0f)
        val delta = (bestMove.deltaX + maxSteps).toFloat()
        val totalDeltaForStep = Ref.FloatRef()
        val isStartThreshold =
            (finalAnimation.converter.fromVector(finalAnimation.velocityVector) as Number).toFloat() != 0f
        finalAnimation.animateTo(
                delta,
                sequentialAnimation = isStartThreshold,
                block = SnapStepFunction(delta, totalDeltaForStep, scrollState, 1),
        )
        (scrollState.listState as ListState).scrollToItem(targetIndex, maxSteps, true)
    }
}

/**
 * Inclusive visible-range test; with items 4 to 9 visible, 4 and 9 count but 10 does not.
 */
fun isAtLimit(
    scrollState: ListScrollScope,
    targetIndex: Int
): Boolean {
    val firstVisible = scrollState.firstVisibleIndex()
    val x = targetIndex <= scrollState.lastVisibleIndex() && firstVisible <= targetIndex
    return x
}

/**
 * Overshoot test. Moving forward, the list is past the target when its first visible index exceeds
 * the target, or equals it with a scroll offset above targetOffset; moving backward, the
 * comparisons flip. Forward to item 5 at offset 0, a first visible item 5 at offset 12 is
 * overshoot.
 */
fun isOutOfBounds(
    isForward: Boolean,
    scrollState: ListScrollScope,
    targetIndex: Int,
    targetOffset: Int
): Boolean {
    val scrollStateType = scrollState.listState as ListState
    when (isForward) {
        true -> return scrollState.firstVisibleIndex() > targetIndex || (scrollState.firstVisibleIndex() == targetIndex && (scrollStateType.position.offsetState.intValue()) > targetOffset)
        false -> return scrollState.firstVisibleIndex() < targetIndex || (scrollState.firstVisibleIndex() == targetIndex && (scrollStateType.position.offsetState.intValue()) < targetOffset)
    }
}
