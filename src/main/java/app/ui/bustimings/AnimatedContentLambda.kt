/*
 * Composable content for an animated expand/collapse header. It picks an icon from the expanded
 * flag, reads a localized label and the surface tint, then draws a card title. The title's
 * modifier gets a cached graphics layer and a cached gradient overlay.
 */
package app.ui.bustimings

import animation.AnimatedContentScope
import app.callbacks.CardTitle
import app.callbacks.ColorScheme
import app.callbacks.LocalColorScheme
import app.icons.collapseIcon
import app.resources.LazyProviders
import app.ui.common.ModifierBlocks
import app.util.stringResource
import app.vectors.expandIcon
import draw.drawWithCache
import graphics.graphicsLayer
import runtime.Composer
import runtime.ComposerImpl
import ui.Modifier

class AnimatedContentLambda(
    val startColor: Long,
    val endColor: Long,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
    p1 as AnimatedContentScope
    val expanded = p2 as Boolean
    val composer = p3 as ComposerImpl
    p4 as Int
    val icon = if (expanded) collapseIcon() else expandIcon()
    val description: String = stringResource(LazyProviders.find_bus_direction_res(), composer)
    val tint = (composer.consume(LocalColorScheme) as ColorScheme).onSurface
    // The layer block is created once, on the first composition when the slot holds Empty, and is
    // reused afterward; these remember slots must be read in the same order on every
    // recomposition.
    var layerBlock = composer.rememberedValue()
    val empty = Composer.Empty
    if (layerBlock === empty) {
      layerBlock = ModifierBlocks(28)
      composer.updateRememberedValue(layerBlock)
    }
    val layeredModifier = graphicsLayer(Modifier, layerBlock as Function1<Any?, Any?>)
    val topColor = startColor
    val topChanged = composer.changed(topColor)
    val bottomColor = endColor
    // Both changed() calls run every time, so a new gradient block is built when either color
    // differs; for example, the same start color with a new end color still rebuilds it.
    val colorsChanged = topChanged or composer.changed(bottomColor)
    var drawBlock = composer.rememberedValue()
    if (colorsChanged || drawBlock === empty) {
      drawBlock = DrawLambda(0, topColor, bottomColor)
      composer.updateRememberedValue(drawBlock)
    }
    CardTitle(icon, description, drawWithCache(layeredModifier, drawBlock as Function1<Any?, Any?>), tint, composer,
        0, 0)
  }
}
