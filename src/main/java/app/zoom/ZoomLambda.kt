/*
 * Implements several ZoomModifier callbacks as one function object, choosing the behaviour by
 * caseIndex and casting p1 to the type that case expects. Cases cover recording layout bounds,
 * copying the transform into a graphics layer, limiting a zoom step to the scale range, and
 * constraining a pan. Another case ends a drag with a fling on the axes where the visible rect
 * extends past the content on both sides. The remaining case handles a double tap: it cancels any
 * running fling job, computes a pivot from the content and viewport rects, and launches the zoom
 * animation into zoomState's scope.
 */
package app.zoom

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.launch
import rectmath.RectScaling
import kotlin.Unit
import kotlin.jvm.functions.Function1

class ZoomLambda(
    val zoomState: ZoomModifier,
    val caseIndex: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val coordinates = p1 as LayoutCoordinates
                // Bounds start at the origin with the laid-out size.
                val bounds = Rect(Offset.Zero, coordinates.size.toSize())
                zoomState.sizeBounds.value = bounds
                return Unit
            }
            1 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                val transform = zoomState.transform
                graphicsLayerScope.scaleX = transform.scaleX
                graphicsLayerScope.scaleY = transform.scaleY
                graphicsLayerScope.translationX = transform.translationX
                graphicsLayerScope.translationY = transform.translationY
                graphicsLayerScope.transformOrigin = transform.transformOrigin
                return Unit
            }
            2 -> {
                // Limits a zoom step so the resulting scale stays between minScale and maxScale
                var step = p1 as Float
                if (step != 1.0f) {
                    // Example: scale 2, minScale 1 and step 0.4 give factor 0.5, so the step
                    // becomes 0.5 and the scale lands on 1. At scale 1 = minScale, a step of 0.8
                    // falls through to 1.0.
                    val scale = zoomState.transform.scale
                    val minScale = zoomState.minScale
                    if (scale > minScale && step < 1.0f) {
                        val factor = minScale / scale
                        if (step < factor) {
                            step = factor
                        }
                    } else {
                        val maxScale = zoomState.maxScale
                        if (scale < maxScale && step > 1.0f) {
                            val factor = maxScale / scale
                            if (step > factor) {
                                step = factor
                            }
                        } else {
                            // Also reached when the scale is already at or past the limit the step
                            // moves toward.
                            step = 1.0f
                        }
                    }
                }
                return step
            }
            3 -> {
                val pan = p1 as Offset
                return zoomState.constrainPan(pan)
            }
            4 -> {
                val velocity = p1 as Velocity
                val contentRect = zoomState.getContentRect()
                val visibleRect = zoomState.visibleRect.value
                // True only when the visible rect overhangs the content on both the left and the
                // right.
                val isHorizontal = visibleRect.left < contentRect.left && visibleRect.right > contentRect.right
                val isVertical = visibleRect.top < contentRect.top && visibleRect.bottom > contentRect.bottom
                when {
                    // A fling keeps velocity only on the overhanging axes; with neither, no fling
                    // starts.
                    isHorizontal && isVertical -> zoomState.startFling(velocity)
                    isHorizontal -> zoomState.startFling(velocity.copy(y = 0.0f))
                    isVertical -> zoomState.startFling(velocity.copy(x = 0.0f))
                }
                // Cleared whether or not a fling began.
                zoomState.hasZoomed.value = false
                return Unit
            }
            else -> {
                val tapOffset = p1 as Offset
                val gestureJob = zoomState.activeFlingJob()
                if (gestureJob != null) {
                    // Cancelled first, so the double-tap animation does not compete with a fling.
                    gestureJob.cancel(null)
                }
                val scaleFactor = zoomState.transform.scale
                val contentRect = zoomState.getContentRect()
                val viewportRect = zoomState.getViewportRect()
                val zoomStep = zoomState.zoomStep
                val zoomFocus = RectScaling.scaleAround(viewportRect, zoomStep, tapOffset)
                val focusBottom = zoomFocus.bottom
                val focusTop = zoomFocus.top
                val contentCenter = contentRect.center
                val contentRight = contentRect.right
                val contentLeft = contentRect.left
                val contentBottom = contentRect.bottom
                val contentTop = contentRect.top
                val focusLeft = zoomFocus.left
                val deltaLeft = focusLeft - contentLeft
                val focusRight = zoomFocus.right
                val deltaRight = focusRight - contentRight
                val deltaTop = focusTop - contentTop
                val deltaBottom = focusBottom - contentBottom
                // Pick a pivot so that the zoomed area stays inside the content where possible
                val pivotX = if (focusRight - focusLeft <= contentRight - contentLeft) {
                    contentCenter.x
                } else if (deltaLeft < 0.0f && deltaRight < 0.0f || deltaLeft > 0.0f && deltaRight > 0.0f) {
                    // Solves p + (edge − p) × zoomStep = contentEdge for p, so that edge of the
                    // viewport lands on the content edge. With contentLeft 0, viewport left 100
                    // and zoomStep 2: (0 − 200) / (1 − 2) = 200, and 200 + (100 − 200) × 2 = 0.
                    if (tapOffset.x < contentCenter.x) (contentLeft - viewportRect.left * zoomStep) / (1 - zoomStep) else (contentRight - viewportRect.right * zoomStep) / (1 - zoomStep)
                } else {
                    // When the zoomed area straddles the content edges, the tap point itself is
                    // the pivot.
                    tapOffset.x
                }
                val pivotY = if (focusBottom - focusTop <= contentBottom - contentTop) {
                    contentCenter.y
                } else if (deltaTop < 0.0f && deltaBottom < 0.0f || deltaTop > 0.0f && deltaBottom > 0.0f) {
                    // Same derivation as for x, applied to the top and bottom edges.
                    if (tapOffset.y < contentCenter.y) (contentTop - viewportRect.top * zoomStep) / (1 - zoomStep) else (contentBottom - viewportRect.bottom * zoomStep) / (1 - zoomStep)
                } else {
                    tapOffset.y
                }
                val pivot = Offset(pivotX, pivotY)
                val launchResult = zoomState.scope.launch(block = DoubleTapZoomLambda(zoomState, scaleFactor, zoomStep, pivot))
                // The job is kept in flingJob, so it can be found and cancelled in the same way as
                // a fling.
                zoomState.flingJob.value = launchResult
                return Unit
            }
        }
    }
}
