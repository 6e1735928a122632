/*
 * Exposes the GoogleMapView constructor as a function taking a context and map options.
 */
package app.transit

import android.content.Context
import app.ui.util.GoogleMapView
import com.google.android.gms.maps.GoogleMapOptions

class MapOptionsFactory {
    companion object {
        val FACTORY: (Context, GoogleMapOptions) -> GoogleMapView = ::GoogleMapView
    }
}
