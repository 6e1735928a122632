/*
 * Hosts the Compose UI that shows the result of reading a contactless card over NFC, together with
 * network availability. TalriTixApp collects two state flows: nfcState and _networkAvailableState.
 * onNewIntent writes card read results into nfcState, and refreshNfcState writes adapter status
 * there unless a successful read is already shown. Foreground dispatch and the network callback
 * are registered in onResume and removed in onPause, so both are active only while the activity is
 * resumed. Waiting callers park a CancellableContinuation in a field, and a later callback or
 * lifecycle method resumes it with a Boolean.
 */
package com.syleren.activity

import android.Manifest
import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.NfcF
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.telephony.TelephonyManager
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import app.delegate.BaseActivity
import app.talritix.model.Card
import app.talritix.reader.CardReader
import app.talritix.ui.TalriTixSuccessState
import app.talritix.ui.TalriTixUiState
import app.talritix.ui.LoadingState
import app.talritix.ui.NfcOffState
import app.talritix.ui.TransactionsState
import app.handlers.NetworkStateCallback
import app.handlers.PermissionResultCallback
import app.handlers.ReviewFlowCoroutine
import app.observers.NetworkObserverImpl
import app.util.hasFineLocationPermission
import com.google.android.gms.ads.MobileAds
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.android.ext.android.inject

class MainActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any resume, and registered and unregistered in matching pairs
     * across onResume and onPause.
     */
    lateinit var networkCallback: NetworkStateCallback
    val connectivityManager: ConnectivityManager by inject()
    val alarmManager: AlarmManager by inject()
    val networkRequest: NetworkRequest by inject()
    val locationManager: LocationManager by inject()
    val telephonyManager: TelephonyManager by inject()
    val networkObserver: NetworkObserverImpl by inject()
    val keyguardManager: KeyguardManager by inject()
    val powerManager: PowerManager by inject()

    /**
     * Starts as true, so the UI treats the network as available until this flow is updated.
     */
    val _networkAvailableState = MutableStateFlow(true)
    val nfcState: MutableStateFlow<TalriTixUiState> = MutableStateFlow(TransactionsState(isFatal = false))
    /**
     * Stays null on devices without NFC hardware; the safe calls then skip dispatch, and
     * refreshNfcState shows LoadingState.
     */
    var nfcAdapter: NfcAdapter? = null

    /**
     * Each field holds a suspended caller waiting for a Boolean; onResume and onActivityResult
     * null the alarm and activity result fields after resuming them, since a continuation can be
     * resumed only once.
     */
    var locationContinuation: CancellableContinuation<Boolean>? = null
    var activityResultContinuation: CancellableContinuation<Boolean>? = null
    var alarmContinuation: CancellableContinuation<Boolean>? = null
    var pendingContinuation: CancellableContinuation<Boolean>? = null

    lateinit var locationPermissionLauncher: ActivityResultLauncher<Array<String>>
    lateinit var activityLauncher: ActivityResultLauncher<Intent>

    var isFirstRun = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate, as the splash screen API requires; the splash stays
        // while the condition object reports true.
        val splashScreen = installSplashScreen()
        splashScreen.setKeepOnScreenCondition(PermissionResultCallback(this, 2))
        super.onCreate(savedInstanceState)

        // collectAsState makes the UI recompose whenever either flow emits a new value.
        setContent {
            ControllerContent {
                TalriTixApp(
                    nfcState = nfcState.collectAsState().value,
                    isNetworkAvailable = _networkAvailableState.collectAsState().value,
                )
            }
        }

        networkCallback = NetworkStateCallback(this, 0)
        // Launchers must be registered during onCreate, before the activity reaches the started
        // state.
        locationPermissionLauncher = registerForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
            callback = PermissionResultCallback(this, 0),
        )
        activityLauncher = registerForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            callback = PermissionResultCallback(this, 1),
        )
        MobileAds.initialize(this)
        lifecycle.addObserver(networkObserver)
        // A weak reference lets the observer reach the activity without keeping it alive after it
        // is destroyed.
        networkObserver.activityReference = WeakReference(this)
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        launchNfcWatcher()
        // An activity launched by an NFC tech intent handles that intent the same way as tags
        // delivered later through onNewIntent.
        if (intent?.action == NfcAdapter.ACTION_TECH_DISCOVERED) {
            onNewIntent(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        // Balances the registration in onResume; registering the same callback twice without
        // unregistering throws.
        connectivityManager.unregisterNetworkCallback(networkCallback)
        nfcAdapter?.disableForegroundDispatch(this)
    }

    override fun onResume() {
        super.onResume()
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)

        // HANDLE PENDING ALARM RESULT
        if (alarmContinuation != null) {
            // Exact alarm permission exists only from Android 12 (S). Example: on API 30, granted
            // is false and canScheduleExactAlarms is not called.
            val granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    alarmManager.canScheduleExactAlarms()

            alarmContinuation?.resume(granted)
            alarmContinuation = null
        }
        // SINGLE_TOP delivers tag intents to this instance's onNewIntent instead of starting a new
        // activity, and FLAG_MUTABLE lets the system add the tag extra.
        val pendingIntent = PendingIntent.getActivity(this, 0,
            Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE)
        try {
            // Any exception here is swallowed, and refreshNfcState is then skipped for this
            // resume.
            nfcAdapter?.enableForegroundDispatch(this, pendingIntent, null, techLists)
            refreshNfcState()
        } catch (_: Exception) {
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Any other action leaves nfcState untouched.
        intent.action?.takeIf { it in setOf(NfcAdapter.ACTION_TECH_DISCOVERED, NfcAdapter.ACTION_TAG_DISCOVERED) }?.let {
            intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)?.let { tag ->
                val card = try {
                    // IsoDep.get returns null for tags without IsoDep, and the following exception
                    // makes card null, so such tags end in a fatal TransactionsState.
                    val isoDep = IsoDep.get(tag).apply {
                        connect()
                    }

                    // use closes the connection after reading, even when readRawData throws.
                    val rawData = isoDep.use { CardReader.readRawData(tag, isoDep) }

                    val card = Card(
                        balanceRaw = rawData,
                    )

                    // An exception from connecting, reading or parsing yields null in place of the
                    // card.
                    CardReader.parseCard(card)
                } catch (_: Exception) {
                    null
                }

                try {
                    nfcState.update {
                        // A failed read replaces any earlier state with a fatal TransactionsState,
                        // including a previous success.
                        if (card == null) {
                            TransactionsState(isFatal = true)
                        } else {
                            TalriTixSuccessState(card = card)
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    companion object {
        @JvmField
        val techLists = arrayOf(
            arrayOf(IsoDep::class.java.name),
            arrayOf(MifareClassic::class.java.name),
            arrayOf(MifareUltralight::class.java.name),
            arrayOf(NfcF::class.java.name),
        )

        /**
         * Returns true at once if fine location is already granted; otherwise it stores the
         * continuation and requests fine and coarse location, suspending until
         * locationContinuation is resumed.
         */
        suspend fun MainActivity.awaitLocationPermission(): Boolean {
            return suspendCancellableCoroutine { cont ->
                if (hasFineLocationPermission()) {
                    cont.resume(true)
                } else {
                    locationContinuation = cont
                    locationPermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    )
                }
            }
        }
    }

    fun refreshNfcState() {
        // do NOT override a successful card read
        if (nfcState.value !is TalriTixSuccessState) {
            val adapter = nfcAdapter
            // Example outcomes: no adapter gives LoadingState, an enabled adapter gives a
            // non-fatal TransactionsState, and a disabled adapter gives NfcOffState.
            when {
                adapter == null -> nfcState.update { LoadingState }
                adapter.isEnabled ->
                    nfcState.update { TransactionsState(isFatal = false) }

                else -> nfcState.update { NfcOffState }
            }
        }
    }

    /**
     * Launched in lifecycleScope, so the coroutine is cancelled when the activity is destroyed.
     */
    fun launchNfcWatcher(): Job = lifecycleScope.launch(block = ReviewFlowCoroutine(this, null, 0))

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only this request code completes activityResultContinuation. The caller gets true only
        // for RESULT_OK, and is resumed only while its continuation is still active.
        if (requestCode == 6425) {
            activityResultContinuation?.let { cont ->
                if (cont.isActive) {
                    cont.resume(resultCode == RESULT_OK)
                    activityResultContinuation = null
                }
            }
        }
    }
}
