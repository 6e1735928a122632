/*
 * Finds the cursor's box in the text layout, converts it to root coordinates and reports it to the
 * platform input as the focused rectangle.
 */
package app.ui.text

import editing.EditValue
import editing.InputSession
import editing.OffsetMapper
import geometry.Bounds
import layout.LayoutCoords
import rects.RectBuilders
import richtext.TextLayout
import richtext.TextRanges

/**
 * Reports the cursor's rectangle in root coordinates to the input session.
 */
abstract class TextFieldCursorScroller {

    companion object {
        @JvmStatic
        fun scrollToCursor(
            selection: EditValue,
            state: TextEditorState,
            layout: TextLayout,
            pointer: LayoutCoords,
            handle: InputSession,
            enabled: Boolean,
            offsetMapping: OffsetMapper
        ): Unit {
            // When disabled, nothing is computed and nothing is reported.
            if (!enabled) return

            // The cursor offset is the maximum of the selection range, mapped into the transformed
            // text.
            val cursorOffset = offsetMapping.toTransformed(TextRanges.max(selection.cursorRange))
            val layoutText = layout.input.text.text

            // An offset inside the text uses that character's box. An offset at the end uses the
            // previous character. Example: for "abc" with the cursor at 3, the box of index 2 is
            // used.
            val boundingBox = when {
                cursorOffset < layoutText.length -> layout.boundingBox(cursorOffset)
                cursorOffset != 0 -> layout.boundingBox(cursorOffset - 1)
                else -> {
                    // Empty text: a one pixel wide box as tall as the default text
                    val serializableBuilder = DefaultTextMetrics.defaultSize(state.textStyle, state.density, state.fontResolver)
                    Bounds(0.0f, 0.0f, 1.0f, (serializableBuilder and 4294967295L).toInt().toFloat())
                }
            }

            val top = boundingBox.top
            val left = boundingBox.left
            // The box's left and top are packed as floats, x in the high 32 bits and y in the low,
            // then converted to root coordinates.
            val rootPosition = pointer.localToRoot((left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
            val x = Float.fromBits((rootPosition shr 32).toInt())
            val y = Float.fromBits((rootPosition and 0xffffffffL).toInt())
            val cursorPosition = (y.toRawBits().toLong() and 0xffffffffL) or (x.toRawBits().toLong() shl 32)
            val width = boundingBox.right - left
            val height = boundingBox.bottom - top
            // The rectangle keeps the box's own width and height and is placed at the root
            // position.
            val targetRect = RectBuilders.fromOffsetAndSize(
                cursorPosition,
                (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
            )

            // Only report while this session is still the active one
            if ((handle.service.currentSession.get() as InputSession?) == handle) {
                // A session that has been replaced does not report its rectangle.
                handle.platformInput.notifyFocusedRect(targetRect)
            }
        }
    }
}
