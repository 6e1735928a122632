/*
 * Renders the bus stop screen. BusStopScreen resolves its view models and analytics through Koin,
 * starts loading the stop once, collects the view model's state flows and passes plain values and
 * callbacks to BusStopContent. BusStopContent chooses a body by state type: a grid of bus cards on
 * Success, or a retry message on Error. Once loading has finished, and only when the view model
 * allows it, the bottom bar shows the non-operational buses. The remaining composables draw cards,
 * placeholder blocks sized to sample text and arrival rows, while getBusTypeIcon and
 * getBusColorFor map a bus type or a load level, plus the theme, to a drawable.
 */
package app.busstop

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.material.icons.rounded.CloudOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import app.bus.BusArrivalInfo
import app.bus.BusLoad
import app.bus.BusService
import app.bus.BusType
import app.bus.compose.BusNumberCard
import app.home.AlertSettingsViewModel
import app.home.AlertViewModel
import app.home.favorites.FavoriteItem
import app.notoperational.NotOperationalBuses
import app.plugins.Analytics
import app.resources.Res
import app.resources.bus_added_to_favorites
import app.resources.bus_timings_error
import app.resources.bus_timings_hint
import app.resources.favorites_tutorial
import app.resources.live_alerts_tutorial
import app.resources.view_favorites
import app.resources.bus_default_dark
import app.resources.bus_default_light
import app.resources.bus_limited_standing_dark_1
import app.resources.bus_limited_standing_dark_2
import app.resources.bus_limited_standing_dark_3
import app.resources.bus_limited_standing_light_1
import app.resources.bus_limited_standing_light_2
import app.resources.bus_limited_standing_light_3
import app.resources.bus_seats_available_dark
import app.resources.bus_seats_available_light
import app.resources.bus_standing_available_dark
import app.resources.bus_standing_available_light
import app.resources.ic_bus
import app.resources.ic_bus_single_decker
import app.ui.theme.HintTextColorLight
import app.ui.theme.isAppInDarkTheme

/**
 * Default parameters are resolved from Koin, so callers usually pass only the stop code and
 * navigation callbacks, while tests or previews can pass their own instances and keep the content
 * stateless.
 */
@Composable
fun BusStopScreen(
    busStopCode: String,
    onBusClick: (BusService) -> Unit,
    onReminderSwiped:(Reminder) -> Unit,
    onNotOperationalBusClick: (BusService) -> Unit,
    onRequestInAppReview: () -> Unit,
    onShowNearbyTaxis: () -> Unit,
    analytics: Analytics = koinInject(),
    viewModel: AlertViewModel = koinViewModel(),
    settingsViewModel: AlertSettingsViewModel = koinViewModel()

) {
    // Keyed on Unit, so the load runs once when this composable enters composition and is not
    // repeated on recomposition; a new busStopCode on its own does not start another load here.
    LaunchedEffect(Unit) {
        viewModel.loadBusStop(busStopCode)
    }

    // Each collectAsState turns a flow into Compose state, so every new emission recomposes this
    // function and pushes the new value down to BusStopContent.
    val uiState by viewModel.uiState.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    // The permission state flow is what feeds the list of additional cards.
    val additionalCards by viewModel.permissionState.collectAsState()

    // The retry lambda drops the Boolean that the error view passes and reloads by stop code only.
    BusStopContent(
        busStopUiState = uiState,
        additionalCards = additionalCards,
        analytics = analytics,
        // Blocks the composition until the view model has answered
        hasInAppReview = runBlocking { viewModel.hasInAppReview() },
        isLoading = isLoading,
        showNotOperationalBuses = viewModel.showNotOperationalBuses,
        onBusClick = onBusClick,
        onReminderSwiped = onReminderSwiped,
        onNotOperationalBusClick = onNotOperationalBusClick,
        onRequestInAppReview = onRequestInAppReview,
        onShowNearbyTaxis = onShowNearbyTaxis,
        onFavoritesTutorialCompleted = viewModel::onFavoritesTutorialCompleted,
        onLiveAlertsTutorialCompleted = viewModel::onLiveAlertsTutorialCompleted,
        addBusToFavorites = settingsViewModel::addBusToFavorites,
        deleteFromFavorites = settingsViewModel::deleteFromFavorites,
        onRetryTimings = { code, _ -> viewModel.loadBusStop(code) }
    )
}

/**
 * Holds no view model; every input arrives as a parameter, so the screen can be composed with
 * fixed state. The snackbar host state and coroutine scope are remembered, so they survive
 * recomposition, and the scope is cancelled when this composable leaves composition.
 */
@Composable
fun BusStopContent(
    busStopUiState: BusStopScreenUiState,
    additionalCards: List<AdditionalCard>,
    analytics: Analytics,
    hasInAppReview: Boolean,
    isLoading: Boolean,
    showNotOperationalBuses: Boolean,
    onBusClick: (BusService) -> Unit,
    onReminderSwiped: (Reminder) -> Unit,
    onNotOperationalBusClick: (BusService) -> Unit,
    onRequestInAppReview: () -> Unit,
    onShowNearbyTaxis: () -> Unit,
    onFavoritesTutorialCompleted: () -> Unit,
    onLiveAlertsTutorialCompleted: () -> Unit,
    addBusToFavorites: (String, String, String, Int, Int) -> Unit,
    deleteFromFavorites: (FavoriteItem) -> Unit,
    onRetryTimings: (String, Boolean) -> Unit
    ) {
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // Read here during composition because stringResource is composable and cannot be called from
    // inside the click lambda that shows the snackbar.
    val snackbarMessage = stringResource(Res.string.bus_added_to_favorites)
    // Each body receives the Scaffold's padding so it is not drawn under the bottom bar. On
    // Success, adding a favourite logs analytics and forwards the bus number, operator, stop code,
    // list index and bus count in that order. It then launches the snackbar in the remembered
    // scope, because showSnackbar suspends until the snackbar is dismissed. Any state other than
    // Success or Error leaves the body empty.
    Scaffold(
        bottomBar = {
            if (!isLoading && showNotOperationalBuses) {
                NotOperationalBusList(busStopUiState, onNotOperationalBusClick)
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        when (busStopUiState) {
            is BusStopScreenUiState.Success -> BusTimingsList(
                state = busStopUiState,
                hasInAppReview = hasInAppReview,
                additionalCards = additionalCards,
                onAddBusToFavorites = { bus, listIndex, busCount ->
                    analytics.logBusAddedToFavorites(bus.busNumber)
                    addBusToFavorites(
                        bus.busNumber,
                        bus.operator,
                        busStopUiState.busStopCode,
                        listIndex,
                        busCount
                    )
                    coroutineScope.launch { snackbarHostState.showSnackbar(snackbarMessage) }
                },
                onAddBusStopToFavorites = { favoriteItem: FavoriteItem ->
                    deleteFromFavorites(favoriteItem)
                },
                onReminderSwiped = onReminderSwiped,
                isLoading = isLoading,
                onBusClick = onBusClick,
                onRequestInAppReview = onRequestInAppReview,
                onShowNearbyTaxis = onShowNearbyTaxis,
                onFavoritesTutorialCompleted = { onFavoritesTutorialCompleted() },
                onLiveAlertsTutorialCompleted = { onLiveAlertsTutorialCompleted() },
                modifier = Modifier.padding(paddingValues)
            )
            is BusStopScreenUiState.Error -> RetryTimingsMessage(
                state = busStopUiState,
                onRetryTimings = onRetryTimings,
                modifier = Modifier.padding(paddingValues)
            )
            else -> {}
        }
    }
}

/**
 * The whole card is clickable and hands this card's bus to onBusClick. The analytics default is
 * resolved from Koin.
 */
@Composable
fun BusCard(bus: BusService, onBusClick: (BusService) -> Unit, analytics: Analytics = koinInject()) {
    // Remembered per card, so each card keeps its own dialog flag across recompositions.
    val isBusDialogVisible = remember { mutableStateOf(false) }
    Card(
        modifier = Modifier.clickable { onBusClick(bus) },
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Text(text = bus.busNumber)
        // The dialog's dismiss callback resets the flag, which removes the dialog on the next
        // recomposition.
        if (isBusDialogVisible.value) {
            BusDetailsDialog(bus = bus, onDialogDismiss = { isBusDialogVisible.value = false })
        }
    }
}

/**
 * Draws a skeleton card: grey placeholder blocks in a row, followed by a divider.
 */
@Composable
fun BusListDivider() {
    Card(
        modifier = Modifier.padding(horizontal = 4.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Row {
            // BusArrivalPlaceholder extends RowScope, so it can only be called inside a Row, whose
            // weight it uses.
            BusArrivalPlaceholder()
        }
        HorizontalDivider()
    }
}

/**
 * Shows a fading hint above a grid with one card per arriving bus. It also asks for an in-app
 * review when the success state requests one.
 */
@Composable
fun BusTimingsList(
    state: BusStopScreenUiState.Success,
    hasInAppReview: Boolean,
    additionalCards: List<AdditionalCard>,
    onAddBusToFavorites: (bus: BusService, listIndex: Int, busCount: Int) -> Unit,
    onAddBusStopToFavorites: (FavoriteItem) -> Unit,
    onReminderSwiped: (Reminder) -> Unit,
    isLoading: Boolean,
    onBusClick: (BusService) -> Unit,
    onRequestInAppReview: () -> Unit,
    onShowNearbyTaxis: () -> Unit,
    onFavoritesTutorialCompleted: (hasSeen: Boolean) -> Unit,
    onLiveAlertsTutorialCompleted: (hasSeen: Boolean) -> Unit,
    modifier: Modifier
) {
    // Alpha runs from 1 to 0 over 1000 ms linearly, then back, so the hint fades out and in again
    // every 2 seconds for as long as this list is composed.
    val transition = rememberInfiniteTransition(label = "infinite")
    val chevronAlpha by transition.animateFloat(
        initialValue = 1f, targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        )
    )

    // Keyed on the flag, so the review request fires when it becomes true rather than on every
    // recomposition. Recomposing with the same true value does not fire it again, and a change to
    // false does nothing.
    LaunchedEffect(state.showInAppReview) {
        if (state.showInAppReview) {
            onRequestInAppReview()
        }
    }
    Column(
        modifier = modifier
    ) {
        // Alpha is applied before the padding, so the fade also covers the padded area.
        Text(
            text = stringResource(Res.string.bus_timings_hint),
            modifier = Modifier.fillMaxWidth().alpha(chevronAlpha).padding(2.dp),
            color = if (isAppInDarkTheme()) Color.White else HintTextColorLight,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        val addedToFavoritesMessage = stringResource(Res.string.bus_added_to_favorites)
        val viewFavoritesLabel = stringResource(Res.string.view_favorites)
        val favoritesTutorialText = stringResource(Res.string.favorites_tutorial)
        val liveAlertsTutorialText = stringResource(Res.string.live_alerts_tutorial)
        // Adaptive columns fit as many as possible at 400 dp or wider. For example, a 900 dp width
        // minus 8 dp of content padding on each side leaves 884 dp, which gives 2 columns of 442
        // dp. The test tag lets UI tests find the grid.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(400.dp),
            modifier = Modifier.fillMaxSize().testTag("bus_timings_list"),
            contentPadding = PaddingValues(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // One card per arrival, in list order. No key is given, so items are identified by
            // their position.
            items(state.busArrivals) { bus ->
                BusCard(bus = bus, onBusClick = onBusClick)
            }
        }
    }

}

/**
 * Takes two shares of the row's weight. It stacks three surface-coloured blocks, 10 dp apart, each
 * sized like a run of characters in a different text style.
 */
@Composable
fun RowScope.BusArrivalPlaceholder() {
    Column(
        modifier = Modifier.weight(2f).padding(vertical = 2.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The first argument is a character count: 5 here gives a block as wide as five characters
        // in bodyLarge.
        StyledText(5, MaterialTheme.typography.bodyLarge, RoundedCornerShape(4.dp))
        StyledText(2, MaterialTheme.typography.titleSmall, RoundedCornerShape(2.dp))
        StyledText(10, MaterialTheme.typography.bodySmall.copy(fontSize = 10.sp))
    }
}

/**
 * Nothing is drawn when the estimated arrival is the "-" string. Otherwise the label gets one
 * weight share against two for the bus type, so it takes one third of the row.
 */
@Composable
fun BusArrivalRow(label: String, busArrivalInfo: BusArrivalInfo) {
    if (busArrivalInfo.estimatedArrival != "-") {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            Text(
                text = when (busArrivalInfo.busType) {
                    BusType.SINGLE_DECKER -> "Single Decker"
                    BusType.DOUBLE_DECKER -> "Double Decker"
                    BusType.BENDY -> "Bendy"
                },
                modifier = Modifier.weight(2f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * The confirm slot is empty, so there are no buttons. The dialog closes only through
 * onDismissRequest, such as a tap outside or the back action.
 */
@Composable
fun BusDetailsDialog(bus: BusService, onDialogDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDialogDismiss,
        confirmButton = {},
        icon = { Icon(imageVector = Icons.Default.DirectionsBus, contentDescription = null) },
        title = { Text(text = bus.busNumber) },
        containerColor = MaterialTheme.colorScheme.background
    )
}

/**
 * Centres an icon, an error text and a retry button in the available space.
 */
@Composable
fun RetryTimingsMessage(
    state: BusStopScreenUiState.Error,
    onRetryTimings: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon's content description reuses the error text, so screen readers announce the
        // same message that is shown below it.
        Icon(
            imageVector = Icons.Rounded.CloudOff,
            contentDescription = stringResource(Res.string.bus_timings_error),
            modifier = Modifier.size(96.dp).padding(16.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Text(
            text = stringResource(Res.string.bus_timings_error),
            modifier = Modifier.padding(horizontal = 44.dp, vertical = 8.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
        // Passes the failed stop code from the error state together with true.
        Button(
            onClick = { onRetryTimings(state.busStopCode, true) },
            modifier = Modifier.padding(16.dp)
        ) {
            Text(
                text = "Retry"
            )
        }
    }
}

/**
 * Takes the non-operational list from an Error or Success state. Any other state gets an empty
 * list, so the bottom bar stays blank.
 */
@Composable
fun NotOperationalBusList(state: BusStopScreenUiState, onNotOperationalBusClick: (BusService) -> Unit) {
    val nonOperationalBuses = when (state) {
        is BusStopScreenUiState.Error -> state.notOperationalBuses
        is BusStopScreenUiState.Success -> state.notOperationalBuses
        else -> NotOperationalBuses(emptyList())
    }
    // An empty list draws no card at all, rather than an empty one.
    if (nonOperationalBuses.buses.isNotEmpty()) {
        BusNumberCard(nonOperationalBuses, onNotOperationalBusClick)
    }

}

/**
 * Measures hidden sample text and draws a box of the same size in its place, so the placeholder
 * block matches real text of that style.
 */
@Composable
fun StyledText(styleId: Int, style: TextStyle, shape: Shape = RoundedCornerShape(0.dp)) {
    // Measures text of the given length in the given style and draws a shaped box of that size instead
    SubcomposeLayout { constraints ->
        val textPlaceable = subcompose("text") {
            // The text is measured but never placed. For example, styleId 10 measures "0000000000"
            // at 10 sp.
            Text(text = "0".repeat(styleId), style = style)
        }.first().measure(constraints)
        // The measured pixel size is converted to dp to size the box, which is then measured with
        // the same constraints as the text.
        val boxPlaceable = subcompose("box") {
            Box(
                modifier = Modifier
                    .size(textPlaceable.width.toDp(), textPlaceable.height.toDp())
                    .background(MaterialTheme.colorScheme.surfaceVariant, shape)
            )
        }.first().measure(constraints)
        // The layout takes the box's size and places only the box, at the origin.
        layout(boxPlaceable.width, boxPlaceable.height) {
            boxPlaceable.place(0, 0)
        }
    }
}

/**
 * Only single deckers get their own icon; every other type, double decker and bendy included,
 * shares the generic bus icon.
 */
fun getBusTypeIcon(busType: BusType): DrawableResource {
    return when (busType) {
        BusType.SINGLE_DECKER -> Res.drawable.ic_bus_single_decker
        else -> Res.drawable.ic_bus
    }
}

/**
 * A null load, or any value not listed, falls through to the default drawable for the current
 * theme.
 */
@Composable
fun getBusColorFor(busLoad: BusLoad?): DrawableResource {
    // The theme check here is isAppInDarkTheme, as is the hint text in BusTimingsList.
    return if (isAppInDarkTheme()) {
        when (busLoad) {
            BusLoad.SEATS_AVAILABLE -> Res.drawable.bus_seats_available_dark
            BusLoad.STANDING_AVAILABLE -> Res.drawable.bus_standing_available_dark
            // Picks one of three drawables at random on each call. Since the choice is not
            // remembered, every recomposition may show a different one.
            BusLoad.LIMITED_STANDING -> listOf(
                Res.drawable.bus_limited_standing_dark_1,
                Res.drawable.bus_limited_standing_dark_2,
                Res.drawable.bus_limited_standing_dark_3
            ).random()
            else -> Res.drawable.bus_default_dark
        }
    } else {
        when (busLoad) {
            BusLoad.SEATS_AVAILABLE -> Res.drawable.bus_seats_available_light
            BusLoad.STANDING_AVAILABLE -> Res.drawable.bus_standing_available_light
            // Light theme counterpart of the random pick above; the same three-way choice applies
            // on every call.
            BusLoad.LIMITED_STANDING -> listOf(
                Res.drawable.bus_limited_standing_light_1,
                Res.drawable.bus_limited_standing_light_2,
                Res.drawable.bus_limited_standing_light_3
            ).random()
            else -> Res.drawable.bus_default_light
        }
    }
}
