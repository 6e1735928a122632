/*
 * Starts constraint tracking for one work spec as a coroutine on the given dispatcher, with
 * changes reported to the listener.
 */
package work.constraints

import B3.WorkSpec
import O0.WorkConstraintsTracker
import Q9.CoroutineDispatcher
import Q9.CoroutineScope
import Q9.Job
import Q9.launch
import k2.ConstraintBlock
import app.util3.Logger

val TAG = Logger.tagWithPrefix("WorkConstraintsTracker")

fun WorkConstraintsTracker.launchTracking(
    workSpec: WorkSpec,
    dispatcher: CoroutineDispatcher,
    listener: OnConstraintsStateChangedListener
): Job {
    // The scope is created per call and not stored, so the returned Job is the only handle for
    // cancelling the tracking.
    return CoroutineScope(dispatcher).launch(
        block = ConstraintBlock(this, workSpec, listener, null, 17)
    )
}
