package app.lambdas

import C.g1_2
import C.q1_2
import C.z0_2

/**
 * Pointer handling block: waits for a down event, starts the press handling,
 * then waits for the up event and reports its position to [onResult].
 */
class ResultCollector(
    val scope: Q9.G_2,
    val block: Function3<Any?, Any?, Any?, Any?>,
    val onResult: Function1<G0.c_2, Any?>,
    val owner: z0_2,
) : suspend (V0.N_2) -> Unit {

    override suspend fun invoke(pointerScope: V0.N_2) {
        // UNDISPATCHED makes StartGate begin at once, before the down event is awaited.
        val resetJob = Q9.K_2.q(scope, null, Q9.I_2.UNDISPATCHED, StartGate(owner, 0), 1)
        val down = q1_2.c(pointerScope, 3) as V0.x_2
        down.a()
        // The identity check skips press handling for the q1_2.a default.
        if (block !== q1_2.a) {
            q1_2.f(scope, resetJob, A.h_2(block, owner, down, null))
        }
        val up = q1_2.h(pointerScope, V0.p_2.Main) as V0.x_2?
        if (up == null) {
            q1_2.f(scope, resetJob, g1_2(owner, null, 0))
        } else {
            up.a()
            q1_2.f(scope, resetJob, g1_2(owner, null, 1))
            onResult(G0.c_2(up.c))
        }
    }
}
