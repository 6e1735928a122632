/*
 * Renders the outcome of a route search in Compose, choosing the view from the reminder view
 * model's state: a loading dialog, a no-route message, a one-time exit with a message, or a
 * scrollable list of route options. Each route option is a Reference whose segments list is
 * unpacked by position into walk, wait and bus legs. Each leg becomes a RouteStepRow, with
 * RouteDivider lines between rows and the total minutes and optional fare in a side column. Taps
 * on the endpoints, on bus legs and on the MRT button are not handled here but passed up through
 * callbacks from the caller. On first composition the screen asks for location service if place
 * data or the current location is still missing.
 */
package app.transit.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.transit.components.SectionHeader
import app.transit.components.showBusDialog
import app.transit.icons.AlightIcon
import app.transit.icons.BusIcon
import app.transit.icons.NoRouteIcon
import app.transit.icons.WalkIcon
import app.transit.location.NamedLocation
import app.transit.model.Reference
import app.transit.model.RouteSegment
import app.transit.resources.Res
import app.transit.resources.directRoute
import app.transit.resources.kilometers
import app.transit.resources.meters
import app.transit.resources.minutes
import app.transit.resources.mrtDirectionsPrompt
import app.transit.resources.noDirectRoute
import app.transit.resources.noRoute
import app.transit.resources.recommendedRoute
import app.transit.resources.transferRoute
import app.transit.resources.wait
import app.transit.resources.walk
import app.dispatch.Messages
import app.transit.util.formatDouble
import app.transit.util.formatFloat
import app.home.PlacesViewModel
import app.home.ReminderListViewModel
import kotlin.math.roundToInt
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

// --- Major route result display components ---

@Composable
fun ColumnScope.RouteDivider() {
    // Needs the ColumnScope receiver because align is only available inside a Column. The divider
    // spans 80% of the width and sits against the end edge with an 8 dp inset. Since RouteStepRow
    // gives its icon column one fifth of the width, the line roughly begins under the text column
    // rather than under the icon.
    HorizontalDivider(
        modifier = Modifier
            .fillMaxWidth(0.8f)
            .align(Alignment.End)
            .padding(end = 8.dp)
    )
}

/**
 * Lays out one route step as two columns in a 1:4 width ratio: the icon with its duration on the
 * left, and the optional subText above mainText on the right. The whole row is clickable. onClick
 * defaults to a no-op, so rows given no handler still accept taps but do nothing.
 */
@Composable
fun RouteStepRow(
    icon: ImageVector,
    iconTint: Color,
    iconContentDescription: String,
    duration: Int,
    mainText: String,
    subText: String = "",
    onClick: () -> Unit = {}
) {
    // Modifier order matters here. clickable comes before padding, so the 4 dp padding lies inside
    // the tap area. IntrinsicSize.Min fixes the row height to its tallest child, which gives the
    // right column's fillMaxHeight a finite height to fill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .height(IntrinsicSize.Min)
            .padding(4.dp),
    ) {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(icon, iconContentDescription, Modifier.size(24.dp), tint = iconTint)
            // Shows the duration followed by the localized minutes word, so a duration of 7 reads
            // as "7" plus that word.
            Text(
                "$duration ${stringResource(Res.string.minutes)}",
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // fillMaxHeight with SpaceEvenly spreads one or two text lines evenly over the height set
        // by the icon column, so a lone mainText still sits vertically centred.
        Column(
            modifier = Modifier
                .weight(4f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            // An empty default or a whitespace-only subText draws nothing, leaving mainText alone
            // in the column.
            if (subText.isNotBlank()) {
                Text(subText, color = Color.LightGray, style = MaterialTheme.typography.bodyMedium)
            }
            Text(mainText, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Shows a single-bus route. segments must hold at least four entries in the exact order Walk,
 * Waiting, Bus, Walk; a shorter list or a different type at any position makes the indexing or the
 * as cast throw during composition. The wait, alight and final walk rows all send the same bus's
 * service number, boarding stop name and alighting stop name to onBusSegmentClick. The first walk
 * row has no click handler.
 */
@Composable
fun RouteOptionDetails(destination: NamedLocation, routeOption: Reference, onBusSegmentClick: (String, String, String) -> Unit): Unit {
    // numRef is a local copy of the nullable fare, so the null check below smart-casts it to a
    // non-null value for formatDouble.
    val numRef = routeOption.fare
    val segments = routeOption.segments
    val walk1 = segments[0] as RouteSegment.Walk
    // wait1.minutes is used both as the row duration and inside the boarding text, so the two
    // always show the same number.
    val wait1 = segments[1] as RouteSegment.Waiting
    // bus1 supplies the service number, both stop names, the stop count, the ride minutes and the
    // distance. The distance is shown in kilometres by dividing by 1000f, so 2350 becomes 2.35
    // before it is passed to formatFloat with 1 as the first argument.
    val bus1 = segments[2] as RouteSegment.Bus
    val walk2 = segments[3] as RouteSegment.Walk

    // IntrinsicSize.Min takes the row height from the step column, so the totals column's
    // fillMaxHeight and Center arrangement centre the totals against all four steps.
    Row(modifier = Modifier.height(IntrinsicSize.Min)) {
        // Steps take five parts of the width and the totals column takes one, which gives the
        // steps 5/6 of the row.
        Column(modifier = Modifier.weight(5f)) {
            // Walk to first bus stop
            RouteStepRow(
                icon = WalkIcon,
                iconTint = MaterialTheme.colorScheme.onSurface,
                iconContentDescription = stringResource(Res.string.walk),
                duration = walk1.walkMinutes(),
                subText = stringResource(Res.string.walk),
                mainText = "${bus1.boardingStop.name} (${walk1.distance.roundToInt()}\u202f${stringResource(Res.string.meters)})"
            )
            RouteDivider()
            // Wait for bus
            RouteStepRow(
                icon = BusIcon,
                iconTint = Color(0xFFF74545),
                iconContentDescription = "Wait for bus",
                duration = wait1.minutes,
                subText = stringResource(Res.string.wait),
                mainText = "Board bus ${bus1.serviceNo} coming in ${wait1.minutes} ${stringResource(Res.string.minutes)}",
                onClick = { onBusSegmentClick(bus1.serviceNo, bus1.boardingStop.name, bus1.alightingStop.name) }
            )
            // Dividers appear only between rows, so four steps get three dividers.
            RouteDivider()
            // Alight bus
            RouteStepRow(
                icon = AlightIcon,
                iconTint = MaterialTheme.colorScheme.primary,
                iconContentDescription = "Alight bus",
                duration = bus1.durationMinutes,
                subText = "After ${bus1.stopCount} stops (${formatFloat(1, bus1.distance / 1000f)} ${stringResource(Res.string.kilometers)})",
                mainText = "Alight at ${bus1.alightingStop.name}",
                onClick = { onBusSegmentClick(bus1.serviceNo, bus1.boardingStop.name, bus1.alightingStop.name) }
            )
            // The last row, unlike the first, passes no subText, so its mainText sits alone in the
            // text column.
            RouteDivider()
            // Walk to last stop
            RouteStepRow(
                icon = WalkIcon,
                iconTint = Color.Green,
                iconContentDescription = "Walk to destination",
                duration = walk2.walkMinutes(),
                mainText = "Walk to ${destination.name} (${walk2.distance.roundToInt()}\u202f${stringResource(Res.string.meters)})",
                onClick = { onBusSegmentClick(bus1.serviceNo, bus1.boardingStop.name, bus1.alightingStop.name) }
            )
        }
        // Shows routeOption.totalMinutes as stored on the route; it is not recomputed here from
        // the segment durations.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "${routeOption.totalMinutes} ${stringResource(Res.string.minutes)}",
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            if (numRef != null) {
                Spacer(Modifier.size(8.dp))
                // The currency string is joined directly before the formatted fare with no
                // separator, so any spacing has to come from currency itself.
                Text(
                    routeOption.currency + formatDouble(2, numRef),
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

/**
 * Shows origin and destination on two rows. In each row the label takes one part of the width and
 * the place text takes five. Tapping the origin text calls onRoutePointClick(true) and tapping the
 * destination text calls it with false, so the Boolean tells the caller which endpoint was chosen.
 * Only the place text is clickable, not the From or To label.
 */
@Composable
fun RoutePointsHeader(origin: NamedLocation, destination: NamedLocation, onRoutePointClick: (Boolean) -> Unit): Unit {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            Text(
                "From",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            // The address is appended after a comma only when isAddressBlank is false. The text is
            // clipped to one line with an ellipsis, so a long address never makes the row taller.
            Text(
                if (origin.isAddressBlank()) origin.name else "${origin.name}, ${origin.address}",
                modifier = Modifier
                    .weight(5f)
                    .clickable { onRoutePointClick(true) },
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            Text(
                "To",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            // Built the same way as the origin text, but the click reports false.
            Text(
                if (destination.isAddressBlank()) destination.name else "${destination.name}, ${destination.address}",
                modifier = Modifier
                    .weight(5f)
                    .clickable { onRoutePointClick(false) },
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}

/**
 * Shows a route with one transfer. segments must hold at least six entries ordered Walk, Waiting,
 * Bus, Waiting, Bus, Walk, or indexing or a cast throws during composition. The first wait and
 * alight rows send bus1's service and stops to onBusSegmentClick, and the second wait and alight
 * rows send bus2's. Neither walk row has a click handler.
 */
@Composable
fun MultiLegRouteDetails(destination: NamedLocation, routeOption: Reference, onBusSegmentClick: (String, String, String) -> Unit): Unit {
    val numRef = routeOption.fare
    val segments = routeOption.segments
    val walk1 = segments[0] as RouteSegment.Walk
    val wait1 = segments[1] as RouteSegment.Waiting
    val bus1 = segments[2] as RouteSegment.Bus
    // wait2 sits between the two bus legs in the list, and its minutes appear both as the row
    // duration and in the text for boarding bus2.
    val wait2 = segments[3] as RouteSegment.Waiting
    val bus2 = segments[4] as RouteSegment.Bus
    val walk2 = segments[5] as RouteSegment.Walk
    Row(modifier = Modifier.height(IntrinsicSize.Min)) {
        Column(modifier = Modifier.weight(5f)) {
            // Walk to first bus stop
            RouteStepRow(
                icon = WalkIcon,
                iconTint = MaterialTheme.colorScheme.onSurface,
                iconContentDescription = stringResource(Res.string.walk),
                duration = walk1.walkMinutes(),
                subText = stringResource(Res.string.walk),
                mainText = "${bus1.boardingStop.name} (${walk1.distance.roundToInt()}\u202f${stringResource(Res.string.meters)})"
            )
            RouteDivider()
            // Wait for first bus
            RouteStepRow(
                icon = BusIcon,
                iconTint = Color(0xFFF74545),
                iconContentDescription = "Wait for bus",
                duration = wait1.minutes,
                subText = stringResource(Res.string.wait),
                mainText = "Board bus ${bus1.serviceNo} coming in ${wait1.minutes} ${stringResource(Res.string.minutes)}",
                onClick = { onBusSegmentClick(bus1.serviceNo, bus1.boardingStop.name, bus1.alightingStop.name) }
            )
            RouteDivider()
            // Alight first bus
            RouteStepRow(
                icon = AlightIcon,
                iconTint = MaterialTheme.colorScheme.primary,
                iconContentDescription = "Alight bus",
                duration = bus1.durationMinutes,
                subText = "After ${bus1.stopCount} stops (${formatFloat(1, bus1.distance / 1000f)} ${stringResource(Res.string.kilometers)})",
                mainText = "Alight at ${bus1.alightingStop.name}",
                onClick = { onBusSegmentClick(bus1.serviceNo, bus1.boardingStop.name, bus1.alightingStop.name) }
            )
            // The second bus repeats the wait-then-alight pair of the first, so six steps get five
            // dividers.
            RouteDivider()
            // Wait for second bus
            RouteStepRow(
                icon = BusIcon,
                iconTint = Color(0xFFF74545),
                iconContentDescription = stringResource(Res.string.wait),
                duration = wait2.minutes,
                subText = stringResource(Res.string.wait),
                mainText = "Board bus ${bus2.serviceNo} coming in ${wait2.minutes} ${stringResource(Res.string.minutes)}",
                onClick = { onBusSegmentClick(bus2.serviceNo, bus2.boardingStop.name, bus2.alightingStop.name) }
            )
            RouteDivider()
            // Alight second bus
            RouteStepRow(
                icon = AlightIcon,
                iconTint = MaterialTheme.colorScheme.primary,
                iconContentDescription = "Alight bus",
                duration = bus2.durationMinutes,
                subText = "After ${bus2.stopCount} stops (${formatFloat(1, bus2.distance / 1000f)} ${stringResource(Res.string.kilometers)})",
                mainText = "Alight at ${bus2.alightingStop.name}",
                onClick = { onBusSegmentClick(bus2.serviceNo, bus2.boardingStop.name, bus2.alightingStop.name) }
            )
            RouteDivider()
            // Walk to final destination
            RouteStepRow(
                icon = WalkIcon,
                iconTint = Color.Green,
                iconContentDescription = "Walk to destination",
                duration = walk2.walkMinutes(),
                mainText = "Walk to ${destination.name} (${walk2.distance.roundToInt()}\u202f${stringResource(Res.string.meters)})"
            )
        }
        // The totals column matches RouteOptionDetails: total minutes, then a spacer and the fare
        // only when fare is non-null.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "${routeOption.totalMinutes} ${stringResource(Res.string.minutes)}",
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            if (numRef != null) {
                Spacer(Modifier.size(8.dp))
                Text(
                    routeOption.currency + formatDouble(2, numRef),
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

/**
 * The prompt takes the remaining width through weight 1 while the button keeps its natural size at
 * the end of the row. The click is forwarded unchanged to onMRTDirectionsRequest.
 */
@Composable
fun MrtDirectionsButton(onMRTDirectionsRequest: () -> Unit): Unit {
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(Res.string.mrtDirectionsPrompt),
            modifier = Modifier
                .weight(1f)
                .padding(8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
        Button(onClick = { onMRTDirectionsRequest() }) {
            Text("Directions")
        }
    }
}

/**
 * Centres a 128 dp icon and a message in the whole available space. If origin or destination on
 * the state is null, the message uses the literal word "origin" or "destination" instead, so the
 * sentence is always complete.
 */
@Composable
fun NoDirectRoutesMessage(state: NoRoute) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                NoRouteIcon,
                stringResource(Res.string.noDirectRoute),
                Modifier
                    .size(128.dp)
                    .padding(8.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            val originName = state.origin?.name ?: "origin"
            val destName = state.destination?.name ?: "destination"
            Text(
                "No direct or single-transfer buses found from $originName to $destName.",
                modifier = Modifier.padding(horizontal = 36.dp),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

/**
 * Builds the result list from up to three options. The endpoint header sits outside the scrolling
 * column, so it stays in view while the routes scroll. The primary route is always shown.
 * Secondary is always drawn as a single-bus route and tertiary as a transfer route, each with its
 * own header and divider only when non-null. The MRT directions button always appears between
 * them.
 */
@Composable
fun RouteResultList(
    state: RouteFound,
    onRoutePointClick: (Boolean) -> Unit,
    onBusSegmentClick: (String, String, String) -> Unit,
    onMRTDirectionsRequest: (NamedLocation, NamedLocation) -> Unit
) {
    // Copying the nullable properties into locals lets the null checks below smart-cast them for
    // the detail composables.
    val tertiary = state.tertiary
    val secondary = state.secondary
    val primary = state.primary
    val destination = state.destination
    Column {
        RoutePointsHeader(
            origin = state.origin,
            destination = destination,
            onRoutePointClick = onRoutePointClick
        )
        HorizontalDivider()
        // rememberScrollState keeps the scroll position across recompositions, and verticalScroll
        // lets the options grow taller than the screen.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            SectionHeader(
                stringResource(Res.string.recommendedRoute),
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            )
            // Four segments make a single-bus route; longer routes include a transfer.
            if (primary.segments.size <= 4) {
                // A primary route with four segments takes this branch, and one with six goes to
                // MultiLegRouteDetails below.
                RouteOptionDetails(destination = destination, routeOption = primary, onBusSegmentClick = onBusSegmentClick)
            } else {
                MultiLegRouteDetails(destination = destination, routeOption = primary, onBusSegmentClick = onBusSegmentClick)
            }
            HorizontalDivider()
            if (secondary != null) {
                SectionHeader(
                    stringResource(Res.string.directRoute),
                    Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                )
                RouteOptionDetails(destination = destination, routeOption = secondary, onBusSegmentClick = onBusSegmentClick)
                HorizontalDivider()
            }
            // The lambda captures the state's origin and destination, so MrtDirectionsButton needs
            // no locations of its own.
            MrtDirectionsButton { onMRTDirectionsRequest(state.origin, state.destination) }
            HorizontalDivider()
            if (tertiary != null) {
                SectionHeader(
                    stringResource(Res.string.transferRoute),
                    Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                )
                MultiLegRouteDetails(destination = destination, routeOption = tertiary, onBusSegmentClick = onBusSegmentClick)
                HorizontalDivider()
            }
        }
    }
}

// --- Main screen ---

@Composable
fun RouteSearchScreen(
    onRoutePointClick: (Boolean) -> Unit,
    onBusSegmentClick: (String, String, String) -> Unit,
    onMRTDirectionsRequest: (NamedLocation, NamedLocation) -> Unit,
    messages: Messages,
    requestLocationService: ((String) -> Unit) -> Unit,
    navigateUp: () -> Unit,
    placesViewModel: PlacesViewModel = koinViewModel(),
    reminderViewModel: ReminderListViewModel = koinViewModel()
) {
    // collectAsState makes the screen recompose whenever places, current location or reminder
    // state change. Both view models default to instances resolved by Koin, so a caller can pass
    // others in.
    val placesState by placesViewModel.state.collectAsState()
    val currentLocation by placesViewModel.currentLocation.collectAsState()
    val reminderState by reminderViewModel.state.collectAsState()
    // Makes sure the error state navigates up only once.
    var isNavigated by remember { mutableStateOf(false) }
    // Keyed on Unit, this effect runs once when the screen enters composition and is not restarted
    // by recomposition, so it reads placesState and currentLocation as they are at that moment. If
    // either is null, requestLocationService receives a callback. Whenever that callback is
    // invoked with a message, the message is shown and the screen navigates up.
    LaunchedEffect(Unit) {
        if (placesState == null || currentLocation == null) {
            requestLocationService { message ->
                messages.show(message)
                navigateUp()
            }
        }
    }
    // Binding reminderState to state lets each branch use the smart-cast subtype, such as NoRoute
    // for NoDirectRoutesMessage and RouteFound for RouteResultList.
    when (val state = reminderState) {
        is Loading -> showBusDialog()
        is NoRoute -> {
            NoDirectRoutesMessage(state)
        }
        is Done -> {
            // This branch runs during composition, and recomposition can repeat it while the state
            // stays Done. The remembered flag is set after the first pass, so the message and
            // navigation happen once. Because the flag lives in remember, a screen that leaves
            // composition and returns starts with it false again.
            if (!isNavigated) {
                // stringResource is itself composable, so the message text can be resolved inline
                // in this branch.
                messages.show(stringResource(Res.string.noRoute))
                navigateUp()
                isNavigated = true
            }
        }
        is RouteFound -> {
            // The callbacks are passed on unchanged; this screen adds no handling of its own for
            // taps on endpoints, bus legs or the MRT button.
            RouteResultList(
                state = state,
                onRoutePointClick = onRoutePointClick,
                onBusSegmentClick = onBusSegmentClick,
                onMRTDirectionsRequest = onMRTDirectionsRequest
            )
        }
    }
}
