/*
 * Implements a two-argument function whose work is picked by kind, with arg0 and arg1 holding
 * captured state and p1 and p2 the call arguments. Kind 0 filters node changes against an id set
 * before passing them to a Pipeline. Kinds 1, 2 and the fallback run composable content with a
 * Composer. Kind 3 stores a draw target and layer on a LayerWrapper and draws while reads are
 * observed. Each branch casts to fixed types, so pairing a kind with other argument types fails
 * with ClassCastException, and every branch returns Unit.
 */
package app.dispatch2

import graphics.GraphicsLayerScope
import graphics.DrawTarget
import content.ContentToggle
import content.ModifierHelpers
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import changes.Operation
import layers.LayerHandle
import layout.Callbacks
import layout.DrawBlock
import layout.LayerWrapper
import layout.Owners
import platform.Options
import platform.OwnerView
import nodes.Node
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import runtime.ComposerUtils
import runtime.Composer
import runtime.Invalidations
import runtime.RuntimeErrors
import modifier.ComposeModifier

class ComposeLambda(
    @JvmField val kind: Int,
    @JvmField val arg0: Any?,
    @JvmField val arg1: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Stores the function as arg1 next to arg0 under the given kind.
     */
    constructor(arg0: Any?, function: Function2<*, *, *>, flags: Int, kind: Int) : this(kind, arg0, function)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {

        0 -> {
            val i = (p1 as Number).toInt()
            val cons = p2 as Node
            val self = arg1 as Pipeline
            // Changes to nodes whose id is in the Options id set are dropped. Other changes reach
            // the pipeline first, and Unit is posted to its updates only after onNodeChanged has
            // run.
            if (!(arg0 as Options).ids.contains(cons.id)) {
                self.onNodeChanged(i, cons)
                self.updates.post(Unit)
            }
            Unit
        }

        1 -> {
            val composer = p1 as Composer
            // Bit 0 of the flags is the first argument and (flags and 3) != 2 is the second. With
            // flags 2, bit 0 is 0 and 2 and 3 equals 2, so both are false. With flags 3, bit 0 is
            // 1 and 3 and 3 is 3, so both are true.
            if (composer.shouldExecute((p2 as Number).toInt() and 1, p2.toInt() and 3 != 2)) {
                val barrier = (arg0 as ContentToggle).visible.getValue() as Boolean
                val content = arg1 as Function2<Composer, Int, Unit>
                // The visibility flag is recorded and then checked with changed(). That result
                // decides below whether a hidden group is skipped or deactivated.
                composer.recordValue(barrier)
                val removed = composer.changed(barrier)
                if (barrier) {
                    content.invoke(composer, 0)
                } else {
                    // A group can only be hidden if no nodes have been emitted in it yet;
                    // otherwise the runtime fails.
                    if (composer.nodeCount != 0) {
                        RuntimeErrors.fail("No nodes can be emitted before calling deactivateToEndGroup")
                    }
                    if (!composer.inserting) {
                        // If visibility did not change, the old group is skipped. If it did
                        // change, pending changes are flushed, DEACTIVATE is pushed, invalidations
                        // from the group start to its end are removed, and the reader moves past
                        // the group.
                        if (!removed) {
                            composer.skipCurrentGroup()
                        } else {
                            val start = composer.reader.currentGroup
                            val parentUpHere = composer.reader.currentEnd
                            val inserter = composer.changes
                            // Flushing first keeps earlier pending operations ahead of the
                            // DEACTIVATE push.
                            inserter.flush(false)
                            inserter.target.operations.push(Operation.DEACTIVATE)
                            Invalidations.removeRange(start, parentUpHere, composer.invalidations)
                            composer.reader.skipGroup()
                        }
                    }
                }
                // Leaving the group where reuse began ends reuse mode and resets reusingGroup to
                // -1.
                if (composer.reusing && composer.reader.parent == composer.reusingGroup) {
                    composer.reusingGroup = -1
                    composer.reusing = false
                }
                composer.endGroup(false)
            } else {
                // When the composer declines to execute, the rest of the group is skipped.
                composer.skipToGroupEnd()
            }
            Unit
        }

        2 -> {
            val presume = p1 as Composer
            (p2 as Number).toInt()
            // Renders the modifier with the captured content. It passes changedFlags(1) instead of
            // the incoming flags, which are read and discarded.
            ModifierHelpers.render(arg0 as ComposeModifier, arg1 as Function2<Composer, Int, Unit>, presume, ComposerUtils.changedFlags(1))
            Unit
        }

        3 -> {
            val match = p1 as DrawTarget
            val size = p2 as LayerHandle
            val appliedLayer = arg0 as LayerWrapper
            // Only an attached node gets its canvas and layer set and its DrawBlock run under the
            // owner's snapshot observer, with Callbacks.ON_CHANGE as the change callback. A
            // detached node is only marked drawPending.
            if (appliedLayer.node.isAttached()) {
                appliedLayer.canvas = match
                appliedLayer.layer = size
                val scope: GraphicsLayerScope = LayerWrapper.SCOPE
                (Owners.requireOwner(appliedLayer.node) as OwnerView).getSnapshotObserver().observer.observeReads(appliedLayer, Callbacks.ON_CHANGE, (arg1 as DrawBlock))
                appliedLayer.drawPending = false
            } else {
                appliedLayer.drawPending = true
            }
            Unit
        }

        else -> {
            val presume = p1 as Composer
            (p2 as Number).toInt()
            // Any other kind passes the OwnerView and content to
            // AndroidCompositionLocals_androidKt.a with changedFlags(1).
            AndroidCompositionLocals_androidKt.a(arg0 as OwnerView, arg1 as Function2<Composer, Int, Unit>, presume, ComposerUtils.changedFlags(1))
            Unit
        }
    }
}
