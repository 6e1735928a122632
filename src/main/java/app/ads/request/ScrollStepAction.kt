/*
 * Runs on each frame of one scroll step started by scrollToTarget and shares its mutable
 * references: accumulated distance, active flag, step counter and animation state. While the
 * target is not visible, it scrolls by the animation's new progress. It stops stepping when the
 * list consumes a different amount than asked, and cancels the animation past the threshold. From
 * the second step on, it jumps to within maxSteps items of the target. Overshoot ends stepping
 * with a direct scrollToItem, and reaching visibility throws LaunchBlock.
 */
package app.ads.request

import app.ads.request.ScrollAnimation
import app.animation.ScrollAnimationScope
import app.carousel.ListState
import app.lambdas.ListScrollScope
import app.lambdas.ScrollHandler
import kotlin.jvm.internal.Ref

class ScrollStepAction(
    val scrollState: ListScrollScope,
    val targetIndex: Int,
    val initialVelocity: Float,
    val accumulatedDistance: Ref.FloatRef,
    val isActive: Ref.BooleanRef,
    val isReverse: Boolean,
    val threshold: Float,
    val stepCounter: Ref.IntRef,
    val maxSteps: Int,
    val scrollIndex: Int,
    val decaySpec: Ref.ObjectRef<ScrollAnimation>,
) : Function1<ScrollAnimationScope, Unit> {
    override fun invoke(animation: ScrollAnimationScope) {
        val index = scrollState
        val carousel = scrollState.listState as ListState
        val index1 = targetIndex
        val atLimit = isAtLimit(scrollState = index, targetIndex = index1)
        val active = isActive
        val reverse = isReverse
        val offset = scrollIndex
        if ((atLimit).not()) {
            // Clamps the animation value at the step's end value, then subtracts what earlier
            // frames already scrolled; with a 250 step, values 120 then 300 scroll 120 then 130.
            val lastVelocity =
                if (initialVelocity > 0f) {
                    minOf((animation.valueState.value as Number).toFloat(), (initialVelocity))
                } else {
                    maxOf((animation.valueState.value as Number).toFloat(), (initialVelocity))
                }
            val availableVelocity = lastVelocity - accumulatedDistance.element
            val availableScrollDistance = (index.scroller as ScrollHandler).scrollBy(availableVelocity)
            val canStep =
                isAtLimit(scrollState = index, targetIndex = index1)
                    .not() && isOutOfBounds(isForward = reverse, scrollState = index, targetIndex = index1, targetOffset = offset).not()
            if (canStep) {
                // A scroll that consumed a different amount than requested clears the active flag,
                // ending the outer loop.
                if (availableVelocity != availableScrollDistance) {
                    animation.cancelAnimation()
                    active.element = false
                    return
                }
                accumulatedDistance.element = accumulatedDistance.element + availableVelocity
                val scrollStep = threshold
                // Cancels this step's animation once its value passes the threshold, so the outer
                // loop starts a fresh step.
                if (reverse) {
                    if ((animation.valueState.value as Number).toFloat() > scrollStep) {
                        animation.cancelAnimation()
                    }
                } else {
                    if ((animation.valueState.value as Number).toFloat() < -scrollStep) {
                        animation.cancelAnimation()
                    }
                }
                val stepCounter = stepCounter
                val maxSteps = maxSteps
                if (reverse) {
                    // From the second step on, a target more than maxSteps items beyond the last
                    // visible one triggers a jump; target 100, last visible 20 and maxSteps 3 jump
                    // to item 97.
                    if (stepCounter.element >= 2 && (index1 - scrollState.lastVisibleIndex()) > maxSteps) {
                        carousel.scrollToItem(index1 - maxSteps, 0, true)
                    }
                } else {
                    // Mirror case for backward scrolling: the jump lands maxSteps items after the
                    // target.
                    if (stepCounter.element >= 2 && (scrollState.firstVisibleIndex() - index1) > maxSteps) {
                        carousel.scrollToItem(index1 + maxSteps, 0, true)
                    }
                }
            }
        }
        val outOfBounds =
            isOutOfBounds(isForward = reverse, scrollState = index, targetIndex = index1, targetOffset = offset)
        // Overshoot stops stepping by placing the target directly at the offset.
        if (outOfBounds) {
            carousel.scrollToItem(index1, offset, true)
            active.element = false
            animation.cancelAnimation()
            return
        }
        val reached = isAtLimit(scrollState = index, targetIndex = index1)
        // Throwing escapes animateTo and the while loop, handing the remaining distance and
        // animation state to scrollToTarget's catch block.
        if (reached) {
            val delta = ListScrollScope.distanceTo(index, index1)
            throw LaunchBlock(delta, decaySpec.element)
        }
    }
}
