/*
 * Implements the route repository by forwarding most reads and writes to the route and stop DAOs,
 * returning their results either uncast or cast to the expected list types. Arrival loading starts
 * from the service holder's route list. It then resolves each route's position through two
 * database lookups, falling back to 1. Stops are kept in memory after the first fetch for each
 * route id. Timetable entries get missing distances filled in from stop coordinates, and change
 * observation merges five table-backed flows into one.
 */
package app.bus

import app.busdata.BusDataDispatcher
import app.coroutines.FlowCombiner
import app.entity.RouteDao
import app.entity.StopEntity
import app.model.ApiClientHolder
import app.model.RouteSummary
import app.model.StopQuery
import app.model.StopRecord
import app.model.TimetableEntry
import app.network.NetworkCalls
import app.params.RouteQueryParams
import app.place.PlaceDao
import app.place.PlaceInfo
import app.query.observeTables
import app.route.RouteQuery
import app.route.RouteRepository
import app.service.DateTimeHolder
import app.service.ServiceHolder
import app.service.TaxiRequest
import app.stopbatch.StopBatch
import app.stopbatch.StopDao
import com.google.android.gms.internal.measurement.LocationMath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

/**
 * Each dependency is used only through the calls below; favouritesDao serves only
 * observeFavourites and localSource only saveRoute.
 */
internal class BusRepositoryImpl(
    private val api: ServiceHolder,
    private val localSource: DateTimeHolder,
    private val favouritesDao: TaxiRequest,
    private val stopDao: StopDao,
    private val routeDao: RouteDao,
    private val sessionStore: PlaceDao,
    private val database: ApiClientHolder,
) : RouteRepository {

    /**
     * Every DAO call below is wrapped in withContext on this dispatcher, which moves the blocking
     * work off the caller's thread; the api and NetworkCalls calls are not wrapped.
     */
    private val dispatcher = Dispatchers.IO
    private var cachedRoutes: List<RouteQuery>? = null
    /**
     * Keyed by route id. A stored null records that the fetch returned nothing, so that id is not
     * fetched again.
     */
    private val stopCache = HashMap<String, List<StopRecord>?>()

    // The position comes from the stop name lookup, then from the requested stop, else 1.
    override suspend fun loadArrivalTimes(rt: String): List<RouteQuery>? =
        api.loadRoutes(rt)?.map { route ->
            val bn = route.location.name
            // A null result from loadRoutes short-circuits through ?.map, so the method returns
            // null rather than an empty list.
            val d = route.id
            val tl = NetworkCalls.perform(
                database.db,
                true,
                false,
                StopQuery(d, bn, 2)
            )
                ?: NetworkCalls.perform(database.db, true, false, StopQuery(d, rt, 3))
                ?: 1
            // Each route is rebuilt with copy, replacing only position and keeping every other
            // field.
            route.copy(position = tl)
        }

    override fun observeFavourites(): Flow<*> = favouritesDao.observe()

    // True only for a stored route whose location is unset (0, 0).
    override suspend fun isUnchanged(routeId: String, info: RouteQuery): Boolean {
        val saved = withContext(dispatcher) {
            routeDao.isStored(23, info, routeId)
        } as Boolean
        val c = info.location
        // Example: a stored route at (0.0, 12.5) gives false, because only an exact zero pair
        // counts as unset.
        return c.latitude == 0.0 && c.longitude == 0.0 && saved
    }

    override suspend fun getRouteDetails(routeId: String): RouteSummary? =
        try {
            // forward supplies the first two names and codes and must hold at least two records.
            // reverse is optional, and each missing reverse entry becomes an empty string.
            // Example: a reverse list with one record fills the third name and the seventh
            // argument, leaving the fourth and ninth as "".
            val forward = withContext(dispatcher) {
                routeDao.fetch(5, routeId)
            } as List<StopRecord>?
            val reverse = withContext(dispatcher) {
                routeDao.fetch(6, routeId)
            } as List<StopRecord>?
            if (forward == null || forward.size < 2) null
            else RouteSummary(
                routeId,
                forward[0].name,
                forward[1].name,
                reverse?.getOrNull(0)?.name ?: "",
                reverse?.getOrNull(1)?.name ?: "",
                forward[0].code,
                reverse?.getOrNull(0)?.code ?: "",
                forward[1].code,
                reverse?.getOrNull(1)?.code ?: ""
            )
        } catch (e: IndexOutOfBoundsException) {
            // An out-of-range index while building the summary yields null, the same result as a
            // short forward list.
            null
        }

    override suspend fun getCachedStops(routeId: String): List<StopRecord>? {
        // A cached null comes back as an empty list, so only the first call for such an id sees
        // null.
        if (stopCache.containsKey(routeId)) return stopCache[routeId] ?: emptyList()
        val stops = withContext(dispatcher) {
            routeDao.fetch(4, routeId)
        } as List<StopRecord>?
        stopCache[routeId] = stops
        return stops
    }

    override fun observeRouteChanges(): Flow<*> {
        val db = database.db
        // All five flows are built over the listed table names and differ only in their query
        // parameter object.
        val painter = db.observeTables(arrayOf("bus_routes"), BusDataDispatcher(5))
        val table = db.observeTables(arrayOf("bus_routes", "bus_stop_details"), RouteQueryParams(1, 7))
        val license = db.observeTables(arrayOf("bus_routes", "bus_stop_details"), RouteQueryParams(1, 6))
        val brush = db.observeTables(
            arrayOf("bus_routes", "bus_stop_details"),
            RouteQueryParams(2, 7)
        )
        val icon = db.observeTables(
            arrayOf("bus_routes", "bus_stop_details"),
            RouteQueryParams(2, 6)
        )
        // combine emits only after all five flows have emitted once. It then emits again whenever
        // any of them emits, passing the latest five values to FlowCombiner(2).
        return combine(painter, table, license, brush, icon, FlowCombiner(2))
    }

    /**
     * loadRouteInfo, loadRouteStops, loadRouteTimetable and loadStopRoutes differ only in the
     * first argument given to fetch (0 to 3), and each returns the DAO result uncast.
     */
    override suspend fun loadRouteInfo(routeId: String): Any? {
        return withContext(dispatcher) {
            routeDao.fetch(0, routeId)
        }
    }

    override suspend fun loadRouteStops(routeId: String): Any? {
        return withContext(dispatcher) {
            routeDao.fetch(1, routeId)
        }
    }

    override suspend fun loadRouteTimetable(routeId: String): Any? {
        return withContext(dispatcher) {
            routeDao.fetch(2, routeId)
        }
    }

    override suspend fun loadStopRoutes(stopId: String): Any? {
        return withContext(dispatcher) {
            routeDao.fetch(3, stopId)
        }
    }

    override suspend fun computeStopOffsets(
        rt: String,
        tl: Int?
    ): List<TimetableEntry>? {
        // A null tl returns before any database access.
        if (tl == null) return null
        val baseList = withContext(dispatcher) {
            routeDao.fetchEntries(24, rt, tl)
        } as List<TimetableEntry>?
        if (baseList == null || baseList.size <= 1) return baseList
        return try {
            // Entries without a distance get the previous one plus the gap between both stops in km.
            for (i in 1 until baseList.size) {
                // Only entries at zero or below are recomputed, and index 0 never is, so it
                // anchors the chain. The previous entry's distance is read after its own update,
                // so filled values carry forward.
                if (baseList[i].distance <= 0f) {
                    val a = withContext(dispatcher) {
                        sessionStore.getStopDetails(baseList[i].stopId)
                    } as PlaceInfo?
                    if (a != null) {
                        val b = withContext(dispatcher) {
                            sessionStore.getStopDetails(baseList[i - 1].stopId)
                        } as PlaceInfo?
                        if (b != null) {
                            val meters = LocationMath.distanceMeters(
                                a.latitude,
                                a.longitude,
                                b.latitude,
                                b.longitude
                            )
                            // Example: with the previous entry at 1.2 and stops 800 m apart, 0.8 +
                            // 1.2 stores 2.0.
                            baseList[i].distance =
                                LocationMath.format(1, meters / 1000 + baseList[i - 1].distance).toFloat()
                        }
                    }
                }
            }
            // Round every distance to one decimal.
            for (entry in baseList) entry.distance = LocationMath.format(1, entry.distance).toFloat()
            baseList
        } catch (e: Exception) {
            // On any exception the same list is returned. It keeps the distances already set in
            // place before the failure, and the rounding pass is skipped.
            baseList
        }
    }

    override suspend fun updateStop(betterStop: StopBatch) {
        withContext(dispatcher) { routeDao.write(0, betterStop) }
    }

    override suspend fun updateStopArrival(
        stopId: String,
        routeId: String,
        seq: Int?
    ): RouteQuery? {
        // A null route from loadRoute returns null with no database lookups.
        val vd = api.loadRoute(stopId, routeId, seq) ?: return null
        val bn = vd.location.name
        // This uses the same position fallback as loadArrivalTimes, but keyed by routeId, and the
        // second lookup uses stopId instead of rt.
        return vd
            .copy(
                position = NetworkCalls.perform(
                    database.db,
                    true,
                    false,
                    StopQuery(routeId, bn, 2)
                )
                    ?: NetworkCalls.perform(
                        database.db,
                        true,
                        false,
                        StopQuery(routeId, stopId, 3)
                    )
                    ?: 1
            )
    }

    override suspend fun fetchStopsForRoute(stopId: String, routeId: String): Any? {
        return withContext(dispatcher) {
            routeDao.fetchForStop(25, stopId, routeId)
        }
    }

    override suspend fun saveRouteSelection(betterStop: StopBatch): Any? {
        return withContext(dispatcher) { routeDao.write(1, betterStop) }
    }

    override suspend fun deleteOlderThan(cutoff: Long) {
        withContext(dispatcher) { stopDao.delete(6, cutoff) }
    }

    override suspend fun refreshStops(): Any? {
        return withContext(dispatcher) {
            stopDao.fetchAll(24)
        }
    }

    override suspend fun loadStopById(d: Int): Any? {
        return withContext(dispatcher) {
            stopDao.fetchById(3, d)
        }
    }

    /**
     * loadStopOrder and loadStopSequence pass seq and d to their DAO calls in opposite argument
     * orders.
     */
    override suspend fun loadStopOrder(seq: String, d: Int): Any? {
        return withContext(dispatcher) {
            stopDao.fetchOrder(d, seq)
        }
    }

    override suspend fun loadStopSequence(seq: String, d: Int): Any? {
        return withContext(dispatcher) {
            stopDao.fetchSequence(seq, d)
        }
    }

    override suspend fun insertRouteSnapshot(betterStop: StopEntity) {
        withContext(dispatcher) { stopDao.insert(2, betterStop) }
    }

    /**
     * Returns localSource.load() directly on the caller's context, with no dispatcher switch and
     * no DAO call.
     */
    override suspend fun saveRoute(): Any? {
        return localSource.load()
    }
}
