/*
 * Sets the camera through cameraState.g to a CameraPosition on value, or on verticalSeedPosition
 * when value is null, with zoom 11 and zero tilt and bearing.
 */
package app.ui2

import com.google.android.gms.maps.model.CameraPosition
import geo.PromiseHelper
import location.SelectionState
import S6.g_2

class CameraPositionInitializer(val value : SelectionState?, val verticalSeedPosition: SelectionState) : (g_2)->Unit{

    override fun invoke(cameraState : g_2){
        val initCameraPosition: SelectionState = value ?: verticalSeedPosition
        val latLon = PromiseHelper.toLatLng(initCameraPosition)
        val initialCameraPosition = CameraPosition(latLon, 11f, 0f, 0f)
        cameraState.g(initialCameraPosition)
    }
}
