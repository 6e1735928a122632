/*
 * Runs a suspend step for MainActivity chosen by mode. Mode 0 runs an AvailabilityCheck through
 * K_2.v and stores its Boolean result in networkAvailableState. Other modes run PreReviewStep and
 * then request an in-app review from the client held in activity.locationManager. When the client
 * has no service, the request yields an error built from a Status with code -1; otherwise a
 * request is posted on the service's handler. Either way, ActivityActionHandler in mode 1 is
 * attached to the result, which can go on to start PlayCoreDialogWrapperActivity.
 */
package app.handlers

import Q9.K_2
import a5.l
import a5.m_2
import android.util.Log
import app.checks.AvailabilityCheck
import app.listeners.FunctionListener
import app.review.PreReviewStep
import com.google.android.gms.common.api.Status
import com.syleren.activity.MainActivity
import java.util.Locale

class ReviewFlowCoroutine(private val activity: MainActivity, private val mode: Int) {

    suspend fun run() {
        when (mode) {
            0 -> {
                val available = K_2.v(X9.d_2.B, AvailabilityCheck(activity, null, 2)) as Boolean
                val state = activity.networkAvailableState
                // Retry the compare-and-set until the new value is stored.
                while (true) {
                    val current = state.value
                    if (state.h(current, available)) break
                }
            }
            else -> {
                K_2.v(X9.d_2.B, PreReviewStep(2, null, 2))
                Log.d("sg-bus-buddy:::", "Requesting in-app review now")
                val reviewClient = activity.locationManager.value.a
                val logger = G5.g_2.c
                logger.b("requestInAppReview (%s)", reviewClient.b)
                val service = reviewClient.a
                val task = if (service == null) {
                    // Level 6 is Log.ERROR, so this is written only when the PlayCore tag allows
                    // error logging.
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore",
                            F3.a_2.d(logger.A_3, "Play Store app is either not installed or not the official version"))
                    }
                    val errorMessages = I5.a_2.a
                    // When I5.a_2.a has no entry for -1, the text after the code is empty.
                    // Otherwise the entry is followed by a reference link whose anchor comes from
                    // I5.a_2.b.
                    val message = String.format(Locale.getDefault(), "Review Error(%d): %s", -1,
                        if (!errorMessages.containsKey(-1)) ""
                        else (errorMessages[-1] as String) +
                            " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                            (I5.a_2.b[-1] as String) + ")")
                    u3.s_2.J(D5.a_2(Status(-1, message, null, null)))
                } else {
                    val completion = l()
                    // One completion is passed twice to H5.f_2 and twice to G5.e_2, and its field
                    // a becomes the task returned from this branch.
                    service.a().post(H5.f_2(service, completion, completion, G5.e_2(reviewClient, completion, completion)))
                    completion.a
                }
                // In both branches d receives m_2.a and a FunctionListener wrapping
                // ActivityActionHandler in mode 1, which is how the review info reaches that
                // handler.
                task.d(m_2.a, FunctionListener(ActivityActionHandler(activity, 1), 9))
            }
        }
    }
}
