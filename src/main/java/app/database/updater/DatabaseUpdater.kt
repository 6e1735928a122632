/*
 * Downloads versioned SQL scripts for a region and applies them through the ClientCallHandler, or
 * loads a bundled database instead, publishing progress as a StateFlow of UiState. performUpdate
 * compares the requested version with the stored one, clears region-specific tables on a full
 * update, then runs two scripts (three for Hong Kong) in sequence through runSqlScript, which
 * hands reading and executing to config.runScript on the IO dispatcher. A shared mutex makes
 * performUpdate and loadPrepackaged run one at a time. The new version is recorded only after
 * every script has finished, so a failed run leaves the old version stored.
 */
package app.database.updater

import android.util.Log
import app.busdata.ApiClientHolder
import app.busdata.ClientHolder
import app.busdata.ClientRef
import app.busstop.region.ArrivalType
import app.busstop.settings.BusStopSettings
import app.database.AlertDao
import app.database.DatabaseProvider
import app.database.PlaceDao
import app.database.ReminderDao
import app.delegate.ZoomLogger as Logger
import app.lambdas.ClientCallHandler
import app.ui.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex as Lock
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

internal class DatabaseUpdater(
    private val config: ClientCallHandler,
    private val fullUpdateStep: PlaceDao,
    private val prepareStep: ApiClientHolder,
    private val patchStep: AlertDao,
    private val downloadStep: ClientRef,
    private val clearStep: DatabaseProvider,
    private val finalizeStep: ClientHolder,
    private val hongKongStep: ReminderDao,
    private val versionChecker: BusStopSettings,
) {
    /**
     * kotlinx Mutex is not reentrant, so neither locked method may call the other while holding
     * it.
     */
    private val mutex = Lock()
    /**
     * Starts Idle, then moves through Updating to Ready or Failed; callers only see the read-only
     * view below.
     */
    private val updateState = MutableStateFlow<UiState>(UiState.Idle)
    val updateStateFlow = updateState.asStateFlow()

    /**
     * Returns true when the database is already current, or when every script ran and the version
     * was saved. Returns false when any step throws: the exception is logged and turned into
     * UiState.Failed instead of being rethrown.
     */
    suspend fun performUpdate(
        version: Long,
        arrivalType: ArrivalType,
        updateMode: UpdateMode
    ): Boolean {
        mutex.withLock {
            val currentVersion =
                versionChecker.cityIdOf(arrivalType)
            // Equal versions count as current, so rerunning the same version only reports Ready.
            if (currentVersion >= version) {
                Logger.debug(
                    tag = "Database Updater",
                    message = "Database is already at higher version"
                )
                updateState.update { UiState.Ready(arrivalType) }
                return true
            }
            updateState.update {
                UiState.Updating(
                    arrivalType = arrivalType,
                    progress = 0f
                )
            }
            // Only FULL_UPDATE clears tables, so a patch script is applied on top of whatever rows
            // already exist.
            val basePath = when (updateMode) {
                UpdateMode.FULL_UPDATE -> "full_db"
                UpdateMode.PATCH_UPDATE -> "patch_db"
            }
            // Splits the bar into equal segments. Script i, counting from 0, maps its own progress
            // p to (i + p) / parts. For example, the third Hong Kong script at p = 0.5 gives 2.5 /
            // 3 ≈ 0.83.
            val parts = if (arrivalType == ArrivalType.HONG_KONG) 3f else 2f
            return try {
                // Each group is cleared just before its script runs, so if the first script fails,
                // the tables for the second script are still untouched.
                if (updateMode == UpdateMode.FULL_UPDATE) {
                    when (arrivalType) {
                        ArrivalType.SINGAPORE -> fullUpdateStep.deleteAll()
                        ArrivalType.MALAYSIA -> patchStep.deleteAll()
                        ArrivalType.HONG_KONG -> clearStep.deleteAll()
                    }
                }
                // Progress of this first script fills the first half of the bar, or the first third
                // for Hong Kong. For example, 0.4 becomes 0.2.
                runSqlScript(
                    "https://transit-data.example/$basePath/${arrivalType.code}_bus_stop_details_v$version.sql",
                    { line -> line.trim() },
                    { statements -> config.execute(arrivalType, statements) },
                    { progress ->
                        updateState.update { UiState.Updating(arrivalType, progress = progress / parts) }
                    },
                )
                if (updateMode == UpdateMode.FULL_UPDATE) {
                    when (arrivalType) {
                        ArrivalType.SINGAPORE -> prepareStep.deleteAll()
                        ArrivalType.MALAYSIA -> downloadStep.deleteAll()
                        ArrivalType.HONG_KONG -> finalizeStep.deleteAll()
                    }
                }
                // Progress of this second script fills the second half of the bar, or the second
                // third for Hong Kong. For example, 0.4 becomes 0.7.
                runSqlScript(
                    "https://transit-data.example/$basePath/${arrivalType.code}_bus_routes_v$version.sql",
                    { line -> line.trim() },
                    { statements -> config.execute(arrivalType, statements) },
                    { progress ->
                        updateState.update { UiState.Updating(arrivalType, progress = (1f + progress) / parts) }
                    },
                )
                // Hong Kong additionally gets the bus number details
                if (arrivalType == ArrivalType.HONG_KONG) {
                    if (updateMode == UpdateMode.FULL_UPDATE) {
                        hongKongStep.deleteAll()
                    }
                    runSqlScript(
                        "https://transit-data.example/$basePath/${arrivalType.code}_bus_stop_bus_numbers_details_v$version.sql",
                        { line -> line.trim() },
                        { statements -> config.execute(ArrivalType.HONG_KONG, statements) },
                        { progress ->
                            updateState.update { UiState.Updating(arrivalType, progress = (2f + progress) / parts) }
                        },
                    )
                }
                // Forces the bar to full and holds it there for 750 ms before switching to Ready.
                updateState.update { UiState.Updating(arrivalType, progress = 1f) }
                delay(750)
                updateState.update { UiState.Ready(arrivalType) }
                // Runs after Ready has been emitted; if it throws, the catch block replaces Ready
                // with Failed and returns false.
                versionChecker.saveDatabaseVersion(version, arrivalType)
                true
            } catch (e: Exception) {
                Log.e("Database Updater", "Database updater failed", e)
                updateState.update {
                    UiState.Failed(
                        arrivalType = arrivalType,
                        message = e.message ?: "Unknown error"
                    )
                }
                false
            }
        }
    }

    /**
     * Wraps config.runScript in explicit 0 and 1 progress calls, so each segment starts and ends
     * at its boundaries whatever config reports. The boundary calls run in the caller's context
     * and the script runs on Dispatchers.IO. An exception skips the final 1 and reaches
     * performUpdate.
     */
    suspend fun runSqlScript(
        script: String,
        parseStatement: (String) -> String,
        executeStatements: suspend (List<String>) -> Unit,
        onProgress: (Float) -> Unit,
    ) {
        onProgress(0f)
        withContext(Dispatchers.IO) {
            config.runScript(script, parseStatement, executeStatements, onProgress)
        }
        onProgress(1f)
    }

    /**
     * Passes the current epoch milliseconds to config.load as the timestamp. Unlike performUpdate,
     * it skips the version check, always overwrites the stored version, leaves updateState
     * unchanged and lets exceptions propagate rather than returning false.
     */
    @OptIn(ExperimentalTime::class)
    suspend fun loadPrepackaged(
        version: Long,
        arrivalType: ArrivalType
    ): Boolean = mutex.withLock {
        val id = Clock.System.now().toEpochMilliseconds()
        Logger.debug(
            tag = "Database Updater",
            message = "Loading prepackaged database for $arrivalType | Timestamp: $id"
        )
        withContext(Dispatchers.IO) {
            config.load(
                arrivalType = arrivalType,
                version = version,
                timestamp = id
            )
        }
        versionChecker.saveDatabaseVersion(version, arrivalType)
        true
    }
}
