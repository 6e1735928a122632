/*
 * Collects unrelated static helpers in one abstract kotlinx.serialization decoder base. The
 * companion object holds Compose screens for the home page, nearby bus stops and a taxi map. It
 * also holds pointer-gesture loops, in-place MutableRect operations, Bundle readers that insist on
 * a key, and index and range checks with formatted messages. Further helpers parse HTTP status
 * lines, interpolate script values along a path, build and cache two vector icons, and reach the
 * WebView provider factory by reflection. The class body is a decoder base. Only the four integral
 * reads must come from subclasses, every other untyped read fails, and element reads forward to
 * the matching single-value read.
 */
package app.home2

import J.p_2
import J.q_2
import Z.M_2
import Z.a0_2
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardDoubleArrowUp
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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.MutableRect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import app.cards.BusStopCodeCard
import app.cards.LocationPlaceholder
import app.common.formatMessage
import app.common.keyNotFound
import app.common.QuickActionsRow
import app.config.RemoteConfig
import app.favorites.FavoriteItem
import app.favorites.FavoritesSection
import app.highlight.HighlightDefaults
import app.highlight.HighlightFade
import app.highlight.HighlightShape
import app.highlight.Highlighter
import app.home.AlertSettingsViewModel
import app.home.AlertViewModel
import app.home.PlacesViewModel
import app.home.RefreshViewModel
import app.homecards.HomeCardMode
import app.interpolation.PathInterpolator
import app.mapui.NearbyBusStopsMap
import app.mapui.hasLocationPermission
import app.model.Place
import app.model.Region
import app.nearby.BusStopItems
import app.panels.DirectionsCard
import app.platform.Coordinates
import app.platform.Platform
import app.platform.currentPlatform
import app.resources.Res
import app.resources.expand_collapse
import app.script.ScriptRuntime
import app.scriptpoints.pointValue
import app.scriptscope.ScriptScope
import app.scriptvalues.ScriptValue
import app.shared.NearbyBusStopsList
import app.shared.listValue
import app.update.InAppUpdateStatus
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.net.ProtocolException
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import okhttp3.Protocol
import okhttp3.internal.http.StatusLine
import org.jetbrains.compose.resources.stringResource
import org.koin.androidx.compose.koinViewModel

/**
 * An abstract decoder that acts as its own CompositeDecoder: beginStructure returns this, so
 * nested structures read from the same instance in sequence. Descriptor and index arguments are
 * ignored by every element read defined here. Subclasses must implement decodeByte, decodeShort,
 * decodeInt and decodeLong, plus whatever CompositeDecoder still leaves abstract, such as the
 * element index.
 */
@OptIn(ExperimentalSerializationApi::class)
abstract class Resolver : Decoder, CompositeDecoder {

    /**
     * Besides the helpers, holds mutable icon caches exposed as static fields through JvmField.
     * Each cache stays null until its builder first runs.
     */
    companion object {
        /**
         * Filled by directionsWalkIcon on its first call and returned unchanged by it afterwards.
         */
        @JvmField
        var cachedDirectionsWalk: ImageVector? = null

        @JvmField
        var cachedAir: ImageVector? = null

        @JvmField
        var reservedIcon: ImageVector? = null

        @JvmField
        var extraReservedIcon: ImageVector? = null

        /**
         * Declared on ColumnScope because the map modifier uses weight(1f), which only a Column
         * scope provides. The map takes the remaining height of the caller's column.
         */
        @JvmStatic
        @Composable
        fun ColumnScope.showTaxiMap(
            userLocation: Coordinates?,
            taxiLocations: List<Coordinates>,
            lastMapPosition: Coordinates?,
            onMapPositionChange: (LatLng, Float) -> Unit
        ) {
            // The initial camera centres on the user if known, else on the last saved map
            // position, at zoom 15. If both are null, the camera keeps its default position.
            val cameraPositionState = rememberCameraPositionState {
                (userLocation ?: lastMapPosition)?.let {
                    position = CameraPosition.fromLatLngZoom(LatLng(it.latitude, it.longitude), 15f)
                }
            }
            // Keyed on whether the camera is still, so the effect restarts each time movement
            // starts or stops. It reports the target and zoom only once the camera has come to
            // rest.
            LaunchedEffect(!cameraPositionState.isMoving) {
                if (!cameraPositionState.isMoving) {
                    val position = cameraPositionState.position
                    onMapPositionChange(position.target, position.zoom)
                }
            }
            // Keyed on a Boolean rather than the location itself. The camera therefore animates to
            // the user when a location first becomes available, not on every later location
            // update.
            LaunchedEffect(userLocation != null) {
                userLocation?.let {
                    cameraPositionState.animate(CameraUpdateFactory.newLatLng(LatLng(it.latitude, it.longitude)))
                }
            }
            // Order matters: padding is applied before clip, so the rounded clip sits inside the 4
            // dp margin.
            val mapModifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(4.dp)
                .clip(MaterialTheme.shapes.medium)
            val context = LocalContext.current
            // The blue my-location layer is enabled only when location permission is already
            // granted.
            val locationEnabled = hasLocationPermission(context)
            // Raw map style resource, dark or light variant
            val mapStyle = MapStyleOptions.loadRawResourceStyle(
                context,
                if (isSystemInDarkTheme()) 2131755010 else 2131755013
            )
            // Zoom buttons are hidden, so zooming relies on gestures.
            GoogleMap(
                modifier = mapModifier,
                cameraPositionState = cameraPositionState,
                properties = MapProperties(isMyLocationEnabled = locationEnabled, mapStyleOptions = mapStyle),
                uiSettings = MapUiSettings(zoomControlsEnabled = false)
            ) {
                // One plain marker is drawn per taxi coordinate, with no title or click handling.
                // An empty list shows just the map.
                taxiLocations.forEach { location ->
                    Marker(state = MarkerState(position = LatLng(location.latitude, location.longitude)))
                }
            }
        }

        /**
         * Lays out the home page from four Koin-provided view models plus caller callbacks.
         * Compact and medium widths get a collapsible card above the favourites. Expanded width
         * places the card and favourites side by side at equal weight.
         */
        @JvmStatic
        @Composable
        fun HomeScreen(
            inAppUpdateStatus: InAppUpdateStatus,
            onLiveAlertsClick: () -> Unit,
            onNearbyButtonClick: () -> Unit,
            onTalriTixReaderClick: () -> Unit,
            onGetTimingsClick: (String) -> Unit,
            onRoutePointClick: (Place?) -> Unit,
            onFindRouteClick: () -> Unit,
            onMoreWeatherInformationClick: () -> Unit,
            onMRTMapClick: () -> Unit,
            onStartAddingToFavorites: () -> Unit,
            onFavoriteBusClick: (FavoriteItem) -> Unit,
            onFavoriteBusStopClick: (FavoriteItem) -> Unit,
            onReminderSet: (FavoriteItem, Int, Int) -> Unit,
            requestLocation: () -> Unit,
            checkFlexibleInAppUpdate: () -> Unit,
            triggerInAppUpdate: () -> Unit,
            onInstallUpdate: () -> Unit,
            alertViewModel: AlertViewModel = koinViewModel(),
            alertSettingsViewModel: AlertSettingsViewModel = koinViewModel(),
            placesViewModel: PlacesViewModel = koinViewModel(),
            refreshViewModel: RefreshViewModel = koinViewModel()
        ) {
            // The same remoteConfig instance is later read again through
            // alertViewModel.remoteConfig; both paths refer to this object.
            val remoteConfig: RemoteConfig = alertViewModel.remoteConfig
            val regionRepository = alertViewModel.regionRepository
            val busStopPicker by alertViewModel.busStopPickerState.collectAsState()
            val nearbyBusStops by alertViewModel.nearbyBusStops.collectAsState()
            val origin by placesViewModel.origin.collectAsState()
            val destination by placesViewModel.destination.collectAsState()
            val favoritesState by alertSettingsViewModel.favoritesState.collectAsState()
            val weather by refreshViewModel.weather.collectAsState()
            // Only the width class is consulted: EXPANDED switches to the side-by-side Row,
            // anything else uses the stacked layout.
            val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
            // Seeded from the view model and then saved across recreation. After a process
            // restore, the saved value wins over the view model's current one.
            var expanded by rememberSaveable { mutableStateOf(alertViewModel.isHomeCardsExpanded) }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The banner is hidden when the HOME_PAGE_MESSAGE string is empty or only
                // whitespace.
                AnimatedVisibility(visible = !remoteConfig.getString("HOME_PAGE_MESSAGE").isBlank()) {
                    Text(text = alertViewModel.remoteConfig.getString("HOME_PAGE_MESSAGE"))
                }
                // The first argument is true only when the current region is Singapore.
                QuickActionsRow(
                    regionRepository.getRegion() == Region.SINGAPORE,
                    onLiveAlertsClick,
                    onNearbyButtonClick,
                    onMRTMapClick
                )
                // In the stacked layout, only the card column collapses. The expander icon and
                // favourites always stay visible.
                if (windowSizeClass.windowWidthSizeClass != WindowWidthSizeClass.EXPANDED) {
                    AnimatedVisibility(visible = expanded) {
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // The directions card appears only when the SHOW_BUS_STOP_CODE_CARD
                            // flag is false and the region is Singapore. Every other combination,
                            // including any non-Singapore region, shows the bus stop code card.
                            if (!alertViewModel.remoteConfig.getBoolean("SHOW_BUS_STOP_CODE_CARD") &&
                                alertViewModel.regionRepository.getRegion() == Region.SINGAPORE
                            ) {
                                // The third argument is true only for Singapore on Android. Given
                                // the branch condition, that reduces to the platform check.
                                DirectionsCard(
                                    origin,
                                    destination,
                                    alertViewModel.regionRepository.getRegion() == Region.SINGAPORE &&
                                        currentPlatform == Platform.Android,
                                    onRoutePointClick,
                                    onFindRouteClick,
                                    weather,
                                    onMoreWeatherInformationClick,
                                    refreshViewModel::loadWeatherData,
                                    onTalriTixReaderClick,
                                    Modifier.fillMaxWidth()
                                )
                            } else {
                                // Timing lookups go through onGetTimingsClick with a String, and
                                // picker edits go back to alertViewModel.
                                BusStopCodeCard(
                                    busStopPicker,
                                    nearbyBusStops,
                                    weather,
                                    alertViewModel::onBusStopPickerChange,
                                    onGetTimingsClick,
                                    onMoreWeatherInformationClick,
                                    refreshViewModel::loadWeatherData,
                                    Modifier.fillMaxWidth()
                                )
                            }
                        }
                    }
                    // The target is 0° when expanded and 180° when collapsed. The double-up arrow
                    // therefore points up while the cards are shown and down while they are
                    // hidden, animating between the two.
                    val rotation by animateFloatAsState(
                        targetValue = if (expanded) 0f else 180f,
                        label = "expander rotation"
                    )
                    // The arrow gets a content description from resources and the Button role, so
                    // accessibility services announce it as a button.
                    Icon(
                        imageVector = Icons.Filled.KeyboardDoubleArrowUp,
                        contentDescription = stringResource(Res.string.expand_collapse),
                        modifier = Modifier
                            .size(24.dp)
                            .rotate(rotation)
                            .width(120.dp)
                            .clickable(role = Role.Button) {
                                // The local state is flipped first so the UI responds at once. The
                                // new value is then persisted through the view model on the next
                                // line.
                                expanded = !expanded
                                // Stores the choice so a later fresh composition seeds expanded
                                // from it.
                                alertViewModel.onHomeCardsExpandedChange(expanded)
                            },
                        tint = MaterialTheme.colorScheme.onBackground
                    )
                    // The first argument is resolved synchronously with runBlocking during
                    // composition, so this call waits until shouldShowLocationPrompt returns.
                    FavoritesSection(
                        runBlocking { alertViewModel.shouldShowLocationPrompt() },
                        favoritesState,
                        inAppUpdateStatus,
                        onStartAddingToFavorites,
                        onFavoriteBusClick,
                        onFavoriteBusStopClick,
                        onReminderSet,
                        {},
                        requestLocation,
                        alertSettingsViewModel::deleteFromFavorites,
                        alertSettingsViewModel::addFavoriteItemToFavorites,
                        alertSettingsViewModel::onStartEditingFavorites,
                        alertSettingsViewModel::onCancelEditingFavorites,
                        alertSettingsViewModel::onSaveEditedFavorites,
                        alertSettingsViewModel::onDeclineLocationPermission,
                        checkFlexibleInAppUpdate,
                        triggerInAppUpdate,
                        onInstallUpdate
                    )
                } else {
                    // The card and the favourites each take weight 1f, so they split the row width
                    // equally and fill its height.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Applies the same rule as the stacked layout, but names the choice as a
                        // HomeCardMode. Only DIRECTIONS_CARD_ONLY and ONLY_CODE_CARD can result
                        // here.
                        val cardMode = if (!remoteConfig.getBoolean("SHOW_BUS_STOP_CODE_CARD") &&
                            regionRepository.getRegion() == Region.SINGAPORE
                        ) {
                            HomeCardMode.DIRECTIONS_CARD_ONLY
                        } else {
                            HomeCardMode.ONLY_CODE_CARD
                        }
                        // Only two modes are produced above, so the else branch always means the
                        // code card.
                        if (cardMode == HomeCardMode.DIRECTIONS_CARD_ONLY) {
                            DirectionsCard(
                                origin,
                                destination,
                                regionRepository.getRegion() == Region.SINGAPORE &&
                                    currentPlatform == Platform.Android,
                                onRoutePointClick,
                                onFindRouteClick,
                                weather,
                                onMoreWeatherInformationClick,
                                refreshViewModel::loadWeatherData,
                                onTalriTixReaderClick,
                                Modifier
                                    .weight(1f)
                                    .fillMaxHeight()
                            )
                        } else {
                            BusStopCodeCard(
                                busStopPicker,
                                nearbyBusStops,
                                weather,
                                alertViewModel::onBusStopPickerChange,
                                onGetTimingsClick,
                                onMoreWeatherInformationClick,
                                refreshViewModel::loadWeatherData,
                                Modifier
                                    .weight(1f)
                                    .fillMaxHeight()
                            )
                        }
                        FavoritesSection(
                            runBlocking { alertViewModel.shouldShowLocationPrompt() },
                            favoritesState,
                            inAppUpdateStatus,
                            onStartAddingToFavorites,
                            onFavoriteBusClick,
                            onFavoriteBusStopClick,
                            onReminderSet,
                            {},
                            requestLocation,
                            alertSettingsViewModel::deleteFromFavorites,
                            alertSettingsViewModel::addFavoriteItemToFavorites,
                            alertSettingsViewModel::onStartEditingFavorites,
                            alertSettingsViewModel::onCancelEditingFavorites,
                            alertSettingsViewModel::onSaveEditedFavorites,
                            alertSettingsViewModel::onDeclineLocationPermission,
                            checkFlexibleInAppUpdate,
                            triggerInAppUpdate,
                            onInstallUpdate,
                            Modifier
                                .weight(1f)
                                .fillMaxHeight()
                        )
                    }
                }
            }
        }

        /**
         * Shows a bus stop list or a location placeholder next to a map. Both the list and the map
         * drive one selected stop code, which moves the camera. isLoading chooses the arrangement:
         * a side-by-side Row when true, a stacked Column when false.
         */
        @JvmStatic
        @Composable
        fun NearbyBusStops(
            nearbyBusStopsVisible: Boolean,
            userLocation: Coordinates?,
            nearbyBusStopItems: BusStopItems,
            mapLocationBusStops: BusStopItems,
            lastMapPosition: Coordinates?,
            onBusStopClick: (busStopCode: String) -> Unit,
            onMapPositionChange: (LatLng, Float) -> Unit,
            isLoading: Boolean
        ) {
            // Same initial camera rule as showTaxiMap: user location, else last map position, at
            // zoom 15.
            val cameraPositionState = rememberCameraPositionState {
                (userLocation ?: lastMapPosition)?.let {
                    position = CameraPosition.fromLatLngZoom(LatLng(it.latitude, it.longitude), 15f)
                }
            }
            val listState = rememberLazyListState()
            // Maps stop code to MarkerState. It is shared with NearbyBusStopsMap, and the
            // selection effect looks markers up in it by code.
            val markerStates = remember { mutableStateMapOf<String, MarkerState>() }
            // Written by both the list and the map callbacks. It is saved across recreation, so
            // the selection effect runs again after a restore.
            var selectedBusStopCode by rememberSaveable { mutableStateOf("") }
            // Runs again whenever the selected code changes. If no marker is stored under that
            // code, nothing happens. Otherwise the camera pans to the marker and then its info
            // window opens, in that order, because animate suspends until the pan ends.
            LaunchedEffect(selectedBusStopCode) {
                markerStates[selectedBusStopCode]?.let { marker ->
                    cameraPositionState.animate(CameraUpdateFactory.newLatLng(marker.position))
                    marker.showInfoWindow()
                }
            }
            // When true, list and map get weight 1f each in a Row. When false, they are stacked in
            // a Column.
            if (isLoading) {
                Row(modifier = Modifier.fillMaxSize()) {
                    // Without a user location, the placeholder takes the list's slot and the map
                    // is still drawn.
                    if (userLocation == null) {
                        LocationPlaceholder(
                            nearbyBusStopsVisible,
                            Modifier
                                .fillMaxHeight()
                                .weight(1f)
                        )
                    } else {
                        NearbyBusStopsList(
                            listState,
                            nearbyBusStopItems,
                            onBusStopClick,
                            { selectedBusStopCode = it },
                            Modifier
                                .fillMaxHeight()
                                .weight(1f)
                        )
                    }
                    // mapLocationBusStops is passed in two argument positions. Marker taps and
                    // selections feed back into onBusStopClick and selectedBusStopCode.
                    NearbyBusStopsMap(
                        Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        cameraPositionState,
                        mapLocationBusStops,
                        markerStates,
                        userLocation,
                        mapLocationBusStops,
                        { onBusStopClick(it) },
                        { selectedBusStopCode = it },
                        onMapPositionChange
                    )
                }
            } else {
                // Column children are spaced 4 dp apart.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // The weighted placeholder or list takes the space left after the map.
                    if (userLocation == null) {
                        LocationPlaceholder(
                            nearbyBusStopsVisible,
                            Modifier
                                .weight(0.3f)
                                .fillMaxWidth()
                        )
                    } else {
                        NearbyBusStopsList(
                            listState,
                            nearbyBusStopItems,
                            onBusStopClick,
                            { selectedBusStopCode = it },
                            Modifier
                                .weight(0.3f)
                                .testTag("nearby_bus_stops_list")
                        )
                    }
                    // fillMaxHeight(0.7f) gives the map 70% of the column height, not a weight,
                    // and it is measured before the weighted top item.
                    NearbyBusStopsMap(
                        Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.7f),
                        cameraPositionState,
                        mapLocationBusStops,
                        markerStates,
                        userLocation,
                        mapLocationBusStops,
                        { onBusStopClick(it) },
                        { selectedBusStopCode = it },
                        onMapPositionChange
                    )
                }
            }
        }

        /** Waits until no pointer of the current gesture is pressed any more. */
        @JvmStatic
        suspend fun AwaitPointerEventScope.awaitAllReleased(pass: PointerEventPass) {
            // Returns at once if nothing in the current event is pressed. Otherwise it keeps
            // consuming events on the given pass until one arrives with every change released.
            if (currentEvent.changes.any { it.pressed }) {
                do {
                    val event = awaitPointerEvent(pass)
                } while (event.changes.any { it.pressed })
            }
        }

        /**
         * Runs block once per gesture inside a single pointer-event scope. It captures the outer
         * coroutine context first so the loop can check cancellation of the enclosing coroutine.
         */
        @JvmStatic
        suspend fun PointerInputScope.forEachGesture(block: suspend AwaitPointerEventScope.() -> Unit) {
            // This is read outside awaitPointerEventScope, so isActive below reflects the
            // pointerInput coroutine.
            val context = coroutineContext
            awaitPointerEventScope {
                while (context.isActive) {
                    block()
                    // Waiting for full release on the Final pass ensures block's next run starts
                    // with a new gesture rather than the remains of the last one.
                    awaitAllReleased(PointerEventPass.Final)
                }
            }
        }

        /**
         * Builds the highlight with the default style, shape and fade.
         */
        @JvmStatic
        fun highlighted(highlighter: Highlighter, modifier: Modifier): Modifier {
            val shape = HighlightShape.Default
            val fade = HighlightFade.Default
            // composed postpones createModifier until the modifier is applied in composition,
            // giving each element where it is used its own instance.
            return modifier.composed {
                highlighter.createModifier(HighlightDefaults.default, shape, fade)
            }
        }

        /**
         * Grows every edge outward by delta in place. For example, (0,0,10,10) with delta 2
         * becomes (-2,-2,12,12); a negative delta shrinks the rectangle.
         */
        @JvmStatic
        fun MutableRect.inflateRect(delta: Float) {
            set(left - delta, top - delta, right + delta, bottom + delta)
        }

        /**
         * Returns the WebView provider factory as an InvocationHandler by calling a static factory
         * method inside WebView's own class loader.
         */
        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun fetchProviderFactory(): InvocationHandler {
            // From API 28, the loader is available publicly. Earlier versions reach the hidden
            // static getFactory on WebView and use its result's class loader.
            val webViewClassLoader: ClassLoader? = if (Build.VERSION.SDK_INT >= 28) {
                WebView.getWebViewClassLoader()
            } else {
                // Reflection failures in this branch are wrapped in RuntimeException. The checked
                // exceptions declared above can only come from the lookup at the end.
                val factory: Any = try {
                    val declaredMethod = WebView::class.java.getDeclaredMethod("getFactory")
                    declaredMethod.isAccessible = true
                    declaredMethod.invoke(null)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                }
                // The factory object's class comes from the WebView implementation's loader, which
                // is the loader needed to find the glue class.
                factory.javaClass.classLoader
            }
            // Loads the class without initialising it, then invokes its static no-argument method.
            // A result that is not an InvocationHandler fails the cast with ClassCastException.
            return Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, webViewClassLoader)
                .getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null) as InvocationHandler
        }

        /**
         * Builds the 24×24 filled Air icon on first call and caches it.
         */
        @JvmStatic
        fun airIcon(): ImageVector {
            // Returns the cached vector when present, so the path is built at most once per cache
            // fill.
            val cached = cachedAir
            if (cached != null) {
                return cached
            }
            // autoMirror is false, so the icon keeps its direction in right-to-left layouts.
            val builder = ImageVector.Builder(
                name = "Filled.Air",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
                autoMirror = false
            )
            val fill = SolidColor(Color.Black)
            val path = PathBuilder().apply {
                moveTo(14.5f, 17.0f)
                curveToRelative(0.0f, 1.65f, -1.35f, 3.0f, -3.0f, 3.0f)
                reflectiveCurveToRelative(-3.0f, -1.35f, -3.0f, -3.0f)
                horizontalLineToRelative(2.0f)
                curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f)
                reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                horizontalLineTo(2.0f)
                verticalLineToRelative(-2.0f)
                horizontalLineToRelative(9.5f)
                curveTo(13.15f, 14.0f, 14.5f, 15.35f, 14.5f, 17.0f)
                close()
                moveTo(19.0f, 6.5f)
                curveTo(19.0f, 4.57f, 17.43f, 3.0f, 15.5f, 3.0f)
                reflectiveCurveTo(12.0f, 4.57f, 12.0f, 6.5f)
                horizontalLineToRelative(2.0f)
                curveTo(14.0f, 5.67f, 14.67f, 5.0f, 15.5f, 5.0f)
                reflectiveCurveTo(17.0f, 5.67f, 17.0f, 6.5f)
                reflectiveCurveTo(16.33f, 8.0f, 15.5f, 8.0f)
                horizontalLineTo(2.0f)
                verticalLineToRelative(2.0f)
                horizontalLineToRelative(13.5f)
                curveTo(17.43f, 10.0f, 19.0f, 8.43f, 19.0f, 6.5f)
                close()
                moveTo(18.5f, 11.0f)
                horizontalLineTo(2.0f)
                verticalLineToRelative(2.0f)
                horizontalLineToRelative(16.5f)
                curveToRelative(0.83f, 0.0f, 1.5f, 0.67f, 1.5f, 1.5f)
                reflectiveCurveTo(19.33f, 16.0f, 18.5f, 16.0f)
                verticalLineToRelative(2.0f)
                curveToRelative(1.93f, 0.0f, 3.5f, -1.57f, 3.5f, -3.5f)
                reflectiveCurveTo(20.43f, 11.0f, 18.5f, 11.0f)
                close()
            }
            builder.addPath(pathData = path.nodes, fill = fill)
            // also stores the built vector into cachedAir before returning it, which fills the
            // cache for later calls.
            return builder.build().also { cachedAir = it }
        }

        /**
         * Builds the walking icon on first call and caches it in cachedDirectionsWalk.
         */
        @JvmStatic
        fun directionsWalkIcon(): ImageVector {
            val cached = cachedDirectionsWalk
            if (cached != null) {
                return cached
            }
            // autoMirror is true, so the icon is flipped horizontally in right-to-left layouts.
            val builder = ImageVector.Builder(
                name = "AutoMirrored.Filled.DirectionsWalk",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
                autoMirror = true
            )
            val fill = SolidColor(Color.Black)
            val path = PathBuilder().apply {
                moveTo(13.5f, 5.5f)
                curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                reflectiveCurveToRelative(-2.0f, 0.9f, -2.0f, 2.0f)
                reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                close()
                moveTo(9.8f, 8.9f)
                lineTo(7.0f, 23.0f)
                horizontalLineToRelative(2.1f)
                lineToRelative(1.8f, -8.0f)
                lineToRelative(2.1f, 2.0f)
                verticalLineToRelative(6.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(-7.5f)
                lineToRelative(-2.1f, -2.0f)
                lineToRelative(0.6f, -3.0f)
                curveTo(14.8f, 12.0f, 16.8f, 13.0f, 19.0f, 13.0f)
                verticalLineToRelative(-2.0f)
                curveToRelative(-1.9f, 0.0f, -3.5f, -1.0f, -4.3f, -2.4f)
                lineToRelative(-1.0f, -1.6f)
                curveToRelative(-0.4f, -0.6f, -1.0f, -1.0f, -1.7f, -1.0f)
                curveToRelative(-0.3f, 0.0f, -0.5f, 0.1f, -0.8f, 0.1f)
                lineTo(6.0f, 8.3f)
                verticalLineTo(13.0f)
                horizontalLineToRelative(2.0f)
                verticalLineTo(9.6f)
                lineToRelative(1.8f, -0.7f)
            }
            builder.addPath(pathData = path.nodes, fill = fill)
            // Stores the result so later calls skip building the path.
            return builder.build().also { cachedDirectionsWalk = it }
        }

        /** Int.MIN_VALUE and Int.MAX_VALUE defaults tell a stored value apart from a missing key. */
        @JvmStatic
        fun requireInt(key: String, bundle: Bundle): Int {
            // Bundle.getInt returns the default both for a missing key and for a key mapped to a
            // non-int value, so a single read cannot tell these cases apart.
            val value = bundle.getInt(key, Int.MIN_VALUE)
            // A second read with the opposite default decides. A stored Int.MIN_VALUE returns
            // MIN_VALUE from both reads and passes. A missing or non-int key returns MIN_VALUE
            // then MAX_VALUE and reaches keyNotFound.
            if (value == Int.MIN_VALUE && bundle.getInt(key, Int.MAX_VALUE) == Int.MAX_VALUE) {
                keyNotFound(key)
            }
            return value
        }

        /**
         * A missing key, or one that holds no Bundle, goes to keyNotFound.
         */
        @JvmStatic
        fun requireBundle(key: String, bundle: Bundle): Bundle {
            return bundle.getBundle(key) ?: keyNotFound(key)
        }

        /**
         * Returns the list of Bundles stored under key, sending a missing key to keyNotFound.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun requireParcelableArrayList(key: String, bundle: Bundle): ArrayList<Bundle> {
            val clazz = Bundle::class.java
            // From API 34, the typed overload is used and filters elements by class. Older
            // versions use the deprecated untyped overload.
            val list: ArrayList<Bundle>? = if (Build.VERSION.SDK_INT >= 34) {
                bundle.getParcelableArrayList(key, clazz)
            } else {
                bundle.getParcelableArrayList(key)
            }
            return list ?: keyNotFound(key)
        }

        /**
         * Replaces this rectangle with its overlap with other, or with (0,0,0,0) when there is no
         * overlap.
         */
        @JvmStatic
        fun MutableRect.intersectOrClear(other: MutableRect) {
            // The comparisons are strict, so rectangles that only share an edge count as disjoint.
            // For example, (0,0,10,10) with (5,5,20,20) becomes (5,5,10,10), while with
            // (10,0,20,10) it is cleared.
            if (!(right <= other.left) && !(other.right <= left) && !(bottom <= other.top) && !(other.bottom <= top)) {
                intersect(other.left, other.top, other.right, other.bottom)
                return
            }
            set(0.0f, 0.0f, 0.0f, 0.0f)
        }

        /**
         * Separates a key explicitly mapped to null from a missing key.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun isNullValue(key: String, bundle: Bundle): Boolean {
            // A missing key returns false because containsKey fails first. Only a present key
            // whose value is null returns true.
            return bundle.containsKey(key) && bundle.get(key) == null
        }

        /**
         * Reports whether the handle position from manager.l lies inside the rectangle M_2.a
         * derives from manager.d's c().
         */
        @JvmStatic
        fun isHandleInBounds(manager: a0_2, isStartHandle: Boolean): Boolean {
            // Returns false when manager.d is null or its c() yields null.
            val coordinates = manager.d?.c() ?: return false
            val bounds: Rect = M_2.a(coordinates)
            val position: Offset = manager.l(isStartHandle)
            // All four comparisons are inclusive, so a position exactly on an edge counts as
            // inside.
            if (bounds.left <= position.x && position.x <= bounds.right) {
                if (bounds.top <= position.y && position.y <= bounds.bottom) {
                    return true
                }
            }
            return false
        }

        /**
         * Maps a script value to a point on the interpolator's path. Lists are handled element by
         * element, with their shape kept.
         */
        @JvmStatic
        suspend fun interpolate(
            runtime: ScriptRuntime,
            value: ScriptValue,
            interpolator: PathInterpolator
        ): ScriptValue {
            // Each element is interpolated recursively, so nested lists come back as nested lists
            // of points.
            if (value is List<*>) {
                val results = ArrayList<ScriptValue>(value.size)
                val count = value.size
                for (index in 0 until count) {
                    results.add(interpolate(runtime, value[index] as ScriptValue, interpolator))
                }
                return listValue(results)
            }
            // Evaluates the value through the runtime and requires a Number; any other result
            // fails the cast.
            val progress = (runtime.evaluate(value) as Number).toFloat()
            // toInt truncates toward zero. For example, progress 1.25 gives index 1 and fraction
            // 0.25, a quarter of the way from point 1 to point 2.
            val index = progress.toInt()
            // lerp does not clamp, so a negative progress such as -0.5 (index 0, fraction -0.5)
            // gives a point beyond point 0, away from point 1.
            return pointValue(lerp(interpolator.pointAt(index), interpolator.pointAt(index + 1), progress - index))
        }

        /**
         * Parses an HTTP/1.x, ICY or SOURCETABLE status line into protocol, three-digit code and
         * optional message. Any other form throws ProtocolException.
         */
        @JvmStatic
        @Throws(ProtocolException::class)
        fun parseStatusLine(statusLine: String): StatusLine {
            val codeStart: Int
            val protocol: Protocol
            // For example, "HTTP/1.1 200 OK" has its protocol digit at index 7, a space at 8, and
            // the code at 9..11.
            if (statusLine.startsWith("HTTP/1.")) {
                codeStart = 9
                // The length check runs first, so indexing position 8 cannot go past the end of
                // the string.
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // The minor version digit chooses the protocol. Any digit other than 0 or 1 is
                // rejected.
                protocol = when (statusLine[7] - '0') {
                    0 -> Protocol.HTTP_1_0
                    1 -> Protocol.HTTP_1_1
                    else -> throw ProtocolException("Unexpected status line: $statusLine")
                }
            } else if (statusLine.startsWith("ICY ")) {
                // An "ICY " line is treated as HTTP/1.0, and its code starts right after the
                // four-character prefix.
                protocol = Protocol.HTTP_1_0
                codeStart = 4
            } else {
                // A "SOURCETABLE " line is treated as HTTP/1.1, and its code starts after that
                // 12-character prefix.
                if (!statusLine.startsWith("SOURCETABLE ")) {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                protocol = Protocol.HTTP_1_1
                codeStart = 12
            }
            // The code always spans three characters from codeStart.
            val codeEnd = codeStart + 3
            if (statusLine.length < codeEnd) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // The three characters must parse as an Int, otherwise the line is rejected.
            val code = statusLine.substring(codeStart, codeEnd).toIntOrNull()
                ?: throw ProtocolException("Unexpected status line: $statusLine")
            val message: String
            // Anything after the code must begin with a space. For example, "HTTP/1.1 2000" is
            // rejected, while "HTTP/1.1 200" yields an empty message.
            if (statusLine.length > codeEnd) {
                if (statusLine[codeEnd] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // Skips the code and its trailing space. For "HTTP/1.1 200 OK", codeStart 9 gives
                // "OK".
                message = statusLine.substring(codeStart + 4)
            } else {
                message = ""
            }
            return StatusLine(protocol, code, message)
        }

        /**
         * Returns the one PathInterpolator kept in this scope's attachments, creating it on first
         * request.
         */
        @JvmStatic
        fun ScriptScope.interpolator(runtime: ScriptRuntime): PathInterpolator {
            val attachments = attachments()
            val key = PathInterpolator::class.qualifiedName!!
            // The attachment key is the class's qualified name. Later calls on the same scope
            // return the stored instance, and runtime is used only when creating it.
            var interpolator = attachments[key]
            if (interpolator == null) {
                interpolator = PathInterpolator(runtime)
                attachments[key] = interpolator
            }
            // This cast fails if another value was stored under the same key.
            return interpolator as PathInterpolator
        }

        /**
         * Copies all four edges of rect into this rectangle.
         */
        @JvmStatic
        fun MutableRect.setFrom(rect: Rect) {
            set(rect.left, rect.top, rect.right, rect.bottom)
        }

        /**
         * Applies the tint colour directly to the drawable.
         */
        @JvmStatic
        fun setTintCompat(drawable: Drawable, tint: Int) {
            drawable.setTint(tint)
        }

        /**
         * Grows this rectangle in place to cover other as well.
         */
        @JvmStatic
        fun MutableRect.unionWith(other: MutableRect) {
            val otherLeft = other.left
            // An empty other, meaning zero or negative width or height, leaves this rectangle
            // unchanged.
            if (!(otherLeft >= other.right) && !(other.top >= other.bottom)) {
                val thisLeft = left
                // If this rectangle is itself empty, it is replaced by other. For example,
                // (0,0,0,0) unioned with (2,2,5,5) becomes (2,2,5,5), rather than stretching to
                // include the origin.
                if (thisLeft < right && top < bottom) {
                    left = min(thisLeft, otherLeft)
                    top = min(top, other.top)
                    right = max(right, other.right)
                    bottom = max(bottom, other.bottom)
                    return
                }
                set(other.left, other.top, other.right, other.bottom)
            }
        }

        /**
         * Reads u when vertical and v otherwise from the index-th entry of layoutInfo.m. An entry
         * that is not a q_2 fails the cast.
         */
        @JvmStatic
        fun itemDimension(vertical: Boolean, layoutInfo: p_2, index: Int): Int {
            if (vertical) {
                return (layoutInfo.m[index] as q_2).u
            }
            return (layoutInfo.m[index] as q_2).v
        }

        /**
         * Passes when 0 ≤ index < size. Otherwise it throws IndexOutOfBoundsException with a
         * message naming the failing bound.
         */
        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            // A non-negative index with a negative size throws IllegalArgumentException instead.
            // For example, index 5 with size 3 reports that index (5) must be less than size (3).
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message = formatMessage("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = formatMessage("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        /**
         * Accepts 0 ≤ start ≤ end ≤ size. When violated, the message names the first bad bound.
         */
        @JvmStatic
        fun checkRange(start: Int, end: Int, size: Int) {
            // A zero-length range where start equals end and both are within size passes.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            formatMessage("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            positionErrorMessage(end, size, "end index")
                        }
                    } else {
                        positionErrorMessage(start, size, "start index")
                    }
                )
            }
        }

        /**
         * Builds the message for a position outside 0..size. A negative index is reported before
         * size is checked, and a negative size with a non-negative index throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun positionErrorMessage(index: Int, size: Int, description: String): String {
            if (index < 0) {
                return formatMessage("%s (%s) must not be negative", description, index)
            }
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            return formatMessage("%s (%s) must not be greater than size (%s)", description, index, size)
        }
    }

    /**
     * Each untyped read in this class ends here. The exception message names the runtime subclass,
     * and subclasses may override the failure.
     */
    open fun failUntypedValue(): Nothing {
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    /**
     * Float values are not supported unless a subclass overrides this.
     */
    override fun decodeFloat(): Float = failUntypedValue()

    /**
     * Ignores descriptor and index and reads the next string, which fails unless decodeString is
     * overridden.
     */
    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()

    override fun decodeDouble(): Double = failUntypedValue()

    /**
     * No new decoder is created, so structure fields are read from this instance in order.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    /**
     * Nothing to close because beginStructure opened no separate state.
     */
    override fun endStructure(descriptor: SerialDescriptor) {
    }

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()

    override fun decodeBoolean(): Boolean = failUntypedValue()

    override fun decodeChar(): Char = failUntypedValue()

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()

    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T? {
        // With the decodeNotNullMark defined here, which returns true, this never returns null.
        // The value is always decoded.
        if (!deserializer.descriptor.isNullable && !decodeNotNullMark()) {
            return null
        }
        return decodeSerializableValue(deserializer)
    }

    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T = decodeSerializableValue(deserializer)

    /**
     * Looks up the element's descriptor, then takes the inline path, which returns this decoder by
     * default.
     */
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
        decodeInline(descriptor.getElementDescriptor(index))

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()

    override fun decodeString(): String = failUntypedValue()

    /**
     * Inline classes read their underlying value from this same decoder.
     */
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = failUntypedValue()

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()

    /**
     * Every value is treated as present, so null markers are never read from the input.
     */
    override fun decodeNotNullMark(): Boolean = true

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    /**
     * The four integral reads are the only ones subclasses must supply. Each element variant above
     * forwards to them.
     */
    abstract override fun decodeByte(): Byte

    abstract override fun decodeShort(): Short

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long
}
