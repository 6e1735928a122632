package app.ui.text

import keys.KeyEventSupport
import keys.KeyPress
import kotlin.jvm.internal.PropertyReference1Impl
import refs.UnboundReceiver

/**
 * Property reference reading whether Ctrl is held on a wrapped key event.
 */
class CtrlPressedProperty : PropertyReference1Impl(
    UnboundReceiver.INSTANCE,
    KeyEventSupport::class.java,
    "isCtrlPressed",
    "isCtrlPressed-ZmokQxo(Landroid/view/KeyEvent;)Z",
    1
) {

    /**
     * The receiver must be a KeyPress; any other type throws ClassCastException rather than
     * returning false.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as KeyPress).nativeKeyEvent.isCtrlPressed
    }
}
