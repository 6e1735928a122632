/*
 * Kind 0 returns a fresh random UUID string on each call, and every other kind returns null.
 */
package compose

import java.util.UUID

class UuidLambda (private val kind: Int) : Function0<Any?> {

    companion object {
        val RANDOM_UUID = UuidLambda(0)
        val NULL_FIRST = UuidLambda(1)
        val NULL_SECOND = UuidLambda(2)
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> UUID.randomUUID().toString()
            1 -> null
            else -> null
        }
    }
}
