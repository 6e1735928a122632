/*
 * Compose card buttons for a bus stop screen, all full width on the surface color. The favorites
 * card is the only one that passes data out: a tap hands its stop code to the caller's callback.
 * It then draws FavoriteStopCardContent with the theme's primary and secondary colors. The taxi
 * card runs its callback on tap. The leading and trailing cards take no tap handler and only show
 * their content slot.
 */
package app.ui.favorites

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AddBusStopToFavoritesButton(
    busStopCode: String,
    onAddBusStopToFavorites: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // These two colors are not the card background, which stays surface. They become the start and
    // end of the gradient painted over the favorite icon.
    val containerColor = MaterialTheme.colorScheme.primary
    val contentColor = MaterialTheme.colorScheme.secondary

    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
            .clickable { onAddBusStopToFavorites(busStopCode) },
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        FavoriteStopCardContent(containerColor, contentColor)
    }
}

@Composable
fun LeadingIconButton(modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        content = leadingIcon,
    )
}

@Composable
fun NearbyTaxisButton(
    showNearbyTaxis: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clickable modifier is the only difference from the leading and trailing cards, which
    // ignore taps.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable { showNearbyTaxis() },
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        content = taxiIcon,
    )
}

@Composable
fun TrailingIconButton(modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        content = trailingIcon,
    )
}

/**
 * Each content slot is a ColumnScope lambda, so it can be passed straight to Card's content
 * parameter.
 */
private val taxiIcon: @Composable ColumnScope.() -> Unit = {
}

private val leadingIcon: @Composable ColumnScope.() -> Unit = {
}

private val trailingIcon: @Composable ColumnScope.() -> Unit = {
}
