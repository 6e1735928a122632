/*
 * Implements a one-argument callback whose behavior is chosen by classId: 0 forwards an animated
 * value to ZoomModifier.updateTransform, and any other id adds one lazy-list item per route.
 * Captures are cast to the types each branch expects, so a classId that does not match its
 * captures throws ClassCastException.
 */
package app.zoom

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.bus.compose.RouteItemContent
import app.bus.screens.ScreenItems
import app.route.RouteState
import kotlinx.coroutines.Job

/**
 * Shared lambda body: case 0 applies an animated scale value to a [ZoomModifier],
 * any other id fills a LazyRow with the items of a [RouteState].
 */
class ZoomLambda2(
    val classId: Int,
    val capturedLong: Long,
    val capturedFirst: Any?,
    val capturedSecond: Any?,
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (classId) {
            0 -> {
                val job = capturedFirst as Job
                val zoomModifier = capturedSecond as ZoomModifier
                val animatable = obj as Animatable<*, *>
                // This is the same per-frame guard as in doubleTapZoom: once the job is cancelled,
                // transform updates stop. The animated value must be a Number.
                if (job.isActive) {
                    zoomModifier.updateTransform((animatable.value as Number).toFloat(), 2, capturedLong, 0L)
                }
            }
            else -> {
                val routeState = capturedFirst as RouteState
                val function1 = capturedSecond as Function1<*, *>
                val lazyRow = obj as LazyListScope
                val list = routeState.routes
                // The item count equals the size of the route list and no key is given, so items
                // are identified by their position.
                lazyRow.items(
                    list.size,
                    null,
                    ScreenItems(7, list),
                    composableLambdaInstance(802480018, true, RouteItemContent(list, function1, capturedLong))
                        as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
        }
    }
}
