/*
 * Builds the bus route screen: a map with one marker per stop beside or above a scrolling list of
 * the same stops, plus the text labels for first and last bus times. BusRouteScreen reads state
 * from two view models, asks BusRouteViewModel for the route once, and hands everything to
 * BusRouteContent. BusRouteContent decides the layout and owns the camera, list scroll state and a
 * map of marker states keyed by stop code. BusRouteList fills that map so that the content can
 * later open a marker's info window. Tapping a marker updates the view model's query, which
 * scrolls the list to that stop and shows the marker's info window.
 */
package app.busroute

import ads.BannerAd
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import format.formatTime
import icons.interchangeIcon
import icons.locateIcon
import icons.routeStopIcon
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import permissions.hasLocationPermission
import resources.*
import route.RouteQuery
import timetable.TimetableEntry
import viewmodel.BusRouteViewModel
import app.home.SettingsViewModel
import app.ui.theme.isAppInDarkTheme

@Composable
public fun RouteStopItem(
    curStop: TimetableEntry,
    query: RouteQuery?,
    onRouteItemClick: (TimetableEntry) -> Unit,
    onLocateBusStopClick: (TimetableEntry) -> Unit,
) {
    // The description is reused below to decide whether the interchange icon is shown.
    val curRoute = curStop.description
    // Starts empty and is filled in asynchronously, because buildStopLabel suspends while it loads
    // string resources.
    var curRouteFullSvcName by remember { mutableStateOf("") }
    // Keyed on query so the label is rebuilt each time the query changes; a null query yields an
    // empty string.
    LaunchedEffect(query) {
        curRouteFullSvcName = buildStopLabel(query)
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .clickable(onClick = { onRouteItemClick(curStop) }),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weights 0.64, 0.22 and 0.14 split the row among stop details, distance and the
            // locate icon, with the fixed-width route line between them.
            Column(modifier = Modifier.weight(0.64f).padding(6.dp)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = curStop.busStopCode,
                        color = Color.LightGray,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // Interchanges and stations get an extra marker icon
                    if (curRoute.contains(" Int", ignoreCase = true) || curRoute.endsWith(" Stn", ignoreCase = true)) {
                        Icon(
                            imageVector = interchangeIcon,
                            contentDescription = stringResource(Res.string.interchange),
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                }
                Text(
                    text = curStop.description,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall,
                )
                Text(
                    text = curStop.roadName,
                    color = Color.LightGray,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // Only the row that BusRouteContent passes a non-null query to shows the service
                // times line.
                if (query != null) {
                    Text(
                        text = curRouteFullSvcName,
                        color = if (isAppInDarkTheme()) Color.Green else Color(0xFF4CAF50),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            // Draws the vertical route line with a stop dot centred on it; IntrinsicSize.Min on
            // the parent row lets fillMaxHeight match the tallest child.
            Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                Box(
                    modifier = Modifier
                        .background(Color.LightGray, RectangleShape)
                        .width(2.dp)
                        .fillMaxHeight()
                )
                Icon(
                    imageVector = routeStopIcon,
                    contentDescription = stringResource(Res.string.route_line),
                    modifier = Modifier.size(12.dp),
                    tint = Color.LightGray,
                )
            }
            Text(
                text = curStop.distance + " " + stringResource(Res.string.distance_unit),
                modifier = Modifier.weight(0.22f),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The locate icon is its own click target, so tapping it calls onLocateBusStopClick
            // instead of the row's onRouteItemClick.
            Icon(
                imageVector = locateIcon,
                contentDescription = stringResource(Res.string.locate_bus_stop),
                modifier = Modifier
                    .size(32.dp)
                    .weight(0.14f)
                    .clickable(onClick = { onLocateBusStopClick(curStop) }),
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
        HorizontalDivider()
    }
}

@Composable
public fun BusRouteList(
    cameraPositionState: CameraPositionState,
    busRoute: List<TimetableEntry>,
    query: RouteQuery?,
    onBusStopMarkerClick: (TimetableEntry) -> Unit,
    onBusStopClick: (TimetableEntry) -> Unit,
    markerStateMap: MutableMap<String, MarkerState>,
    requestLocationService: suspend () -> Unit,
    modifier: Modifier,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Picks one of two raw map style resources based on the system dark theme.
    val mapStyle = MapStyleOptions.loadRawResourceStyle(context, if (isSystemInDarkTheme()) 2131755010 else 2131755013)
    val properties = MapProperties(
        isMyLocationEnabled = hasLocationPermission(context),
        mapStyleOptions = mapStyle,
    )
    val uiSettings = MapUiSettings(zoomControlsEnabled = false)
    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        properties = properties,
        uiSettings = uiSettings,
        onMyLocationButtonClick = {
            scope.launch { requestLocationService() }
            false
        },
    ) {
        busRoute.forEach { busStop ->
            val markerState = markerStateMap.getOrPut(busStop.busStopCode) { MarkerState(position = busStop.latLng) }
            Marker(
                state = markerState,
                title = busStop.description,
                snippet = busStop.roadName,
                onClick = {
                    onBusStopMarkerClick(busStop)
                    false
                },
                onInfoWindowClick = { onBusStopClick(busStop) },
            )
        }
    }
}

@Composable
public fun BusRouteScreen(
    serviceNo: String,
    initialBusStopCode: String,
    direction: Int,
    onBusStopClick: (TimetableEntry) -> Unit,
    requestLocationService: suspend () -> Unit,
    busRouteViewModel: BusRouteViewModel = koinViewModel(),
    viewModel: SettingsViewModel = koinViewModel(),
) {
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    val defaultLocation = viewModel.defaultLocation
    val isFavourite by viewModel.isFavourite.collectAsState()
    val busRoute by busRouteViewModel.busRoute.collectAsState()
    val query by busRouteViewModel.query.collectAsState()
    // rememberSaveable keeps the selected stop across configuration changes, so the route fetch
    // below and the initial list position use the last selected stop rather than the navigation
    // argument.
    var targetBusStopCode by rememberSaveable { mutableStateOf(initialBusStopCode) }
    // Keyed on Unit, so the route is requested once when the screen enters composition, not on
    // every marker tap.
    LaunchedEffect(Unit) {
        busRouteViewModel.getBusRoute(serviceNo, direction, targetBusStopCode)
    }
    BusRouteContent(
        targetBusStopCode = targetBusStopCode,
        busRoute = busRoute,
        query = query,
        isLoading = windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED,
        isFavourite = isFavourite,
        selectedService = viewModel.selectedService,
        showDetails = viewModel.showDetails,
        routeName = LatLng(defaultLocation.value.latitude, defaultLocation.value.longitude),
        onBusStopMarkerClick = { busStop ->
            targetBusStopCode = busStop.busStopCode
            busRouteViewModel.updateQuery(serviceNo, direction, busStop.busStopCode)
        },
        onBusStopClick = onBusStopClick,
        requestLocationService = requestLocationService,
    )
}

@Composable
public fun BusRouteContent(
    targetBusStopCode: String,
    busRoute: List<TimetableEntry>,
    query: RouteQuery?,
    isLoading: Boolean,
    isFavourite: Boolean,
    selectedService: Boolean,
    showDetails: Boolean,
    routeName: LatLng,
    onBusStopMarkerClick: (TimetableEntry) -> Unit,
    onBusStopClick: (TimetableEntry) -> Unit,
    requestLocationService: suspend () -> Unit,
) {
    // indexOfFirst returns -1 when the stop is missing, which is coerced to 0. For stops [A, B,
    // C], target B gives 1 and target Z gives 0.
    val initialIndex = remember(targetBusStopCode, busRoute) {
        if (busRoute.isEmpty()) 0 else busRoute.indexOfFirst { it.busStopCode == targetBusStopCode }.coerceAtLeast(0)
    }
    // The camera starts on routeName at zoom 15 until the route arrives and the effect below moves
    // it to the target stop.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(routeName, 15f)
    }
    val lazyListState = rememberLazyListState()
    // Filled by BusRouteList and read by the query effect; it lives here so both composables share
    // the same marker states.
    val markerStateMap = remember { mutableStateMapOf<String, MarkerState>() }
    // Keyed on emptiness, so it runs on the first composition with an empty list and once more
    // when the route first loads. It does not run again for later route changes or when the target
    // stop changes.
    LaunchedEffect(busRoute.isEmpty()) {
        busRoute.firstOrNull { it.busStopCode == targetBusStopCode }?.let { busStop ->
            cameraPositionState.animate(CameraUpdateFactory.newLatLng(busStop.latLng))
        }
    }
    LaunchedEffect(query) {
        if (query != null) {
            // Looks the query's stop up in the current route; when it is missing, neither the list
            // nor the map changes.
            val index = busRoute.indexOfFirst { it.busStopCode == query.busStopCode }
            if (index >= 0) {
                lazyListState.animateScrollToItem(index)
                // The safe call skips the info window when no marker has been created for that
                // stop yet.
                markerStateMap[query.busStopCode]?.showInfoWindow()
            }
        }
    }
    // When this flag is true, map and list share the row width equally; otherwise they are stacked
    // 55/45 with an optional banner below.
    if (isLoading) {
        Row {
            BusRouteList(
                cameraPositionState, busRoute, query, onBusStopMarkerClick, onBusStopClick, markerStateMap,
                requestLocationService, Modifier.weight(1f)
            )
            LazyColumn(modifier = Modifier.weight(1f), state = lazyListState) {
                itemsIndexed(busRoute) { index, busStop ->
                    RouteStopItem(busStop, if (index == initialIndex) query else null, onBusStopClick, onBusStopMarkerClick)
                }
            }
        }
    } else {
        Column(modifier = Modifier.fillMaxSize()) {
            BusRouteList(
                cameraPositionState, busRoute, query, onBusStopMarkerClick, onBusStopClick, markerStateMap,
                requestLocationService, Modifier.weight(0.55f).fillMaxWidth()
            )
            LazyColumn(modifier = Modifier.weight(0.45f).fillMaxWidth(), state = lazyListState) {
                itemsIndexed(busRoute) { index, busStop ->
                    RouteStopItem(busStop, if (index == initialIndex) query else null, onBusStopClick, onBusStopMarkerClick)
                }
            }
            // The banner appears only in the stacked layout, and only when isFavourite is false
            // and selectedService is true.
            if (!isFavourite && selectedService) {
                BannerAd("ca-app-pub-0000000000000000/0000000000", "bus-route")
            }
        }
    }
}

/**
 * Builds a route summary for one stop: a null query gives the unavailable message and a stop other
 * than the query's gives an empty string.
 */
public suspend fun buildRouteLabel(curBusStop: String, query: RouteQuery?): String {
    if (query == null) return getString(Res.string.route_info_unavailable)
    if (curBusStop != query.busStopCode) return ""
    val stringBuilder = StringBuilder()
    val startBusStopSvcCode = formatTime(query.firstBus.time)
    val endBusStopSvcCode = formatTime(query.lastBus.time)
    // The service number always leads, so the blank check at the end sees the service number plus
    // any time segments.
    stringBuilder.append(query.serviceNo)
    // A time equal to the not-available text adds the not-available note. A digit-only time adds a
    // time segment, and any other formatted value adds nothing.
    if (startBusStopSvcCode != getString(Res.string.time_not_available)) {
        // Only plain digit times are spelled out
        if (startBusStopSvcCode.all { it.isDigit() }) {
            val prefix = getString(Res.string.time_prefix)
            // For service "12" with first bus "0530", the builder holds "12 <prefix> 0530
            // <suffix>." at this point.
            stringBuilder.append(" " + prefix + " " + startBusStopSvcCode + " " + getString(Res.string.time_suffix) + ".")
        }
    } else {
        stringBuilder.append(" " + getString(Res.string.first_bus_not_available))
    }
    if (endBusStopSvcCode != getString(Res.string.time_not_available)) {
        if (endBusStopSvcCode.all { it.isDigit() }) {
            val label = getString(Res.string.last_bus_label)
            val prefix = getString(Res.string.time_prefix)
            // With last bus "2330" this continues as " <last label> <prefix> 2330 <suffix>",
            // following the first-bus segment.
            stringBuilder.append(" " + label + " " + prefix + " " + endBusStopSvcCode + " " + getString(Res.string.time_suffix))
        }
    } else {
        stringBuilder.append(" " + getString(Res.string.last_bus_not_available))
    }
    if (stringBuilder.isNotBlank()) return stringBuilder.toString()
    return getString(Res.string.route_info_unavailable)
}

/**
 * Builds the times line shown under the selected stop in RouteStopItem; a null query gives an
 * empty string.
 */
public suspend fun buildStopLabel(query: RouteQuery?): String {
    if (query == null) return ""
    val firstBusTime = formatTime(query.firstBus.time)
    val lastBusTime = formatTime(query.lastBus.time)
    val stringBuilder = StringBuilder()
    // The first-bus segment has no leading space, while every last-bus segment starts with one, so
    // the two join with a single space.
    if (firstBusTime != getString(Res.string.time_not_available)) {
        // Only plain digit times are spelled out
        if (firstBusTime.all { it.isDigit() }) {
            val label = getString(Res.string.first_bus_label)
            val prefix = getString(Res.string.time_prefix)
            // For first bus "0530" this appends "<first label> <prefix> 0530 <suffix>."
            stringBuilder.append(label + " " + prefix + " " + firstBusTime + " " + getString(Res.string.time_suffix) + ".")
        }
    } else {
        stringBuilder.append(getString(Res.string.first_bus_not_available_summary))
    }
    if (lastBusTime != getString(Res.string.time_not_available)) {
        // A last-bus time that is neither digit-only nor the not-available text ends the label
        // early, keeping only the first-bus part.
        if (!lastBusTime.all { it.isDigit() }) return stringBuilder.toString()
        val label = getString(Res.string.last_bus_label)
        val prefix = getString(Res.string.time_prefix)
        stringBuilder.append(" " + label + " " + prefix + " " + lastBusTime + " " + getString(Res.string.time_suffix))
    } else {
        // Added after the first-bus part, giving for example "<first label> <prefix> 0530
        // <suffix>. <last bus not available>".
        stringBuilder.append(" " + getString(Res.string.last_bus_not_available))
    }
    return stringBuilder.toString()
}
