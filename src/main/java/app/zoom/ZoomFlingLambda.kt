/*
 * Runs one multi-pointer gesture inside a pointer-input scope, from the first down until all
 * pointers lift or another handler consumes a change. For each event it scales pointer positions
 * by the factor that argument returns and feeds them to the velocity tracker. It then derives a
 * zoom ratio from the centroid spread and a pan from the centroid shift. Nothing is applied until
 * the accumulated zoom or pan passes touch slop. After that, the step limited by zoomLambdaOne and
 * the pan constrained by the zoom state go to applyGesture, and the moved changes are consumed. At
 * the end the tracked velocity is handed to zoomLambdaThree.
 */
package app.zoom

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.HistoricalChange
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.unit.Velocity
import com.google.android.gms.internal.measurement.VelocityTracking
import app.dispatch.ComposeLambda
import velocity.PointerVelocityTracker

class ZoomFlingLambda(
    val velocityTracker: PointerVelocityTracker,
    val argument: Argument,
    val zoomLambdaOne: ZoomLambda,
    val zoomLambdaTwo: ZoomLambda,
    val composeLambda: ComposeLambda,
    val maximumVelocity: Velocity,
    val zoomLambdaThree: ZoomLambda
) {

    suspend fun AwaitPointerEventScope.run() {
        val touchSlop = viewConfiguration.touchSlop
        // Reset so the final velocity reflects only this gesture's samples.
        velocityTracker.axisTracker.reset()
        // requireUnconsumed = false lets a down already consumed elsewhere still start tracking.
        awaitFirstDown(requireUnconsumed = false)
        var scale = 1.0f
        var offset = Offset.Zero
        // Turns true once movement passes touch slop and stays true for the rest of the gesture.
        var shouldTick = false
        var event = awaitPointerEvent()
        while (true) {
            val items = event.changes
            // Either exit still reaches the velocity handoff after the loop.
            if (items.all { it.changedToUp() }) {
                break
            }
            if (items.any { it.isConsumed }) {
                break
            }
            // Read on every event, so a changed factor takes effect mid-gesture.
            val velocityLimit = (argument() as Number).toFloat()
            for (item in items) {
                // Current, previous and historical positions are scaled alike, so the tracker sees
                // one consistent coordinate space.
                val normalizedVelocity = item.position * velocityLimit
                val normalizedAngular = item.previousPosition * velocityLimit
                val normalizedMeters = item.historical.map { HistoricalChange(it.uptimeMillis, it.position * velocityLimit) }
                val updatedItem = item.copy(
                    currentPosition = normalizedVelocity,
                    previousPosition = normalizedAngular,
                    historical = normalizedMeters
                )
                VelocityTracking.addPointerInputChange(velocityTracker, updatedItem, 0L)
            }
            val horizontalScroll = event.calculateCentroidSize(useCurrent = true)
            val verticalScroll = event.calculateCentroidSize(useCurrent = false)
            // Ratio of current to previous spread: 110 over 100 gives 1.1, later clamped to 1.08.
            // Zero spread, as with a single pointer, gives 1.
            var scrollScale = if (horizontalScroll == 0.0f || verticalScroll == 0.0f) 1.0f else horizontalScroll / verticalScroll
            // Zoom per event is clamped to a narrow range
            if (scrollScale < 0.9259259f) {
                // 0.9259259 is about 1/1.08, so the largest shrink and the largest growth per
                // event are symmetric.
                scrollScale = 0.9259259f
            }
            if (scrollScale > 1.08f) {
                scrollScale = 1.08f
            }
            val viewportCenter = event.calculateCentroid(useCurrent = true)
            // An unspecified centroid gives a zero pan.
            val scaledOffset = (if (viewportCenter == Offset.Unspecified) Offset.Zero else viewportCenter - event.calculateCentroid(useCurrent = false)) * velocityLimit
            if (!shouldTick) {
                scale *= scrollScale
                offset += scaledOffset
                val verticalRange = event.calculateCentroidSize(useCurrent = false)
                // Example: scale 1.05, spread 200 and factor 1 give 0.05 × 200 = 10 px, which is
                // then compared with touch slop.
                val verticalDistance = Math.abs(1 - scale) * verticalRange * velocityLimit
                val horizontalDistance = offset.getDistance() * velocityLimit
                if (verticalDistance > touchSlop || horizontalDistance > touchSlop) {
                    shouldTick = true
                }
            }
            // zoomLambdaOne's result serves as the step; 1.0 means no zoom this event.
            val scaleIncrement = (zoomLambdaOne.invoke(scrollScale) as Number).toFloat()
            val viewportVector = zoomLambdaTwo.zoomState.constrainPan(scaledOffset)
            val horizontalIntercept = Math.abs(scaledOffset.x)
            val verticalIntercept = Math.abs(scaledOffset.y)
            // A mostly one-axis drag that cannot pan the content is left unconsumed for the parent
            val shouldAdjustTop = scaleIncrement != 1.0f ||
                (!(Math.abs(viewportVector.x) < 0.5f) || !(horizontalIntercept > verticalIntercept)) &&
                (!(Math.abs(viewportVector.y) < 0.5f) || !(verticalIntercept > horizontalIntercept))
            // Example: a horizontal drag with a step of 1.0 whose constrained x pan is under 0.5
            // leaves this false, so its changes stay unconsumed.
            if (shouldAdjustTop) {
                if (shouldTick) {
                    val viewCenter = event.calculateCentroid(useCurrent = false)
                    // Skips the call when neither scale nor pan would change.
                    if (scaleIncrement != 1.0f || viewportVector != Offset.Zero) {
                        (composeLambda.captured as ZoomModifier).applyGesture(scaleIncrement, 1, viewCenter, viewportVector)
                    }
                }
                for (item in items) {
                    // Only changes that actually moved are consumed.
                    if (item.positionChange() != Offset.Zero) {
                        item.consume()
                    }
                }
            }
            // Keeps looping while any pointer is still down.
            if (items.any { it.pressed }) {
                event = awaitPointerEvent()
                continue
            }
            break
        }
        val velocity = velocityTracker.calculateVelocity(maximumVelocity)
        zoomLambdaThree.invoke(velocity)
    }
}
