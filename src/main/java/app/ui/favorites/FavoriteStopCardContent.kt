/*
 * Builds the inside of the add-to-favorites card as a row. The prompt text fills the free width,
 * and a 36dp favorite icon sits at the end. The icon is tinted with a linear gradient between the
 * two colors it receives. Offscreen compositing and SrcAtop blending keep that gradient inside the
 * icon's own pixels. The icon's accessibility label comes from a string resource, not from the
 * visible prompt.
 */
package app.ui.favorites

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.transport.api.TransportApiRepository
import app.ui.icons.FavoriteIcon
import org.jetbrains.compose.resources.stringResource

/**
 * This needs a ColumnScope receiver because the caller invokes it inside a Card's content.
 */
@Composable
fun ColumnScope.FavoriteStopCardContent(
    containerColor: Color,
    contentColor: Color
) {
    Row(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 22.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "Add bus stop to favorites?",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )

        // The resource behind TransportApiRepository.apiRequest supplies the icon's content
        // description.
        val cardString = stringResource(TransportApiRepository.apiRequest)

        Icon(
            imageVector = FavoriteIcon,
            contentDescription = cardString,
            modifier = Modifier
                .size(36.dp)
                // Offscreen layer so the gradient below only blends into the icon's pixels
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                .drawWithContent {
                    // The icon must be drawn first. SrcAtop keeps the rectangle only where pixels
                    // already exist, so the gradient takes the icon's shape.
                    drawContent()
                    drawRect(
                        brush = Brush.linearGradient(listOf(containerColor, contentColor)),
                        blendMode = BlendMode.SrcAtop,
                    )
                },
        )
    }
}
