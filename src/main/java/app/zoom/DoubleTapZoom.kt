/*
 * Stops any fling, then animates the ZoomModifier's scale from currentScale to maxScale around
 * zoomCenter. Each frame goes to updateTransform while this coroutine's job is active.
 */
package app.zoom

import app.logging.ZoomLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.job

internal suspend fun CoroutineScope.doubleTapZoom(
    zoomModifier: ZoomModifier,
    currentScale: Float,
    maxScale: Float,
    zoomCenter: Long,
) {
    val job = currentCoroutineContext().job
    try {
        try {
            with(zoomModifier) {
                cancelFlingJob()
                // Start from the given scale, then animate to the target around the tap point.
                animatableScale.snapTo(currentScale)

                animatableScale.animateTo(maxScale, decayAnimationSpec) {
                    if (job.isActive) {
                        zoomModifier.updateTransform(value, 2, zoomCenter, 0L)
                    }
                }
                // Doubles the stored scale whatever maxScale was, and runs only after the
                // animation finishes.
                zoomModifier.currentScale *= 2
                if (zoomModifier.doubleTapJob == job) {
                    zoomModifier.doubleTapJobState.value = null
                }
            }
        } catch (ex: CancellationException) {
            ZoomLogger.log("ZoomModifier", "doubleClickZoomScale was cancelled")
        }
    } catch (ex: Exception) {
        if (zoomModifier.doubleTapJob == job) {
            zoomModifier.doubleTapJobState.value = null
        }
    }
}
