package app.plugins

import android.content.Context
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import app.navigation.BackCallback
import app.request.RequestBuilder
import app.work.PackageManagerHelper

/**
 * Suspending callback with three uses, chosen by [kind]:
 * 0 stores the expect-success flag on a request, 1 applies the enabled state to a back
 * callback, 2 enables or disables the [RescheduleReceiver] component.
 */
class ReceiverToggler private constructor(
    private val kind: Int,
    private val target: Any?,
    private val enabled: Boolean,
) : suspend (Any?) -> Unit {

    /**
     * The flag is fixed at false because kind 2 takes its state from the invoked value instead.
     */
    constructor(context: Context) : this(2, context, false)

    constructor(callback: BackCallback, enabled: Boolean) : this(1, callback, enabled)

    constructor(enabled: Boolean) : this(0, null, enabled)

    override suspend fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val request = value as RequestBuilder
                val expectSuccess = enabled
                // computeIfAbsent leaves a flag already set on the request in place.
                request.attributes.computeIfAbsent(ValidationKeys.expectSuccess) { expectSuccess }
            }

            1 -> {
                val callback = target as BackCallback
                // Only an active, unfinished callback that is being disabled has its pending
                // handle called, before the flag changes.
                if (!enabled && !callback.finished && callback.isEnabled) {
                    callback.pendingHandle?.c()
                }
                callback.isEnabled = enabled
            }

            else -> {
                // The value must be a Boolean, or the cast throws.
                PackageManagerHelper.setComponentEnabled(target as Context, RescheduleReceiver::class.java, value as Boolean)
            }
        }
    }
}
