/*
 * Turns each text field edit into updates of two states and a callback carrying the new text. The
 * case number picks the order of these steps and whether the callback is skipped when the text did
 * not change.
 */
package app.ui.text

import editing.EditValue
import state.MutableValue

/**
 * Text field value-change handler shared by several text inputs; [caseIndex] selects the variant.
 */
class TextChangeHandler(
    @JvmField val callback: Function1<String, Unit>,
    @JvmField val fieldState: MutableValue,
    @JvmField val textState: MutableValue,
    @JvmField val caseIndex: Int
) : Function1<EditValue, Unit> {

    override fun invoke(fieldStateValue: EditValue): Unit {
        when (caseIndex) {
            0 -> { // Notifies the callback only when the text itself changed
                fieldState.value = fieldStateValue
                val previousText = textState.value as String
                // The old text must be read before textState is overwritten on the next line.
                val hasTextChanged = previousText == fieldStateValue.text.text

                textState.value = fieldStateValue.text.text
                // Example: a change of selection only keeps the same text, so the callback is
                // skipped, but fieldState still stores the new selection.
                if (!hasTextChanged) {
                    callback(fieldStateValue.text.text)
                }
            }
            1 -> {
                // Cases 1 and 2 behave the same: the callback runs first, so it sees the states
                // from before this edit.
                callback(fieldStateValue.text.text)
                textState.value = fieldStateValue.text.text
                fieldState.value = fieldStateValue
            }
            else -> {
                callback(fieldStateValue.text.text)
                textState.value = fieldStateValue.text.text
                fieldState.value = fieldStateValue
            }
        }
    }
}
