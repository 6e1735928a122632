/*
 * Applies one setup step to a ZoomModifier: a nonzero kind sets its scale limits and double-tap
 * step, and kind 0 resets velocityAnimatable to zero.
 */
package app.zoom

import kotlinx.coroutines.CoroutineScope

class ZoomLimitsLambda(
    val zoomState: ZoomModifier,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind != 0) {
            zoomState.minScale = 3.0f
            zoomState.maxScale = 7.0f
            zoomState.zoomStep = 3.5f
        } else {
            zoomState.velocityAnimatable.update(0.0f)
        }
    }
}
