/*
 * Defers a call to target.setEnabled with the captured enabled value.
 */
package compose

class SetEnabledLambda(private val target: ToggleableCallback, private val enabled: Boolean) : Function0<Unit> {
    override fun invoke() {
        target.setEnabled(enabled)
    }
}
