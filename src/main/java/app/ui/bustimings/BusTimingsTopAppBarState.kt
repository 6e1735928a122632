/*
 * Immutable value pairing an optional place with an optional stop batch.
 */
package app.ui.bustimings

import app.places.PlaceInfo
import app.busdata.StopBatch

data class BusTimingsTopAppBarState(
  val busStop: PlaceInfo?,
  val favoriteBus: StopBatch?,
)
