package app.lambdas

import app.layout.LayoutTarget
import app.layout.TimelineItemScope
import app.layout.isOutside
import app.layout.isReleased
import kotlin.jvm.internal.Ref

/**
 * Loop run inside a [TimelineItemScope]: reads snapshots for [target] and stores the outcome in
 * [resultRef]. [PressReleased] once every item is released, [PressCompleted] for a snapshot of
 * kind 2, [PressCanceled] when an item is consumed or outside the bounds, also when checked
 * again on the [LayoutTarget.Final] pass.
 */
fun resolveLoopLambda(
    target: LayoutTarget,
    resultRef: Ref.ObjectRef<Any?>,
): suspend TimelineItemScope.() -> Unit = loop@{
    var snapshot = awaitSnapshot(target)
    while (true) {
        // On an empty item list all() is true, so items[0] below would throw.
        if (snapshot.items.all { it.isReleased() }) {
            resultRef.element = PressReleased(snapshot.items[0])
            return@loop
        }
        // Checked only after the release test, so a fully released snapshot of kind 2 still
        // reports PressReleased.
        if (snapshot.kind == 2) {
            resultRef.element = PressCompleted
            return@loop
        }
        if (snapshot.items.any { it.isConsumed() || it.isOutside(host.bounds, touchPadding()) }) {
            resultRef.element = PressCanceled
            return@loop
        }
        // This waits for an extra Final-pass snapshot each iteration before the next snapshot for
        // target is read.
        if (awaitSnapshot(LayoutTarget.Final).items.any { it.isConsumed() }) {
            resultRef.element = PressCanceled
            return@loop
        }
        snapshot = awaitSnapshot(target)
    }
}
