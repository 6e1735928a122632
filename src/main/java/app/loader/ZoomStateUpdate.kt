package app.loader

/**
 * Applies the selected asset and zoom, then leaves the loading state.
 */
class ZoomStateUpdate(
    private val holder: PlayerState,
    private val source: AssetController,
    private val zoom: Float,
    private val resetOffset: Boolean

) {
    /**
     * Writes happen in this order: asset, zoom, state 1, then loading cleared. Observers that
     * react to isLoading turning false see the new asset and zoom.
     */
    suspend operator fun invoke() {
        holder.selectedAsset.value = source
        holder.setZoom(zoom)
        holder.setState(1)
        holder.isLoading.value = false
        if (resetOffset) holder.resetTime.value = Long.MIN_VALUE
    }
}
