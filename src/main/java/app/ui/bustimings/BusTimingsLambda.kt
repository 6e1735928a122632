/*
 * Text pieces for the bus timings screen, chosen by index, all reading an optional place. Index 0
 * shows its road name and index 1 its description with animated size changes. Every other index
 * shows a row label that depends on whether a place exists.
 */
package app.ui.bustimings

import animation.AnimatedVisibilityScope
import animation.animateContentSize
import app.callbacks.ColorScheme
import app.callbacks.LocalColorScheme
import app.callbacks.LocalTypography
import app.callbacks.TextView
import app.callbacks.Typography
import app.places.PlaceInfo
import app.resources.LazyProviders
import app.util.stringResource
import java.util.Locale
import layout.RowScope
import layout.padding
import runtime.ComposerImpl
import text.TextAlign
import ui.Modifier

class BusTimingsLambda(
    val busStop: PlaceInfo?,
    val index: Int,
) : Function3<Any?, Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
    when (index) {
      // Indices 0 and 1 have no skip check and emit their text on every call.
      0 -> {
        p1 as AnimatedVisibilityScope
        val composer = p2 as ComposerImpl
        p3 as Int
        val stop = busStop
        // A missing place shows an empty string rather than failing; the description below is
        // handled the same way.
        val roadName: String = stop?.roadName ?: ""
        val style = (composer.consume(LocalTypography) as Typography).bodySmall
        TextView(roadName, null, (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L, null, 0L,
            null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066)
      }
      1 -> {
        p1 as AnimatedVisibilityScope
        val composer = p2 as ComposerImpl
        p3 as Int
        val stop = busStop
        val description: String = stop?.description ?: ""
        val style = (composer.consume(LocalTypography) as Typography).titleSmall
        val color = (composer.consume(LocalColorScheme) as ColorScheme).onSurface
        TextView(description, animateContentSize(padding(Modifier, 0.0f, 0.0f, 8.0f, 0.0f, 11)), color, 0L, null,
            0L, TextAlign(3), 0L, 0, false, 3, 0, style, composer, 0, 24576, 113656)
      }
      else -> {
        p1 as RowScope
        val composer = p2 as ComposerImpl
        val changed = p3 as Int
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          // No place means the error-loading string, otherwise the previous-bus-timing string;
          // e.g. a null busStop yields the uppercased error text.
          val label = stringResource(if (busStop == null) {
            LazyProviders.bus_timing_error_loading_res.value
          } else {
            LazyProviders.previous_bus_timing_res.value
          }, composer)
              .uppercase(Locale.ROOT)
          TextView(label, null, (composer.consume(LocalColorScheme) as ColorScheme).onPrimary, 0L, null, 0L, null,
              0L, 0, false, 1, 0, null, composer, 0, 24576, 245754)
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
  }
}
