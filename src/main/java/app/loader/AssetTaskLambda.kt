/*
 * Runs one of nine suspend tasks chosen by an integer kind. The two constructor values and the
 * invoke argument are cast to whatever types that task expects, so a kind paired with the wrong
 * values fails with a ClassCastException at its first cast. Kinds 0 and 1 load image and font
 * assets, and kinds 2, 4 and 6 run supplied suspend blocks. Kind 3 shows or hides a bottom sheet,
 * kinds 5 and 7 feed a producer channel for network tracking, and any other kind builds a
 * subsampling region decoder. Every branch yields Unit except kind 1, which yields a map or null.
 */
package app.loader

import android.util.Log
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import app.util3.Logger
import assets.FontAsset
import assets.ImageAsset
import assets.resize
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.ImageAssetLoader
import sheet.ShowSheet
import subsampling.SubsamplingState
import work.constraints.ConstraintsNotMet
import work.constraints.NETWORK_TAG
import work.controllers.NetworkStateFlow2
import work.controllers.TrackerRegistry
import work.trackers.TRACKER_TAG

/**
 * Several suspend tasks sharing one class; [kind] selects the task and
 * [scopeExtra] is the receiver for the kinds that take one (4, 7 and the default).
 */
class AssetTaskLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) {

    suspend operator fun invoke(scopeExtra: Any?): Any? {
        val result: Any? = when (kind) {
            0 -> {
                // Loads an image asset and scales it to the asset's size when needed
                val loader = first as ImageAssetLoader
                val asset = second as ImageAsset
                try {
                    // A null result from the loader leaves asset.bitmap untouched.
                    val loaded = loader.load(asset.spec)
                    if (loaded != null) {
                        val width = asset.width()
                        val height = asset.height()
                        val image = loaded.image
                        // Resizing happens only when the decoded bitmap differs in either
                        // dimension. For example, a 200x100 bitmap for a 100x50 asset is scaled
                        // down, while a 100x50 bitmap goes to prepare unchanged.
                        asset.bitmap = asset.prepare(
                            if (image.bitmap.width != width || image.bitmap.height != height) resize(image, width, height) else image
                        )
                    }
                } catch (e: CancellationException) {
                    // CancellationException is rethrown so coroutine cancellation still
                    // propagates. Any other failure is printed with the asset id, and the branch
                    // still yields Unit.
                    throw e
                } catch (e: Throwable) {
                    val message = "Image asset failed to load: ${asset.id}"
                    println("\u26d4 [Compottie] $message")
                    e.printStackTrace()
                }
                Unit
            }
            1 -> {
                // Resolves a font asset into a map keyed by both of its names
                val font = first as FontAsset
                try {
                    // A cached family is reused directly. Otherwise loaded is null here, so the
                    // cache is written back as null and the task ends.
                    val loaded = font.cachedFamily ?: run {
                        // the spec is read but no family is produced for it
                        font.spec.value
                        null
                    }
                    font.cachedFamily = loaded
                    // This return leaves invoke itself with null, so no map is built.
                    if (loaded == null) return null
                    // Both keys point to the same family, so a lookup by either family or name
                    // succeeds. If the two names are equal, the map holds one entry.
                    mapOf(font.family to loaded, font.name to loaded)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    val message = "Font asset failed to load: ${font.family} - ${font.name}"
                    println("\u26d4 [Compottie] $message")
                    e.printStackTrace()
                    null
                }
            }
            2 -> {
                (second as MutableState<Boolean>).value = false
                val block = first as suspend () -> Unit
                block()
                Unit
            }
            3 -> {
                val state = second as ModalBottomSheetState
                // Any first value that is not a ShowSheet, including null, hides the sheet.
                if (first is ShowSheet) {
                    state.show()
                } else {
                    state.hide()
                }
                Unit
            }
            4 -> {
                val block = second as suspend (CoroutineScope) -> Unit
                block(scopeExtra as CoroutineScope)
                Unit
            }
            5 -> {
                // Reports the constraint as not met when no network callback arrived in time
                delay(1000L)
                Logger.get().debug(
                    NETWORK_TAG,
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                )
                val channel = second as ProducerScope<Any>
                // trySend does not suspend; if the channel is closed or full, the value is dropped
                // without an exception.
                channel.trySend(ConstraintsNotMet(7))
                Unit
            }
            6 -> {
                val block = first as suspend () -> Any?
                val callback = second as (Any?) -> Unit
                // The callback runs only after the block returns normally, so an exception from
                // the block skips it.
                val value = block()
                callback(value)
                Unit
            }
            7 -> {
                val source = scopeExtra as ProducerScope<Any?>
                val holder = second as TrackerRegistry
                val mappedState = NetworkStateFlow2(
                    callbackHolder = holder,
                    source = source
                )
                // Registers the listener; the first listener reads the initial state and starts tracking
                val tracker = holder.tracker
                val inner = tracker.registry
                // The lock makes adding a listener, reading the initial state and starting the
                // tracker one step, so two listeners registering at once cannot both start it.
                synchronized(tracker.lock) {
                    val added = inner.add(mappedState)
                    // A listener already in the registry is not added again and is not sent the
                    // state.
                    if (added) {
                        if (inner.size == 1) {
                            tracker.state = tracker.initialState()
                            Logger.get().debug(TRACKER_TAG, "${tracker.javaClass.simpleName}: initial state = ${tracker.state}")
                            tracker.start()
                        }
                        // Every newly added listener, not just the first, is immediately given the
                        // current state.
                        mappedState(tracker.state)
                    }
                }

                // awaitClose suspends until the producer channel closes and then unregisters the
                // listener, so this task stays running for the life of the flow.
                source.awaitClose { holder.tracker.removeListener(mappedState) }
                Unit
            }
            else -> {
                // Creates the region decoder off the main thread and publishes it to the state
                val state = second as SubsamplingState
                val scope = scopeExtra as CoroutineScope
                val decoder = try {
                    // Decoder creation runs on the IO dispatcher so its blocking work stays off
                    // the caller's thread.
                    withContext(Dispatchers.IO) { state.createDecoder() }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // Any other failure while creating the decoder is logged and ends the task
                    // with Unit.
                    Log.e("SubsamplingState", "Failed to create ImageBitmapRegionDecoder", e)
                    return Unit
                }
                if (decoder == null) {
                    Log.e("SubsamplingState", "Failed to create ImageBitmapRegionDecoder", null)
                    return Unit
                }
                // If the caller's scope was cancelled while the decoder was being created, the
                // decoder is closed here instead of being published.
                if (!scope.isActive) {
                    decoder.close()
                    return Unit
                }
                val regionDecoder = decoder.regionDecoder
                // The zero checks prevent publishing an empty size or dividing by zero. For
                // example, 4000x3000 gives an aspect ratio of about 1.333.
                if (regionDecoder.width != 0 && regionDecoder.height != 0) {
                    state.imageSize.value = IntSize(regionDecoder.width, regionDecoder.height)
                    state.zoomState.aspectRatio.set(regionDecoder.width.toFloat() / regionDecoder.height)
                }
                state.decoderState.value = decoder
                // Tile loading is launched in the state's own scope rather than the caller's, so
                // cancelling the caller's scope does not cancel it; the job is kept on the state.
                state.tileJob = state.scope.launch { state.loadTiles(decoder) }
                Unit
            }
        }

        return result
    }

}
