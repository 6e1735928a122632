/*
 * Pairs a map polyline with a replaceable click callback. On removal it sends a parcel from
 * obtainData through transact with code 1, rethrowing RemoteException as RemoteCallException.
 */
package app.transit

import android.os.RemoteException
import mapmodel.MapPolyline
import mapremote.PolylineRemote
import remoteerror.RemoteCallException

class PolylineWrapper(
    val delegate: MapPolyline,
    var onPolylineClick: (Any?) -> Any?,
) : MapNode {
    override fun onRemoved() {
        val polyline = delegate
        try {
            val remote = polyline.remote as PolylineRemote
            remote.transact(remote.obtainData(), 1)
        } catch (e: RemoteException) {
            throw RemoteCallException(e)
        }
    }
}
