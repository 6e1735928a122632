/*
 * Returns a constant chosen by the kind code given at construction, ignoring the argument passed
 * to invoke.
 */
package app.flow.ops

import android.view.Choreographer
import app.coroutine.BooleanValue
import app.coroutine.Markers
import com.google.android.gms.internal.ads.ox

class ConstantLambda(private val kind: Int) {
    private fun empty() = ox.D()

    suspend operator fun invoke(unused: Any?): Any? {
        // Any kind outside 0 through 8, such as 9 or -1, yields BooleanValue(false).
        return when (kind) {
            0,
            3,
            4 -> Markers
            1 -> true
            2,
            5,
            8 -> Unit
            6 -> Choreographer.getInstance()
            7 -> empty()
            else -> BooleanValue(false)
        }
    }
}
