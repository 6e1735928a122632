/*
 * Implements RouteRepository by forwarding calls to the injected sources, and most calls switch to
 * the IO dispatcher first. A few methods add their own logic. hasNoLocation combines a stored-stop
 * check with a zero-coordinate test. loadRouteSummary merges two stop lists into one summary.
 * computeTravelTimes fills in missing distances by calling loadStopDetails for neighbouring stops.
 * getStopsForTab keeps each result in an in-memory map, and stopDetailsForHomeScreen merges five
 * observed queries into one flag.
 */
package app.transit.bus

import api.ApiClient
import api.ApiService
import com.google.android.gms.internal.measurement.z1_2
import geo.LocationSource
import geo.StopBatch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import repository.RouteQuery
import repository.RouteRepository
import routes.ClientRef
import routes.RouteSummary
import routes.StopRecord
import routes.TimetableEntry
import stopdata.StopDao
import stopdata.StopEntity
import stops.AlertDao
import stops.PlaceInfo

/**
 * [RouteRepository] backed by the local route and stop data sources.
 * Database work runs on [Dispatchers.IO].
 */
class AlarmScheduler(
    private val alertDao: ApiService,
    private val stopDao: ApiClient,
    private val stopDetailDao: LocationSource,
    private val timetableStopDao: StopDao,
    private val busStopDetailDao: AlertDao,
    private val db: ClientRef
) : RouteRepository {

    /**
     * Reading this before something assigns it throws UninitializedPropertyAccessException;
     * nothing in this class assigns it.
     */
    lateinit var routes: List<Any?>

    /**
     * Every withContext block below uses this, so those source calls run on the IO thread pool
     * rather than the caller's thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun getRoutesByName(s: String): Any? = withContext(dispatcher) {
        alertDao.getRoutesByName(s)
    }

    override suspend fun loadTimetable(s: String): Any? = withContext(dispatcher) {
        alertDao.loadTimetable(s)
    }

    override suspend fun loadStopDetails(s: String): PlaceInfo? = withContext(dispatcher) {
        alertDao.getStopDetails(s)
    }

    override suspend fun getStopsForRoute(s: String): Any? = withContext(dispatcher) {
        alertDao.getStopsForRoute(s)
    }

    override suspend fun saveStops(batch: StopBatch): Unit = withContext(dispatcher) {
        alertDao.saveStops(batch)
    }

    override suspend fun refreshAll(): Any? = withContext(dispatcher) {
        alertDao.refreshAll()
    }

    override suspend fun getNearbyStops(s: String, i: Int): Any? = withContext(dispatcher) {
        alertDao.getNearbyStops(s, i)
    }

    override suspend fun saveRoute(batch: StopBatch): Any? = withContext(dispatcher) {
        alertDao.saveRoute(batch)
    }

    override suspend fun getStopByIndex(number: Int): Any? = withContext(dispatcher) {
        alertDao.getStopByIndex(number)
    }

    /**
     * Unlike the neighbouring methods, this runs on the caller's coroutine context with no
     * dispatcher switch.
     */
    override suspend fun lookupStop(s: String): Any? {
        return alertDao.lookupStop(s)
    }

    override suspend fun findRouteBetween(
        startStopCode: String,
        endStopCode: String,
        row: Int?
    ): Any? {
        // Also called without a dispatcher switch, and the nullable row is passed through
        // unchanged.
        return alertDao.findRouteBetween(startStopCode, endStopCode, row)
    }

    override suspend fun insertStops(stopRef: StopEntity): Unit = withContext(dispatcher) {
        stopDao.insertStops(stopRef)
    }

    /**
     * The stored-stop query always runs first, even when the coordinates would already make the
     * result false.
     */
    override suspend fun hasNoLocation(userState: String, userCode: RouteQuery): Boolean {
        val stored = withContext(dispatcher) { stopDao.hasStop(userState, userCode) }
        val location = userCode.location
        // True only when the stop is stored and both coordinates are exactly 0.0, so a location of
        // (0.0, 12.5) gives false.
        return location.latitude == 0.0 && location.longitude == 0.0 && stored
    }

    override suspend fun searchByName(s: String, type: String): Any? = withContext(dispatcher) {
        stopDao.searchByName(s, type)
    }

    /**
     * Runs on the caller's context, like lookupStop.
     */
    override suspend fun readFromSource(): Any? {
        return stopDao.readFromSource()
    }

    override suspend fun getStopNames(text: String, limit: Int): Any? = withContext(dispatcher) {
        stopDetailDao.getStopNames(text, limit)
    }

    /**
     * Emits one empty list and then completes; it never reflects stored data.
     */
    override fun observeStopDetails(): Flow<List<CachedStop>> {
        return flowOf(emptyList())
    }

    override suspend fun loadRouteSummary(s: String): RouteSummary? {
        return try {
            // The two lookups run one after the other, each in its own IO switch.
            val start = withContext(dispatcher) { busStopDetailDao.getStopsEn(s) }
            val end = withContext(dispatcher) { busStopDetailDao.getStopsCn(s) }
            // At least two start entries are required; a missing or short second list only blanks
            // its fields. With two start entries and one end entry, startCn and startCnId come
            // from that entry, and endCn and endCnId are empty strings.
            if (start == null || start.size < 2) return null
            RouteSummary(
                route = s,
                startEn = start[0].name,
                endEn = start[1].name,
                startCn = if (!end.isNullOrEmpty()) end[0].name else "",
                endCn = if (end != null && end.size >= 2) end[1].name else "",
                startId = start[0].id,
                startCnId = if (!end.isNullOrEmpty()) end[0].id else "",
                endId = start[1].id,
                endCnId = if (end != null && end.size >= 2) end[1].id else ""
            )
        } catch (_: IndexOutOfBoundsException) {
            // Any index error while building the summary also yields null instead of propagating.
            null
        }
    }

    override suspend fun deleteOlderThan(sbr: Long): Unit = withContext(dispatcher) {
        db.deleteOlderThan(sbr)
    }

    override suspend fun computeTravelTimes(route: String, segmentCount: Int?): List<TimetableEntry>? {
        // A null segmentCount returns null without querying the timetable.
        if (segmentCount == null) return null
        return withContext(dispatcher) {
            busStopDetailDao.getTimetable(route, segmentCount.toInt())
        }?.let { list ->
            // Stops without a distance get the previous stop's distance plus the distance
            // between both stops' coordinates; afterwards every distance is rounded to one decimal
            if (list.isNotEmpty() && list.size > 1) {
                // An exception ends the pass quietly, leaving earlier entries already changed and
                // later ones untouched.
                try {
                    for (i in 1 until list.size) {
                        // Entries are filled in order, so a value filled at i feeds i+1. If entry
                        // 0 has 1.2 and entry 1 has 0, entry 1 becomes 1.2 plus the computed gap.
                        // When either stop's details are missing, that entry keeps its value.
                        if (list[i].distance <= 0f) {
                            val stop = loadStopDetails(list[i].stopId) ?: continue
                            val prev = loadStopDetails(list[i - 1].stopId) ?: continue
                            val dist = z1_2.g(stop.latitude, stop.longitude, prev.latitude, prev.longitude) / 1000
                            list[i].distance = z1_2.o(1, dist + list[i - 1].distance).toFloat()
                        }
                    }
                    list.forEach { entry ->
                        entry.distance = z1_2.o(1, entry.distance).toFloat()
                    }
                } catch (_: Exception) {
                }
            }
            // The same list is returned with its entries changed in place, whether or not the pass
            // finished.
            list
        }
    }

    /**
     * Each read of this property builds a new combined flow. It emits only after all five sources
     * have emitted at least once.
     */
    override val stopDetailsForHomeScreen: Flow<Boolean>
        get() {
            // true while any of the observed route or stop queries has no rows
            return combine(
                db.observeRoutes(),
                db.observeStops(1),
                db.observeStopDetails(1),
                db.observeStops(2),
                db.observeStopDetails(2)
            ) { results ->
                results.any { it.isEmpty() }
            }
        }

    /**
     * Stores null results too; no entry is removed anywhere in this class.
     */
    private val stopCache = HashMap<String, List<StopRecord>?>()

    override suspend fun getStopsForTab(name: String): List<StopRecord>? {
        // A cached null comes back as an empty list, so only the first call for that name returns
        // null.
        if (stopCache.containsKey(name)) return stopCache[name] ?: emptyList()
        val stops = withContext(dispatcher) {
            busStopDetailDao.getStopsForTab(name)
        }
        // Stored after the query, so two overlapping calls for a new name can both query the
        // source.
        stopCache[name] = stops
        return stops
    }
}
