/*
 * Shows a button label from the active or inactive string resource, upper-cased with Locale.ROOT
 * so the device locale cannot change the letters.
 */
package app.favorites.ui

import G.RowScope
import Ma.stringResource
import app.resources.LazyHandles
import app.resources.LazyProviders
import app.callbacks.Text
import java.util.Locale
import l0.Composable

@Composable
fun RowScope.ButtonLabelContent(isActive: Boolean) {
    val s = stringResource(if (isActive) LazyHandles.activeButtonLabel.value else LazyProviders.inactiveButtonLabel.value)
        .uppercase(Locale.ROOT)
    Text(s)
}
