/*
 * Implements one NetworkCallback whose behaviour for each event is chosen by mode. The secondary
 * constructors fix mode 2, 3, 4 or 6 for Df, Dv, Jv or p1_2, and modes 0, 1, 5 and 7 come through
 * the primary constructor. Modes 2 to 4 flip a connected flag on available and lost events, and
 * modes 1 and 5 keep the latest capabilities under a lock. Mode 7 pushes a rebuilt x3.e_2 state
 * into a z3.f_2 tracker, whose blocked flag h is guarded by its lock g. Unhandled events are
 * forwarded to super.
 */
package app.handlers

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import com.google.android.gms.internal.ads.Df
import com.google.android.gms.internal.ads.Dv
import com.google.android.gms.internal.ads.H6_2
import com.google.android.gms.internal.ads.Jv
import com.google.android.gms.internal.ads.Yz
import com.syleren.activity.MainActivity
import app.callbacks.p1_2
import app.util3.A_2
import java.util.Objects

class NetworkStateCallback(private val target: Any, private val mode: Int) : ConnectivityManager.NetworkCallback() {

    /**
     * requireNonNull makes a null Df fail at construction rather than at the first callback.
     */
    constructor(df: Df) : this(Objects.requireNonNull(df), 2)
    constructor(dv: Dv) : this(Objects.requireNonNull(dv), 3)
    constructor(jv: Jv) : this(Objects.requireNonNull(jv), 4)
    constructor(producer: p1_2) : this(producer, 6)

    /**
     * Modes 1, 5, 6 and 7 don't react to availability here and fall through to super.
     */
    override fun onAvailable(network: Network) {
        when (mode) {
            0 -> {
                super.onAvailable(network)
                (target as MainActivity).launchNfcWatcher()
            }
            2 -> (target as Df).p.set(true)
            3 -> (target as Dv).a(true)
            4 -> (target as Jv).b(true)
            else -> super.onAvailable(network)
        }
    }

    /**
     * Only mode 7 handles this, and only for the tracker's current active network.
     */
    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        if (mode == 7) {
            val tracker = target as z3.f_2
            if (network == tracker.f.activeNetwork) {
                A_2.e().a(z3.g_2.a, "Network blocked status changed: " + blocked)
                // Takes tracker.e, or tracker.c() when e is null, and copies its first four fields
                // into the new state with only the blocked flag replaced.
                val state = (tracker.e ?: tracker.c()) as x3.e_2
                // The compare and store of h share lock g, so two callbacks carrying the same
                // value lead to one d call; a repeat value returns early. The d call itself runs
                // outside the lock.
                synchronized(tracker.g) {
                    if (tracker.h == blocked) {
                        return
                    }
                    tracker.h = blocked
                }
                tracker.d(x3.e_2(state.a, state.b, state.c, state.d, blocked))
            }
        } else {
            super.onBlockedStatusChanged(network, blocked)
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (mode) {
            // Mode 1 locks on the H6_2 class object rather than the instance, the same lock onLost
            // uses when it clears A to null.
            1 -> synchronized(H6_2::class.java) { (target as H6_2).A = capabilities }
            5 -> {
                val yz = target as Yz
                synchronized(yz) { yz.c = capabilities }
            }
            6 -> {
                A_2.e().a(x3.h_2.a, "NetworkRequestConstraintController onCapabilitiesChanged callback")
                (target as p1_2).h(x3.a_2.a)
            }
            7 -> {
                val tracker = target as z3.f_2
                A_2.e().a(z3.g_2.a, "Network capabilities changed: " + capabilities)
                // On API 28 and above the state is derived from the passed capabilities; below
                // that, tracker.f is used instead. Both forms receive the current blocked flag h.
                tracker.d(if (Build.VERSION.SDK_INT >= 28) z3.g_2.b(capabilities, tracker.h) else z3.g_2.a(tracker.f, tracker.h))
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }

    /**
     * Unlike onAvailable, the else branch here handles mode 7 directly and does not call super.
     */
    override fun onLost(network: Network) {
        when (mode) {
            0 -> {
                super.onLost(network)
                (target as MainActivity).launchNfcWatcher()
            }
            1 -> synchronized(H6_2::class.java) { (target as H6_2).A = null }
            2 -> (target as Df).p.set(false)
            3 -> (target as Dv).a(false)
            4 -> (target as Jv).b(false)
            5 -> {
                val yz = target as Yz
                synchronized(yz) { yz.c = null }
            }
            6 -> {
                A_2.e().a(x3.h_2.a, "NetworkRequestConstraintController onLost callback")
                (target as p1_2).h(x3.b_2(7))
            }
            else -> {
                // Reports a state with all five flags false.
                A_2.e().a(z3.g_2.a, "Network connection lost")
                (target as z3.f_2).d(x3.e_2(false, false, false, false, false))
            }
        }
    }
}
