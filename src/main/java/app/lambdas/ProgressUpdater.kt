/*
 * Runs one of two suspending jobs, chosen by mode; each constructor fixes the mode and fills the
 * generic fields in its own order. Mode 0 stores a value computed from the node, spec and delay.
 * It then hands the animation object a provider and a kind-0 TaskDispatcher, which recomputes that
 * value with no delay. Mode 1 maps both ends of a packed range and writes the result into the
 * field state only if that state still holds the same text and mapping.
 */
package app.lambdas

import C.a1_2
import C.c_2
import C.j_2
import C.v1_2

/**
 * Suspending block with two modes: mode 0 animates a scroll node's state,
 * mode 1 computes a mapped text range and stores it in a field state.
 */
class ProgressUpdater private constructor(
    val mode: Int,
    val delayMillis: Long,
    val receiver: Any?,
    val worker: Any?,
    val session: Any?,
    val scope: Any?,
) : suspend (Any?) -> Unit {
    /**
     * Only the second constructor sets this, and mode 1 casts it back to Z.r.
     */
    var request: Any? = null

    constructor(animationState: v1_2, node: j_2, spec: c_2, delay: Long, job: Q9.r0_2) :
        this(0, delay, node, animationState, spec, job)

    constructor(textState: Z.r, text: String, range: Long, selection: m1.N_2, fieldState: Z.a0_2, mapping: r1.q_2) :
        this(1, range, selection, text, fieldState, mapping) {
        request = textState
    }

    override suspend fun invoke(arg: Any?) {
        when (mode) {
            0 -> runFirst(arg)
            else -> runSecond()
        }
    }

    private suspend fun runFirst(scrollScope: Any?) {
        val key = session as c_2
        val node = receiver as j_2
        val cachedValue = worker as v1_2
        val animationScope = scrollScope as a1_2

        cachedValue.e = j_2.O0(node, key, delayMillis)
        val job = scope as Q9.r0_2
        val itemProvider = A7.e_2(node, cachedValue, job, animationScope)
        val result = TaskDispatcher(node, cachedValue, key, 0)
        cachedValue.a(itemProvider, result)
    }

    private suspend fun runSecond() {
        val mapping = scope as r1.q_2
        val text = worker as String
        val fieldState = session as Z.a0_2
        val textState = request as Z.r
        val packedRange = delayMillis

        val range = if (text.length != 0 && !m1.N_2.c(packedRange)) {
            val block = Z.q_2(text, packedRange, textState, null)
            Q9.K_2.v(textState.a, C3.o_2(textState, block, null)) as m1.N_2?
        } else {
            null
        }

        if (range != null) {
            val packed = range.a
            // The high 32 bits give the start and the low 32 bits give the end, so packed
            // 0x0000000300000007 maps offsets 3 and 7.
            val start = mapping.a((packed shr 32).toInt())
            val end = mapping.a((packed and 0xffffffffL).toInt())
            val mapped = m1.E_2.b(start, end)
            // Writes only when the mapped range differs from the stored selection and the field
            // state still holds this text and this exact mapping object.
            if (!m1.N_2.a(receiver as m1.N_2, mapped) &&
                fieldState.n().a.A == text &&
                mapping === fieldState.b
            ) {
                fieldState.c.h(Z.a0_2.e(fieldState.n().a, mapped))
                fieldState.v = m1.N_2(mapped)
            }
        }
    }
}
