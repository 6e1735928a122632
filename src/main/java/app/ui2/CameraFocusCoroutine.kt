/*
 * Runs one camera step chosen by kind, and only when coordinates is non-null. Kinds 0 and 2 pass
 * the two values read from cameraState.d().z to callback. Other kinds build an update from
 * coordinates, apply it with cameraState.e, then report the latitude and longitude of coordinates.
 */
package app.ui2

import Q9.G_2
import S6.g_2
import com.google.android.gms.internal.measurement.z1_2
import geo.PromiseHelper
import location.SelectionState

class CameraFocusCoroutine(private val kind: Int, val coordinates: SelectionState?, val cameraState: g_2, val callback: (Double, Double) -> Unit) {

    suspend fun run(scope: G_2){
        when(kind){
            0->if(coordinates != null) {
                val currentLat = cameraState.d().z.z
                val currentLon = cameraState.d().z.A
                callback(currentLat, currentLon)
            }

            1->if (coordinates != null) {
                val latLon = PromiseHelper.toLatLng(coordinates)
                // Using 15f here and 16f in the else branch is the only difference between kind 1
                // and the remaining non-reading kinds.
                val update = z1_2.y(latLon, 15f)
                cameraState.e((update))
                callback(coordinates.latitude, coordinates.longitude)
            }
            2-> {
                if (coordinates != null) {
                    val currentLat = cameraState.d().z.z
                    val currentLon = cameraState.d().z.A
                    callback(currentLat, currentLon)
                }
            }

            else-> {
                if (coordinates != null){
                    val latLon = PromiseHelper.toLatLng(coordinates)
                    val update = z1_2.y(latLon, 16f)
                    cameraState.e((update))
                    callback(coordinates.latitude, coordinates.longitude)
                }
            }

        }

    }
}
