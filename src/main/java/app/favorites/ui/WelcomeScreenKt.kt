/*
 * Builds the two-step welcome flow: the user picks a city and theme color, then sets up location
 * permission and favorites, downloads the city's data, and goes to the home page when the download
 * finishes. WelcomeRoute collects WelcomeUiState from the view model, calls initialize once, and
 * passes that state down with callbacks that send every user action back to the view models.
 * WelcomeScaffold keeps a saveable boolean that switches between CitySelectionContent and
 * WelcomeScreen, and back navigation resets it. A window width of EXPANDED is passed down as
 * showCountryLoading, which picks a side-by-side layout and hides the header animation.
 */
package app.favorites.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.core.layout.WindowWidthSizeClass
import app.busstop.BusStop
import app.core.designsystem.model.ThemeColor
import app.core.designsystem.theme.YellowOrange
import app.data.model.LocationPermissionStatus
import app.data.model.NearbyBusStopItem
import app.favorites.ui.city.CitySelector
import app.generated.resources.Res
import app.generated.resources.add_favorites
import app.generated.resources.confirm
import app.generated.resources.download_city
import app.generated.resources.favorites
import app.generated.resources.location_permission_description
import app.generated.resources.location_permission_title
import app.generated.resources.nearby_bus_stops
import app.generated.resources.remove_bus_stop
import app.generated.resources.sort_by_current_location
import app.generated.resources.welcome_greeting
import app.generated.resources.welcome_title
import app.home.HomeViewModel2
import app.home.ReminderViewModel
import app.ui.components.PermissionSwitchRow
import app.ui.format.distanceText
import app.userpreferences.model.City
import app.userpreferences.model.displayName
import io.github.alexzhirkevich.compottie.Compottie
import io.github.alexzhirkevich.compottie.JsonString
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.dynamic.rememberLottieDynamicProperties
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.backhandler.BackHandler
import org.koin.compose.viewmodel.koinViewModel

/**
 * Shows a gradient greeting, a "Welcome to <country>!" row and a looping Lottie animation. The
 * caller's modifier is applied only to the animation image, not to the outer column.
 */
@Composable
fun CountryWelcomeHeader(showCountryLoading: Boolean, countryName: String, modifier: Modifier = Modifier) {
    // The colors are read here, in composable scope, because the dynamic-properties builder below
    // is not composable. They are also passed as keys, so the properties are rebuilt when the
    // theme changes.
    val secondaryColor = MaterialTheme.colorScheme.secondary
    val onSurfaceVariantColor = MaterialTheme.colorScheme.onSurfaceVariant
    // The spec lambda reads the bundled JSON file and decodes its bytes to a string. The
    // composition is delegated state, so the painter below picks it up once loading completes.
    val composition by rememberLottieComposition {
        LottieCompositionSpec.JsonString(Res.readBytes("files/welcome_animation.json").decodeToString())
    }
    val dynamicProperties = rememberLottieDynamicProperties(secondaryColor, onSurfaceVariantColor) {
        // The "**" key paths match every shape layer, fill and stroke at any depth. Every fill in
        // the animation becomes the secondary color and every stroke becomes onSurfaceVariant.
        shapeLayer("**") {
            fill("**") { color { secondaryColor } }
            stroke("**") { color { onSurfaceVariantColor } }
        }
    }
    // Builds the header's own modifier from a fresh Modifier, so the caller's modifier has no
    // effect on the rounded background or padding.
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0x951B1A00))
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(Res.string.welcome_greeting),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleLarge.copy(
                brush = Brush.horizontalGradient(
                    0f to MaterialTheme.colorScheme.secondary,
                    0.5f to MaterialTheme.colorScheme.primary,
                    1f to MaterialTheme.colorScheme.primary,
                ),
            ),
        )
        Row {
            Text(
                text = "Welcome to ",
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleLarge,
            )
            // animateContentSize animates the width change when the selected city changes the
            // name, so the trailing "!" slides to its new place instead of jumping.
            Text(
                text = countryName,
                modifier = Modifier.animateContentSize(),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleLarge,
            )
            Text(
                text = "!",
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleLarge,
            )
        }
        // The animation is composed only when showCountryLoading is false, which WelcomeRoute sets
        // for non-EXPANDED widths. Wide windows therefore never load the painter.
        if (!showCountryLoading) {
            Image(
                painter = rememberLottiePainter(
                    composition = composition,
                    iterations = Compottie.IterateForever,
                    dynamicProperties = dynamicProperties,
                ),
                contentDescription = "Lottie animation",
                modifier = modifier.fillMaxWidth()
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        layout(placeable.width, placeable.height) {
                            placeable.place(0, 0)
                        }
                    }
                    .clipToBounds(),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * Lays out the first welcome step: the header, then the city picker, theme color dots and a
 * confirm button. Both branches offer the same three cities in the same order and call the same
 * callbacks. Only the arrangement changes: side by side when showCountryLoading is true, stacked
 * otherwise.
 */
@Composable
fun CitySelectionContent(
    welcomeUiState: WelcomeUiState,
    showCountryLoading: Boolean,
    onCitySelected: (City) -> Unit,
    onCityConfirmed: () -> Unit,
    onThemeColorChanged: (ThemeColor) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CountryWelcomeHeader(
            showCountryLoading = showCountryLoading,
            countryName = City.displayName(welcomeUiState.selectedCity),
        )
        // true gives two equal-weight halves: the picker on the left, and theme plus confirm
        // spread vertically on the right.
        if (showCountryLoading) {
            // Wide layout: city list on one side, theme and confirmation on the other
            Row(modifier = Modifier.fillMaxWidth()) {
                // Arguments are positional: city list, current selection, selection callback,
                // modifier, and a final number. The stacked branch passes null as the modifier and
                // leaves out the number.
                CitySelector(
                    persistentListOf(City.SINGAPORE, City.HONG_KONG, City.MADRID),
                    welcomeUiState.selectedCity,
                    onCitySelected,
                    Modifier.weight(1f),
                    164,
                )
                Column(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ThemeColorSelector(
                        currentThemeColor = welcomeUiState.themeColor,
                        onThemeColorSelected = onThemeColorChanged,
                    )
                    Button(onClick = onCityConfirmed) {
                        Text(text = stringResource(Res.string.confirm))
                    }
                }
            }
        } else {
            // weight(1f) gives this column all the height left below the header, so SpaceEvenly
            // spreads the picker, dots and button over it.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CitySelector(
                    persistentListOf(City.SINGAPORE, City.HONG_KONG, City.MADRID),
                    welcomeUiState.selectedCity,
                    onCitySelected,
                    null,
                )
                ThemeColorSelector(
                    currentThemeColor = welcomeUiState.themeColor,
                    onThemeColorSelected = onThemeColorChanged,
                )
                Button(onClick = onCityConfirmed) {
                    Text(text = stringResource(Res.string.confirm))
                }
            }
        }
    }
}

/**
 * Renders one favorite stop: its code and name, a close icon that removes the stop by code, and a
 * wrapping row of service buttons. Each service button reports the pair (stop code, service)
 * through onBusClicked.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FavoriteSetupItemRow(
    favoriteSetupItem: FavoriteSetupItem,
    showDivider: Boolean,
    onBusClicked: (String, String) -> Unit,
    onBusStopRemoved: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // IntrinsicSize.Min makes the row exactly as tall as its tallest child. The weighted
        // Spacer pushes the close icon to the end.
        Row(modifier = Modifier.height(IntrinsicSize.Min)) {
            Column {
                Text(
                    text = favoriteSetupItem.busStopCode,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    text = favoriteSetupItem.busStopName,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            Spacer(Modifier.weight(1f))
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = stringResource(Res.string.remove_bus_stop),
                modifier = Modifier.clickable { onBusStopRemoved(favoriteSetupItem.busStopCode) },
                tint = MaterialTheme.colorScheme.secondary,
            )
        }
        FlowRow(
            modifier = Modifier.padding(vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Each service string is both the button label and the value sent back. Duplicate
            // entries produce duplicate buttons that report the same pair.
            favoriteSetupItem.busServices.forEach { busService ->
                TextButton(onClick = { onBusClicked(favoriteSetupItem.busStopCode, busService) }) {
                    Text(text = busService)
                }
            }
        }
        // The caller sets showDivider false for the last item, so no line is drawn under the final
        // row.
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier.padding(top = 4.dp),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * Renders a vertically scrolling list of nearby bus stops that the user can add to their favorites.
 *
 * Displays a header, followed by a [LazyColumn] with a [NearbyBusStopRow] for each stop.
 * While the list is empty, a loading indicator is displayed.
 *
 * @param nearbyBusStops The list of bus stops nearby.
 * @param favoriteSetupItems The current list of favorite items.
 * @param onAddBusStopToFavorites Callback invoked when a bus stop is added to favorites.
 */
@Composable
fun NearbyBusStopsList(
    nearbyBusStops: List<NearbyBusStopItem>,
    favoriteSetupItems: List<FavoriteSetupItem>,
    onAddBusStopToFavorites: (BusStop) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = stringResource(Res.string.nearby_bus_stops),
            modifier = Modifier.padding(8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
        // An empty list is treated as still loading, so the spinner shows instead of the rows. A
        // location that truly has no nearby stops keeps showing the spinner.
        if (nearbyBusStops.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f)
                    .clip(MaterialTheme.shapes.medium)
                    .border(1.dp, MaterialTheme.colorScheme.onSurfaceVariant, MaterialTheme.shapes.medium),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
        else {
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f)
                    .clip(MaterialTheme.shapes.medium)
                    .border(1.dp, MaterialTheme.colorScheme.onSurfaceVariant, MaterialTheme.shapes.medium)
                    .padding(vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // For each row, isFavorite is found by scanning favoriteSetupItems and matching on
                // bus stop code. With 5 favorites, a row does at most 5 comparisons. The lazy list
                // only composes rows that are visible.
                itemsIndexed(nearbyBusStops) { index, nearbyBusStopItem ->
                    NearbyBusStopRow(
                        nearbyBusStopItem = nearbyBusStopItem,
                        isFavorite = favoriteSetupItems.any {
                            it.busStopCode == nearbyBusStopItem.busStop.busStopCode
                        },
                        showDivider = index < nearbyBusStops.lastIndex,
                        onAddBusStopToFavorites = onAddBusStopToFavorites,
                        modifier = Modifier.padding(horizontal = 8.dp),
                    )
                }
            }
        }
    }
}

/**
 * Shows a nearby stop's code, name and formatted distance, with an icon showing whether the stop
 * is already a favorite.
 */
@Composable
fun NearbyBusStopRow(
    nearbyBusStopItem: NearbyBusStopItem,
    isFavorite: Boolean,
    showDivider: Boolean,
    onAddBusStopToFavorites: (BusStop) -> Unit,
    modifier: Modifier = Modifier,
) {
    val busStop = nearbyBusStopItem.busStop
    Column(
        modifier = modifier.clickable(enabled = !isFavorite) {
            onAddBusStopToFavorites(nearbyBusStopItem.busStop)
        },
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = busStop.busStopCode,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    text = busStop.busStopName,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Text(
                    text = distanceText(nearbyBusStopItem.distance),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // Animates the switch between the Add and Check icons when isFavorite flips after the
            // view model updates the favorites.
            AnimatedContent(
                targetState = isFavorite,
                label = "favorite_icon_anim",
            ) { favorite ->
                Icon(
                    imageVector = if (favorite) Icons.Filled.Check else Icons.Filled.Add,
                    contentDescription = null,
                )
            }
        }
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier.padding(top = 4.dp),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
            )
        }
    }
}

/**
 * Lists the chosen favorite stops under a heading, with an add-favorites button that opens the
 * favorites search. WelcomeScreen uses it when location permission is denied.
 */
@Composable
fun FavoriteSetupList(
    favoriteSetupItems: List<FavoriteSetupItem>,
    navigateToSearchFavorites: () -> Unit,
    onBusClicked: (String, String) -> Unit,
    onBusStopRemoved: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = stringResource(Res.string.favorites),
            modifier = Modifier.padding(8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
                .clip(MaterialTheme.shapes.medium)
                .border(1.dp, MaterialTheme.colorScheme.onSurfaceVariant, MaterialTheme.shapes.medium)
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Same divider rule as the nearby list: rows up to the second to last get a divider,
            // the last does not.
            itemsIndexed(favoriteSetupItems) { index, favoriteSetupItem ->
                FavoriteSetupItemRow(
                    favoriteSetupItem = favoriteSetupItem,
                    showDivider = index < favoriteSetupItems.lastIndex,
                    onBusClicked = onBusClicked,
                    onBusStopRemoved = onBusStopRemoved,
                    modifier = Modifier.padding(horizontal = 8.dp),
                )
            }
            // The add button is the list's last lazy item, so it scrolls with the rows. It is
            // still shown when there are no favorites yet.
            item {
                TextButton(onClick = navigateToSearchFavorites) {
                    Text(text = stringResource(Res.string.add_favorites))
                }
            }
        }
    }
}

/**
 * The main container of the welcome flow.
 *
 * Shows [CitySelectionContent] until the user confirms a city, then [WelcomeScreen].
 * The back gesture returns from the welcome screen to the city selection.
 *
 * @param welcomeUiState The current state of the welcome screen.
 * @param onCitySelected Callback for city selection.
 * @param onDownloadSelectedCity Callback for data download.
 * @param onThemeColorChanged Callback for theme change.
 * @param onAllSetupCompleted Callback for completing setup.
 */
@Composable
fun WelcomeScaffold(
    welcomeUiState: WelcomeUiState,
    showCountryLoading: Boolean,
    onCitySelected: (City) -> Unit,
    onDownloadSelectedCity: () -> Unit,
    onRequestLocationPermission: ((LocationPermissionStatus) -> Unit) -> Unit,
    onThemeColorChanged: (ThemeColor) -> Unit,
    onAllSetupCompleted: () -> Unit,
    onBusClicked: (String, String) -> Unit,
    onBusStopRemoved: (String) -> Unit,
    onAddBusStopToFavorites: (BusStop) -> Unit,
    navigateToSearchFavorites: () -> Unit,
    setSortPreferenceByCurrentLocation: (Boolean) -> Unit,
    onPermissionStatusChanged: (LocationPermissionStatus) -> Unit,
) {
    // rememberSaveable keeps the current step through configuration changes. Each fresh entry into
    // the scaffold starts again at city selection.
    val cityConfirmed = rememberSaveable { mutableStateOf(false) }
    // The handler is enabled only on the second step. On the city step, back is left to whatever
    // handles it outside this screen.
    BackHandler(enabled = cityConfirmed.value) {
        cityConfirmed.value = false
    }
    // The two steps cross-fade when the flag flips. The content lambda branches on the animated
    // target value, not on the state directly.
    AnimatedContent(
        targetState = cityConfirmed.value,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "city_confirmed_animated_content",
    ) { confirmed ->
        if (!confirmed) {
            CitySelectionContent(
                welcomeUiState = welcomeUiState,
                showCountryLoading = showCountryLoading,
                onCitySelected = onCitySelected,
                onCityConfirmed = { cityConfirmed.value = true },
                onThemeColorChanged = onThemeColorChanged,
            )
        } else {
            // Each WelcomeScreen callback is passed through unchanged, except that the permission
            // request is renamed to requestForegroundLocationPermission.
            WelcomeScreen(
                welcomeUiState = welcomeUiState,
                requestForegroundLocationPermission = onRequestLocationPermission,
                onDownloadCity = onDownloadSelectedCity,
                navigateToHomePage = onAllSetupCompleted,
                setSortPreferenceByCurrentLocation = setSortPreferenceByCurrentLocation,
                onBusClicked = onBusClicked,
                onBusStopRemoved = onBusStopRemoved,
                onAddBusStopToFavorites = onAddBusStopToFavorites,
                navigateToSearchFavorites = navigateToSearchFavorites,
                onPermissionStatusChanged = onPermissionStatusChanged,
            )
        }
    }
}

/**
 * Second welcome step. It asks for location permission, offers sorting by location, then shows
 * nearby stops, manual favorites or empty space depending on the permission answer, with the
 * download and progress section below.
 */
@Composable 
fun WelcomeScreen(
    welcomeUiState: WelcomeUiState,
    requestForegroundLocationPermission: ((LocationPermissionStatus) -> Unit) -> Unit,
    onDownloadCity: () -> Unit,
    navigateToHomePage: () -> Unit,
    setSortPreferenceByCurrentLocation: (Boolean) -> Unit,
    onBusClicked: (String, String) -> Unit,
    onBusStopRemoved: (String) -> Unit,
    onAddBusStopToFavorites: (BusStop) -> Unit,
    navigateToSearchFavorites: () -> Unit,
    onPermissionStatusChanged: (LocationPermissionStatus) -> Unit,
) {
    // The scope belongs to this composable, so work it launched is cancelled when WelcomeScreen
    // leaves the composition, for example on back to city selection.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(Res.string.welcome_title),
            modifier = Modifier.padding(8.dp),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleLarge,
        )
        // Arguments are positional: title, description, checked state, and change handler. The
        // handler ignores the new switch value, so turning the switch either on or off starts a
        // permission request.
        PermissionSwitchRow(
            stringResource(Res.string.location_permission_title),
            stringResource(Res.string.location_permission_description),
            welcomeUiState.isLocationPermissionGranted,
            { _: Boolean ->
                coroutineScope.launch {
                    // onPermissionStatusChanged is passed in as the result callback, so the status
                    // that comes back reaches the view model's updateLocationPermission.
                    requestForegroundLocationPermission(onPermissionStatusChanged)
                }
            },
        )
        // The sort-by-location switch appears, with animation, only once permission is granted.
        // Its checked state comes from the UI state, and changes go to the reminder view model.
        AnimatedVisibility(visible = welcomeUiState.isLocationPermissionGranted) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(Res.string.sort_by_current_location),
                    modifier = Modifier.weight(1f),
                )
                Switch(
                    checked = welcomeUiState.sortByCurrentLocation,
                    onCheckedChange = setSortPreferenceByCurrentLocation,
                )
            }
        }
        // Granted is checked first, so if both flags were true the nearby list would win. If the
        // permission has not been answered either way, the Spacer fills the weighted space so the
        // progress section stays at the bottom.
        if (welcomeUiState.isLocationPermissionGranted) {
            NearbyBusStopsList(
                nearbyBusStops = welcomeUiState.nearbyBusStops,
                favoriteSetupItems = welcomeUiState.favoriteSetupItems,
                onAddBusStopToFavorites = onAddBusStopToFavorites,
                modifier = Modifier.padding(vertical = 4.dp).weight(1f),
            )
        } else if (welcomeUiState.isLocationPermissionDenied) {
            FavoriteSetupList(
                favoriteSetupItems = welcomeUiState.favoriteSetupItems,
                navigateToSearchFavorites = navigateToSearchFavorites,
                onBusClicked = onBusClicked,
                onBusStopRemoved = onBusStopRemoved,
                modifier = Modifier.padding(vertical = 4.dp).weight(1f),
            )
        } else {
            Spacer(Modifier.weight(1f))
        }
        // The progress section is always the last child, below whichever list or spacer was chosen
        // above.
        SetupProgressContent(
            welcomeUiState = welcomeUiState,
            onDownloadCity = onDownloadCity,
            navigateToHomePage = navigateToHomePage,
        )
    }
}

/**
 * The root composable for the welcome screen, acting as an entry point into this feature.
 *
 * This composable is responsible for:
 * 1.  Collecting the [WelcomeUiState] from the [HomeViewModel2].
 * 2.  Obtaining the [ReminderViewModel] that stores the sort preference.
 * 3.  Calling [WelcomeScaffold], passing down the state and all necessary event callbacks.
 *
 * @param requestLocationPermission Callback that requests the location permission.
 * @param navigateToHomePage Callback invoked when the setup flow is successfully completed.
 * @param navigateToSearchFavorites Callback that opens the favorites search.
 * @param welcomeViewModel The ViewModel holding the UI state for this screen.
 * @param reminderViewModel The ViewModel that stores the sort preference.
 */
@Composable
fun WelcomeRoute(
    requestLocationPermission: ((LocationPermissionStatus) -> Unit) -> Unit,
    navigateToHomePage: () -> Unit,
    navigateToSearchFavorites: () -> Unit,
    welcomeViewModel: HomeViewModel2,
    reminderViewModel: ReminderViewModel = koinViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes from the latest value afterwards.
    val welcomeUiState by welcomeViewModel.welcomeUiState2.collectAsStateWithLifecycle()
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    // Keyed on Unit, so initialize runs when WelcomeRoute enters the composition, not on
    // recompositions. It runs again if WelcomeRoute leaves the composition and comes back.
    LaunchedEffect(Unit) {
        welcomeViewModel.initialize()
    }

    // Call the Scaffold, passing the state and the forwarded event callbacks
    WelcomeScaffold(
        welcomeUiState = welcomeUiState,
        showCountryLoading = windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED,
        onCitySelected = welcomeViewModel::onCitySelected,
        onPermissionStatusChanged = welcomeViewModel::updateLocationPermission,
        onThemeColorChanged = welcomeViewModel::onThemeColorChanged,
        onBusClicked = welcomeViewModel::onBusClicked,
        onBusStopRemoved = welcomeViewModel::onBusStopRemoved,
        onAddBusStopToFavorites = welcomeViewModel::addBusStopToFavorites,
        onDownloadSelectedCity = { welcomeViewModel.downloadSelectedCity() },
        onAllSetupCompleted = {
            welcomeViewModel.onSetupCompleted()
            navigateToHomePage()
        },
        onRequestLocationPermission = requestLocationPermission,
        navigateToSearchFavorites = navigateToSearchFavorites,
        setSortPreferenceByCurrentLocation = { reminderViewModel.setSortPreferenceByCurrentLocation(it) },
    )
}

/**
 * Shows the bottom of the setup step from downloadState: before a download, the chosen city and a
 * download button; during it, an animated percentage and bar; when it completes, a one-time
 * navigation to the home page.
 */
@Composable
fun SetupProgressContent(
    welcomeUiState: WelcomeUiState,
    onDownloadCity: () -> Unit,
    navigateToHomePage: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val downloadState = welcomeUiState.downloadState
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The animated value targets the download progress only while Downloading, and 0
        // otherwise. Leaving that state animates back to zero. The text truncates: a progress of
        // 0.375 shows "Setting up... 37%".
        val progress by animateFloatAsState(
            targetValue = if (downloadState is Downloading) downloadState.progress else 0f,
            label = "welcome_loading_percentage",
        )
        // In the DownloadCompleted branch, LaunchedEffect(Unit) calls navigateToHomePage once when
        // that branch enters the composition, not on every recomposition.
        when (downloadState) {
            is DownloadNotStarted -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = "You have selected: ",
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Text(
                        text = City.displayName(welcomeUiState.selectedCity),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
                // The recommendation appears only when permission is denied and not granted.
                // Before any answer, both flags are false and nothing is shown.
                if (!welcomeUiState.isLocationPermissionGranted && welcomeUiState.isLocationPermissionDenied) {
                    Text(
                        text = "Highly recommended to grant location permission",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // Downloading is possible once the permission has been answered either way
                val enabled = welcomeUiState.isLocationPermissionGranted || welcomeUiState.isLocationPermissionDenied
                Button(
                    onClick = onDownloadCity,
                    enabled = enabled,
                ) {
                    Text(text = stringResource(Res.string.download_city))
                }
            }
            is Downloading -> {
                Text(
                    text = "Setting up... ${(progress * 100).toInt()}%",
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // The bar is driven by the same animated value as the percentage text, so the two
                // stay in step. An empty drawStopIndicator and zero gap draw a plain rounded
                // track.
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier.width(240.dp).height(6.dp),
                    color = MaterialTheme.colorScheme.primary,
                    trackColor = MaterialTheme.colorScheme.background,
                    strokeCap = StrokeCap.Round,
                    gapSize = 0.dp,
                    drawStopIndicator = {},
                )
            }
            is DownloadCompleted -> LaunchedEffect(Unit) { navigateToHomePage() }
        }
    }
}

/**
 * Renders a horizontal row of colored dots representing available app themes.
 * The currently selected theme is indicated by a check icon overlay.
 *
 * @param currentThemeColor The user's current theme color setting.
 * @param onThemeColorSelected Callback invoked when the user selects a new theme.
 */
@Composable
fun ThemeColorSelector(
    currentThemeColor: ThemeColor,
    onThemeColorSelected: (ThemeColor) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Entry order is display order, since mapOf keeps insertion order. A ThemeColor that is not
    // listed here has no dot, so it is never shown as selected. The map is rebuilt on every
    // composition.
    val themeColors = mapOf(
        ThemeColor.MAJESTIC_MAGENTA to Color(0xFFCF79FA),
        ThemeColor.YELLOW_ORANGE to YellowOrange,
        ThemeColor.COBALT_BLUE to Color(0xFF3FE9FF),
        ThemeColor.NEON_GREEN to Color(0xFF76FF03),
    )
    // The fixed 64dp height matches the size of the selected dot, so the enlarged dot fits without
    // changing the row height.
    Column(
        modifier = modifier.height(64.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            themeColors.forEach { (themeColor, color) ->
                val dotSize = animateDpAsState(if (currentThemeColor == themeColor) 64.dp else 48.dp).value
                var dotModifier = Modifier.size(dotSize)
                    .clip(CircleShape)
                    .background(color)
                    .clickable { onThemeColorSelected(themeColor) }
                // Only the selected dot gets the secondary-colored ring. It is drawn after the
                // clip and background, so it sits on the circle's edge.
                if (currentThemeColor == themeColor) {
                    dotModifier = dotModifier.border(2.dp, MaterialTheme.colorScheme.secondary, CircleShape)
                }
                Box(
                    modifier = dotModifier,
                    contentAlignment = Alignment.Center,
                ) {
                    // The check icon fades in on the newly selected dot and out on the one that
                    // was selected before.
                    AnimatedVisibility(visible = currentThemeColor == themeColor) {
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = null,
                        )
                    }
                }
            }
        }
    }
}
