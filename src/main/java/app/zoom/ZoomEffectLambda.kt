/*
 * Runs one of five suspend actions picked by kind, each casting receiver to the type it needs and,
 * where relevant, value to a Boolean. Kind 0 reacts to a zoom flag by stopping a fling or
 * recentring the content. Kind 1 requeries billing SKUs when they are stale. Kind 2 copies a text
 * field's selection to the clipboard. Kind 3 reads one settings value and edits the store. Any
 * other kind loads assets. Kind 3 and the asset load return a value; the other kinds return Unit.
 */
package app.zoom

import android.os.SystemClock
import android.util.Log
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.toClipEntry
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.getSelectedText
import androidx.datastore.preferences.core.edit
import app.loader.AssetController
import assetsources.DefaultAssetSource
import billing.BillingManager
import kotlinx.coroutines.flow.first
import logging.ZoomLogger
import app.busstop.settings.BusStopSettings
import settings.SettingsFlow
import app.busstop.settings.ToggleAction

class ZoomEffectLambda(
    val receiver: Any?,
    val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * Read by kind 2, to collapse the selection after copying, and by the asset load; the
     * secondary constructor sets it, the primary leaves it false.
     */
    var flag: Boolean = false

    constructor(receiver: Any?, flag: Boolean, kind: Int) : this(receiver, kind) {
        this.flag = flag
    }

    override suspend fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val zoomState = receiver as ZoomModifier
                val enabled = value as Boolean
                // True cancels any fling; false recentres only when no fling job is active, so a
                // running fling is not cut short by the recentring animation.
                if (enabled) {
                    zoomState.cancelFlingJob()
                } else if (zoomState.activeFlingJob() != null) {
                    ZoomLogger.debug("ZoomModifier", "Don't animateToCenter when zoom animating")
                } else {
                    zoomState.animateToCenter()
                }
                return Unit
            }
            1 -> {
                val billingManager = receiver as BillingManager
                val enabled = value as Boolean
                // Stale means more than four hours (14,400,000 ms): with a last query at 1,000 ms
                // and now at 14,402,000 ms, the gap 14,401,000 passes the check.
                if (enabled && SystemClock.elapsedRealtime() - billingManager.lastSkuQueryTime > 4 * 60 * 60 * 1000L) {
                    // The timestamp is stored before querying, so another true inside the window
                    // does not start a second query.
                    billingManager.lastSkuQueryTime = SystemClock.elapsedRealtime()
                    Log.v(BillingManager.TAG, "Skus not fresh, requerying")
                    billingManager.querySkus()
                }
                return Unit
            }
            2 -> {
                val selectionManager = receiver as TextFieldSelectionManager
                // A collapsed selection yields null and nothing is copied.
                val selectedText = if (!selectionManager.value.selection.collapsed) {
                    val text = selectionManager.value.getSelectedText()
                    // The text is read before the value is replaced, because the new value's
                    // collapsed range would select nothing.
                    if (flag) {
                        val end = selectionManager.value.selection.max
                        val newValue = TextFieldSelectionManager.createTextFieldValue(selectionManager.value.annotatedString, TextRange(end, end))
                        selectionManager.onValueChange(newValue)
                        selectionManager.handleState = HandleState.None
                    }
                    text
                } else {
                    null
                }
                if (selectedText == null) {
                    return Unit
                }
                val clipboard = selectionManager.clipboard
                if (clipboard != null) {
                    clipboard.setClipEntry(selectedText.toClipEntry())
                }
                return Unit
            }
            3 -> {
                val busStopSettings = receiver as BusStopSettings
                val flow = busStopSettings.dataStore.data
                // Only the first emission is taken, and that value read before the edit is what
                // gets returned.
                val firstResult = SettingsFlow(flow, busStopSettings, 20).first() as Boolean
                busStopSettings.dataStore.edit(ToggleAction(busStopSettings, firstResult))
                return firstResult
            }
            else -> {
                // Every kind outside 0 to 3 lands here.
                val assetController = receiver as AssetController
                return assetController.load(DefaultAssetSource, flag)
            }
        }
    }
}
