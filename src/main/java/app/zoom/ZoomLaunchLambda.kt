/*
 * Collects a snapshot flow in the given scope; kind 0 passes its values to ZoomEffectLambda kind
 * 0, any other kind to PurgeAction. Through collectLatest, a new value cancels a still-running
 * handler.
 */
package app.zoom

import actions.PurgeAction
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ZoomLaunchLambda(
    val zoomState: ZoomModifier,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind != 0) {
            val sharedFlow = snapshotFlow(Argument(zoomState, 4))
            val collector = PurgeAction(zoomState)
            sharedFlow.collectLatest(collector)
        } else {
            val sharedFlow = snapshotFlow(Argument(zoomState, 3))
            val collector = ZoomEffectLambda(zoomState, 0)
            sharedFlow.collectLatest { collector(it) }
        }
    }
}
