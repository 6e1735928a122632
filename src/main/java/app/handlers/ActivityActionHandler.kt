/*
 * Acts as a one-argument callback whose behaviour is fixed by the mode given at construction. Mode
 * 0 treats the argument as a URL string and opens it with whatever activity handles ACTION_VIEW.
 * Every other mode treats the argument as review info. If the info's A flag is set, it takes a
 * shortcut; otherwise it launches PlayCoreDialogWrapperActivity with the info's confirmation
 * intent, the window's UI flags and a result receiver. Both review branches end by attaching a
 * DispatchListener(23) to the resulting object, and ReviewFlowCoroutine builds this handler in
 * mode 1.
 */
package app.handlers

import a5.l
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.dispatch.DispatchListener
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.syleren.activity.MainActivity

class ActivityActionHandler(private val activity: MainActivity, private val mode: Int) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                // Any argument that is not a String throws ClassCastException here.
                val url = o as String
                Log.d("sg-bus-buddy:::", "Opening web page: " + url)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // resolveActivity returns null when no installed app can handle the intent, so
                // nothing is started instead of startActivity throwing ActivityNotFoundException.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            }
            else -> {
                // The argument must pass both this cast and the G5.b_2 cast below, or the handler
                // throws.
                val reviewInfo = o as G5.a_2
                val locationManager = activity.locationManager.value
                val info = reviewInfo as G5.b_2
                val promise = if (info.A) {
                    u3.s_2.K(null)
                } else {
                    val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                    intent.putExtra("confirmation_intent", info.z)
                    intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
                    // The same completion object goes into the result receiver, and its field a is
                    // what this branch returns, so the listener is attached to that object.
                    val completion = l()
                    intent.putExtra("result_receiver", G5.c_2(locationManager.b, completion))
                    activity.startActivity(intent)
                    completion.a
                }
                promise.b(DispatchListener(23))
            }
        }
    }
}
