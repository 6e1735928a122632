/*
 * Runs collectBlock on a progress flow built from progressChannel, unless enabledSource reports
 * disabled. The flow is passed to o_2 with a BooleanFlagCollector that shares hasBeenCollected.
 */
package compose

import Q9.G_2
import S9.f_2
import T9.d_2
import T9.o_2
import com.google.android.gms.internal.measurement.H1_2
import kotlin.jvm.internal.Ref

class ProgressCollectorRunner(
    private val enabledSource: EnabledSource,
    private val collectBlock: suspend (o_2) -> Unit,
    private val progressChannel: H1_2
) {
    suspend fun G_2.collectProgress() {
        if (!enabledSource.isEnabled()) return
        val hasBeenCollected = Ref.BooleanRef()
        val opaqueProgressFlow = d_2(progressChannel.B as f_2, true)
        val progressFlow = o_2(
            opaqueProgressFlow,
            BooleanFlagCollector(flag = hasBeenCollected)
        )
        collectBlock(progressFlow)
        // This throws IllegalStateException when collectBlock returns without that callback having
        // set the flag.
        check(hasBeenCollected.element) {
            "You must collect the progress flow"
        }
    }
}
