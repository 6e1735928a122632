package app.lambdas

import C.z0_2

/** Suspending block that awaits [owner]'s `e` call; both modes do the same. */
class StartGate(
    val owner: z0_2, val mode: Int,
) : suspend (Q9.G_2) -> Unit {

    /**
     * Returns once owner.e() returns; the scope argument is unused.
     */
    override suspend fun invoke(scope: Q9.G_2) {
        when (mode) {
            0 -> owner.e()
            else -> owner.e()
        }
    }
}
