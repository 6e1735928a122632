/*
 * Waits 300 ms, then computes, for each axis, an offset that brings the ZoomModifier's scale rect
 * back in line with its target rect. It then animates the offset there and feeds each frame to
 * updateOffset while this coroutine's job is active. All inputs are read once, before the
 * animation starts. centerJob is cleared only when it still holds this job.
 */
package app.zoom

import androidx.compose.ui.geometry.Offset
import app.logging.ZoomLogger
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.job

internal suspend fun CoroutineScope.animateToCenter(zoomModifier: ZoomModifier) {
    delay(300)
    val job = currentCoroutineContext().job
    val targetRect = zoomModifier.targetRect()
    val targetTransformState = zoomModifier.transformState()
    val currentOffsetValue = zoomModifier.currentOffset.value
    val scaleRect =
        zoomModifier.scaleRect.value
    val x1 = scaleRect.left
    val x2 = scaleRect.right
    val y1 = scaleRect.top
    val y2 = scaleRect.bottom
    val x3 = targetRect.left
    val x4 = targetRect.right
    val y3 = targetRect.top
    val y4 = targetRect.bottom
    val deltaX1 = x1 - x3

    val deltaXTarget = x2 - x4
    val deltaY1 = y1 - y3
    val deltaYTarget = y2 - y4
    // Same-sign deltas mean the scale rect sticks out past the target on one side. For example, a
    // scale rect of 10..210 and a target of 0..100 give deltas 10 and 110 and widths 200 and 100.
    // Since 110 is not below 10, the result is (100 - 200) / 2 * -1 = 50.
    val adjustOffsetX =
        if ((deltaX1 < 0 && deltaXTarget < 0) || (deltaX1 > 0 && deltaXTarget > 0)) {
            val targetWidth = x2 - x1
            val currentWidth = x4 - x3
            if (targetWidth >= currentWidth) {
                if (abs(deltaXTarget) < abs(deltaX1)) {
                    (currentWidth - targetWidth) / 2
                } else {
                    (currentWidth - targetWidth) / 2 * -1
                }
            } else {
                0f
            }
        } else if (deltaX1 > 0 && deltaXTarget < 0) {
            0f
        } else {
            // Remaining cases, such as the scale rect spanning both target edges or sharing one,
            // keep the current x offset.
            currentOffsetValue.x
        }
    // Mirrors the x computation on the vertical axis.
    val adjustOffsetY =
        if ((deltaY1 < 0 && deltaYTarget < 0) || (deltaY1 > 0 && deltaYTarget > 0)) {
            val targetHeight = y2 - y1
            val currentHeight = y4 - y3
            if (targetHeight >= currentHeight) {
                if (abs(deltaYTarget) < abs(deltaY1)) {
                    (currentHeight - targetHeight) / 2
                } else {
                    (currentHeight - targetHeight) / 2 * -1
                }
            } else {
                0f
            }
        } else if (deltaY1 > 0 && deltaYTarget < 0) {
            0f
        } else {
            currentOffsetValue.y
        }
    val newCurrentOffset = Offset(adjustOffsetX, adjustOffsetY)
    // The offset is already at the computed value, so nothing is animated and only the job slot is
    // released.
    if (currentOffsetValue == newCurrentOffset) {
        if (zoomModifier.centerJob == job) {
            zoomModifier.centerJob = null
        }
        return
    }

    val floatX = targetTransformState.offsetX
    val floatY = targetTransformState.offsetY
    val floatXY = Offset(floatX, floatY)
    // The animation starts at the transform state's offset and moves by the missing distance.
    var boundOffset = currentOffsetValue - floatXY
    // For example, a transform offset of (10, 0), a current offset of (30, 0) and a new offset of
    // (50, 0) give a boundOffset of (20, 0) and an end value of (30, 0), a move of 20.
    var overBounds = newCurrentOffset - boundOffset
    var actualOverBounds = overBounds
    try {
        try {
            zoomModifier.offsetAnimatable.snapTo(floatXY)
            zoomModifier.offsetAnimatable.animateTo(actualOverBounds, zoomModifier.offsetAnimationSpec) {
                if (job.isActive) {
                    zoomModifier.updateOffset(value, targetTransformState)
                }
            }
            if (zoomModifier.centerJob == job) {
                zoomModifier.centerJob = null
            }
            return
        } catch (ex: CancellationException) {
            ZoomLogger.log("ZoomModifier", "animateToCenter was cancelled")
            return
        }
    } catch (ex: Exception) {
        // Any other failure still releases the job below.
    }

    if (zoomModifier.centerJob == job) {
        zoomModifier.centerJob = null
    }
}
