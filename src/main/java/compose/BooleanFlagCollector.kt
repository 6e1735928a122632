/*
 * Sets the shared flag to true when invoked, ignoring both the collector and any cause.
 */
package compose

import T9.j_2
import kotlin.jvm.internal.Ref

class BooleanFlagCollector(private val flag: Ref.BooleanRef) : suspend (j_2, Throwable?) -> Unit {
    override suspend fun invoke(collector: j_2, cause: Throwable?) {
        flag.element = true
    }
}
