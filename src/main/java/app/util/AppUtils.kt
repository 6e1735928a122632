/*
 * Collects top-level helpers that turn WorkManager enums and byte-array fields to and from their
 * stored forms, load Compose resource strings, show a Google Map with bus stop markers, compare
 * script values loosely and strictly, and register navigation destinations, Firebase
 * library-version components, a Ktor client plugin and a vector icon. Both stringResource and
 * resolveString end in readString, differing only in where the reader and environment come from.
 * looselyEquals leans on isNullish and loops until both sides reach comparable kinds. The only
 * shared mutable state is the icon cache read and filled by NoTransferIcon.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import androidx.navigation.get
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import com.google.android.gms.internal.ads.av
import com.google.android.gms.internal.measurement.c2_2
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.firebase.components.Component
import com.google.firebase.components.Dependency
import com.google.firebase.platforminfo.LibraryVersion
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import F8.h0_2
import F8.u0_2
import I8.A2_2
import I8.C2_2
import I8.L_2
import I8.R2_2
import I8.a2_2
import I8.b2_2
import I8.f1_2
import I8.z2_2
import io.github.alexzhirkevich.keight.js.JsAny
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.util.reflect.TypeInfo
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.util.LinkedHashSet
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.DefaultResourceReader
import org.jetbrains.compose.resources.LocalComposeEnvironment
import org.jetbrains.compose.resources.LocalResourceReader
import org.jetbrains.compose.resources.ResourceEnvironment
import org.jetbrains.compose.resources.ResourceReader
import org.jetbrains.compose.resources.StringItem
import app.util.StringResource
import org.jetbrains.compose.resources.currentOrPreview
import org.jetbrains.compose.resources.getResourceEnvironment
import org.jetbrains.compose.resources.getResourceItemByEnvironment
import org.jetbrains.compose.resources.getStringItem

/**
 * Cache behind NoTransferIcon; stays null until that getter is first read, then holds the built
 * vector.
 */
var _NoTransfer: ImageVector? = null
var _LocationDisabled: ImageVector? = null

/**
 * Maps a work state to its stored integer value.
 */
fun stateToIndex(state: WorkInfo.State): Int = when (state) {
    // These numbers must stay in step with intToState, which reverses them; ENQUEUED stores as 0,
    // and intToState(0) gives ENQUEUED back.
    WorkInfo.State.ENQUEUED -> 0
    WorkInfo.State.RUNNING -> 1
    WorkInfo.State.SUCCEEDED -> 2
    WorkInfo.State.FAILED -> 3
    WorkInfo.State.BLOCKED -> 4
    WorkInfo.State.CANCELLED -> 5
}

/**
 * Resolves a StringResource to its string value for the current environment.
 * The value is loaded synchronously and remembered per resource and environment.
 */
@Composable
fun stringResource(resource: StringResource): String {
    // Reader and environment are read from composition locals on each recomposition, so a changed
    // locale or theme yields a new environment key below.
    val resourceReader = LocalResourceReader.currentOrPreview
    val environment = LocalComposeEnvironment.current.rememberEnvironment()
    val resolvedString = remember(resource, environment) {
        // runBlocking loads the string on the composing thread; remember keyed on resource and
        // environment means it reruns only when one of them changes, not on every recomposition.
        mutableStateOf(runBlocking { readString(resource, resourceReader, environment) })
    }
    return resolvedString.value
}

/**
 * Abstract type with two operations and no state or bodies; what a level value means and how the
 * typeface is applied are left to subclasses.
 */
abstract class AppUtils {
    abstract fun setLevel(level: Int)
    abstract fun applyTypeface(f: Typeface, italic: Boolean)
}

/** Reads two serialized int arrays back into a request; empty input or API below 28 gives an empty one. */
fun deserializeIdSet(bytes: ByteArray): C3.g_2 =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && bytes.isNotEmpty()) {
        // The stream holds a count then that many ints, twice; a negative count makes IntArray
        // throw, and read errors are not caught here, unlike deserializeContentUriTriggers.
        ByteArrayInputStream(bytes).use { bais ->
            ObjectInputStream(bais).use { ois ->
                val bitsetArray = IntArray(ois.readInt()) { ois.readInt() }
                val secondArray = IntArray(ois.readInt()) { ois.readInt() }
                // The arrays are handed over in the opposite order to how they were read: the
                // second array first, then the first.
                C3.h_2.c(secondArray, bitsetArray)
            }
        }
    } else {
        C3.g_2(null)
    }

/** True when this byte is not a UTF-8 continuation byte (0x80..0xBF). */
fun Byte.isUtf8Start(): Boolean {
    // Bytes are signed, so 0x80..0xBF map to -128..-65; e.g. 0xC3 is -61 and passes, 0xBF is -65
    // and fails.
    return this > -65
}

@Composable
fun showBusStopMarkers(
    modifier: Modifier,
    cameraPositionState: CameraPositionState,
    nearbyBusStopItems: w7.c_2,
    markerStateMap: x0.t_2,
    currentLocation: n8.b_2?,
    mapLocationBusStops: w7.c_2,
    onMarkerInfoWindowClick: (Any?) -> Unit,
    onBusStopClick: (Any?) -> Unit,
    onMapPositionChange: (CameraPositionState, n8.b_2?) -> Unit,
) {
    // Keyed on the stopped flag, so the effect restarts each time the camera starts or stops
    // moving and reports the position only once it has come to rest.
    LaunchedEffect(!cameraPositionState.isMoving) {
        if (!cameraPositionState.isMoving) {
            onMapPositionChange(cameraPositionState, currentLocation)
        }
    }
    // Keyed on null-ness only: the callback runs when a location first appears, but moving from
    // one non-null location to another does not restart it.
    LaunchedEffect(currentLocation != null) {
        if (currentLocation != null) {
            onMapPositionChange(cameraPositionState, currentLocation)
        }
    }
    // Padding comes before the clip, so the rounded medium shape is cut inside the 4 dp inset.
    val mapModifier = modifier
        .fillMaxSize()
        .padding(4.dp)
        .clip(MaterialTheme.shapes.medium)
    // Checked on every recomposition; the my-location layer is switched on only while the fine
    // location permission is held.
    val hasLocationPermission = LocalContext.current.hasFineLocationPermission()
    // Raw map style resources for dark and light themes
    val mapStyle = MapStyleOptions.loadRawResourceStyle(
        LocalContext.current,
        if (isSystemInDarkTheme()) 2131755010 else 2131755013
    )
    // Zoom buttons are hidden; markers for both stop lists are drawn inside the map content
    // through BusStopMarkers.
    GoogleMap(
        modifier = mapModifier,
        cameraPositionState = cameraPositionState,
        properties = MapProperties(isMyLocationEnabled = hasLocationPermission, mapStyleOptions = mapStyle),
        uiSettings = MapUiSettings(zoomControlsEnabled = false),
    ) {
        BusStopMarkers(
            nearbyBusStopItems,
            mapLocationBusStops,
            markerStateMap,
            onBusStopClick,
            onMarkerInfoWindowClick
        )
    }
}

/** Loose (==) equality between two script values. */
suspend fun looselyEquals(left: JsAny?, right: JsAny?, runtime: h0_2): Boolean {
    // Parameters are copied into vars because object operands are replaced by f1_2.w conversions,
    // and L_2 operands by av.j(1) or av.j(0), before the loop checks again.
    var a = left
    var b = right
    while (true) {
        // If one side is nullish the result is true only when the other is too; nullish values
        // never reach the conversions below.
        if (isNullish(a) || isNullish(b)) {
            return isNullish(a) && isNullish(b)
        }
        // With matching classes no conversion happens: z2_2 compares its z field against the other
        // side's toString, a2_2 compares numbers from runtime.E, L_2 uses equals, A2_2 compares z
        // fields, and any other class falls back to identity.
        if (a!!.javaClass == b!!.javaClass) {
            if (a is z2_2) {
                return a.z == b.toString()
            }
            if (a is a2_2) {
                val leftNumber = runtime.E(a).toDouble()
                val rightNumber = runtime.E(b).toDouble()
                // A NaN on the left makes the result false even when both sides are NaN.
                return leftNumber == rightNumber && !leftNumber.isNaN()
            }
            if (a is L_2) {
                return a == b
            }
            if (a is A2_2) {
                return a.z == (b as A2_2).z
            }
            return a === b
        }
        val leftIsObject = a is b2_2
        if (!leftIsObject && b !is b2_2) {
            // When exactly one side is A2_2 the answer is false at once, with no conversion
            // attempted.
            if ((a is A2_2) != (b is A2_2)) {
                return false
            }
            if (a is L_2) {
                // Replacing the L_2 by av.j(1) or av.j(0) and continuing lets the next pass
                // compare it under the rules for whatever kind that value is; e.g. a true L_2
                // against a2_2 restarts with av.j(1) on the left.
                a = if (a.z) av.j(1) else av.j(0)
                continue
            }
            if (b is L_2) {
                b = if (b.z) av.j(1) else av.j(0)
                continue
            }
            // A mix of a2_2 and z2_2 is compared as numbers through runtime.E rather than as text.
            if (a is a2_2 && b is z2_2 || b is a2_2 && a is z2_2) {
                val leftNumber = runtime.E(a).toDouble()
                val rightNumber = runtime.E(b).toDouble()
                return leftNumber == rightNumber && !leftNumber.isNaN()
            }
            // Every other pairing of differing non-object kinds is compared through runtime.B0 on
            // both sides.
            val leftString = runtime.B0(a)
            val rightString = runtime.B0(b)
            return leftString == rightString
        }
        // Objects are converted to primitives before comparing again
        if (leftIsObject) {
            // Only one side is converted per pass, left first; if both are b2_2 but of different
            // classes, the right is converted on a later pass.
            a = f1_2.w(a, "default", runtime) as JsAny
        } else {
            b = f1_2.w(b, "default", runtime) as JsAny
        }
    }
}

/** Strict (===) equality between two script values. */
suspend fun strictlyEquals(left: JsAny?, right: JsAny?, runtime: h0_2): Boolean {
    // Differing type means false before any value is looked at; both sides null gives equal types
    // and falls through to the null check.
    if (left?.type != right?.type) {
        return false
    }
    // R2_2 and u0_2 count as equal to each other here, given they passed the type check above.
    if (left is R2_2 && right is u0_2 || left is u0_2 && right is R2_2) {
        return true
    }
    if (left is b2_2 && right is b2_2) {
        // b2_2 values are equal only when they are the same instance, not by equals.
        return left === right
    }
    if (left == null && right == null) {
        return true
    }
    if (left == R2_2 && right == R2_2) {
        return true
    }
    if (left !is a2_2) {
        // Every non-a2_2 value that reaches here is compared with equals; a2_2 alone goes through
        // numeric conversion.
        return left == right
    }
    val leftNumber = runtime.E(left).toDouble()
    val rightNumber = runtime.E(right as JsAny).toDouble()
    // Same NaN rule as looselyEquals: NaN on the left is never equal, even to NaN.
    return leftNumber == rightNumber && !leftNumber.isNaN()
}

@Composable
fun provideFromColor(
    color: Color,
    textStyle: TextStyle,
    content: @Composable () -> Unit
) {
    // merge lets fields set in textStyle override the ambient style while unset fields keep the
    // values already provided.
    val mergedStyle = LocalTextStyle.current.merge(textStyle)
    CompositionLocalProvider(
        LocalContentColor provides color,
        LocalTextStyle provides mergedStyle,
        content = content
    )
}

/** Reads a parcelable that was written with a leading presence flag. */
fun <T> readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<T>): T? {
    // The writer must put an int flag before the object: 0 means null and nothing more is read,
    // any other value means the object follows.
    if (parcel.readInt() != 0) {
        return creator.createFromParcel(parcel)
    }
    return null
}

/** Type info of the first type argument of this type. */
fun TypeInfo.firstArgumentTypeInfo(): TypeInfo {
    // The !! calls throw when there is no Kotlin type or the first argument is a star projection;
    // a type-parameter classifier fails the KClass cast. For List<String> this yields
    // TypeInfo(String::class, String).
    val argumentType = kotlinType!!.arguments[0].type!!
    val argumentClass = argumentType.classifier as KClass<*>
    return TypeInfo(argumentClass, argumentType)
}

/** Reads serialized content URI triggers; a read failure leaves the triggers read so far. */
fun deserializeContentUriTriggers(bytes: ByteArray): LinkedHashSet<Constraints.ContentUriTrigger> {
    // A LinkedHashSet keeps the stored order and drops triggers equal to one already added.
    val triggers = LinkedHashSet<Constraints.ContentUriTrigger>()
    if (bytes.isEmpty()) {
        return triggers
    }
    ByteArrayInputStream(bytes).use { bais ->
        try {
            ObjectInputStream(bais).use { ois ->
                repeat(ois.readInt()) {
                    val uri = Uri.parse(ois.readUTF())
                    val isTriggeredForDescendants = ois.readBoolean()
                    triggers.add(Constraints.ContentUriTrigger(uri, isTriggeredForDescendants))
                }
            }
        } catch (e: IOException) {
            // The IOException is printed, not rethrown, so triggers read before the failure are
            // still returned.
            e.printStackTrace()
        }
    }
    return triggers
}

fun NavGraphBuilder.addComposableDestination(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // The destination is bound to the graph's ComposeNavigator; arguments and deep links are added
    // in list order before destination registers it.
    val destinationBuilder = ComposeNavigatorDestinationBuilder(provider[ComposeNavigator::class], route, content)
    for (argument in arguments) {
        destinationBuilder.argument(argument.name, argument.argument)
    }
    for (deepLink in deepLinks) {
        destinationBuilder.deepLink(deepLink)
    }
    destination(destinationBuilder)
}

/**
 * Registers a fixed name and version into the LibraryVersion set, with no dependencies.
 */
fun createVersionComponent(name: String, version: String): Component<LibraryVersion> =
    Component.intoSet(LibraryVersion.create(name, version), LibraryVersion::class.java)

/**
 * The config factory makes Unit, so the plugin carries no configuration; all behaviour comes from
 * body.
 */
fun createPlugin(name: String, body: ClientPluginBuilder<Unit>.() -> Unit): ClientPlugin<Unit> =
    createClientPlugin(name, { }, body)

/**
 * updateData hands transform a mutable copy of the current preferences; the copy, once
 * transformed, is written and returned as the new value.
 */
suspend fun DataStore<Preferences>.editPreferences(
    transform: suspend (MutablePreferences) -> Unit
): Preferences = updateData { preferences ->
    preferences.toMutablePreferences().apply { transform(this) }
}

/**
 * Context is declared as a required dependency, and the version string is taken only when the
 * factory runs, from the container's Context.
 */
fun createVersionComponentFromContext(
    name: String,
    extractor: LibraryVersionComponent.VersionExtractor<Context>
): Component<LibraryVersion> =
    Component.intoSetBuilder(LibraryVersion::class.java)
        .add(Dependency.required(Context::class.java))
        .factory { container -> LibraryVersion.create(name, extractor.extract(container.get(Context::class.java))) }
        .build()

/**
 * Each name becomes a key through c2_2.b with null and 6 as given; all keys, in name order, go to
 * scope.c with the target and body in a single call.
 */
fun defineForNames(scope: C2_2, target: JsAny?, names: Array<String>, body: Function3<Any?, Any?, Any?, Any?>) {
    val keys = names.map { c2_2.b(it, null, 6) }
    scope.c(target, *keys.toTypedArray(), body)
}

val NoTransferIcon: ImageVector
    get() {
        // The first read builds the icon and stores it in _NoTransfer; later reads return that
        // same instance.
        if (_NoTransfer != null) {
            return _NoTransfer!!
        }
        // The path has four closed subpaths, each begun by moveTo and ended by close, on the
        // default 24 by 24 Material icon viewport.
        _NoTransfer = materialIcon(name = "Filled.NoTransfer") {
            materialPath {
                moveTo(21.19f, 21.19f)
                lineTo(2.81f, 2.81f)
                lineTo(1.39f, 4.22f)
                lineTo(4.0f, 6.83f)
                verticalLineTo(16.0f)
                curveToRelative(0.0f, 0.88f, 0.39f, 1.67f, 1.0f, 2.22f)
                verticalLineTo(20.0f)
                curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                horizontalLineToRelative(1.0f)
                curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                verticalLineToRelative(-1.0f)
                horizontalLineToRelative(8.0f)
                verticalLineToRelative(1.0f)
                curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                horizontalLineToRelative(1.0f)
                curveToRelative(0.05f, 0.0f, 0.09f, -0.02f, 0.14f, -0.03f)
                lineToRelative(1.64f, 1.64f)
                lineTo(21.19f, 21.19f)
                close()
                moveTo(7.5f, 17.0f)
                curveTo(6.67f, 17.0f, 6.0f, 16.33f, 6.0f, 15.5f)
                curveTo(6.0f, 14.67f, 6.67f, 14.0f, 7.5f, 14.0f)
                reflectiveCurveTo(9.0f, 14.67f, 9.0f, 15.5f)
                curveTo(9.0f, 16.33f, 8.33f, 17.0f, 7.5f, 17.0f)
                close()
                moveTo(6.0f, 11.0f)
                verticalLineTo(8.83f)
                lineTo(8.17f, 11.0f)
                horizontalLineTo(6.0f)
                close()
                moveTo(8.83f, 6.0f)
                lineTo(5.78f, 2.95f)
                curveTo(7.24f, 2.16f, 9.48f, 2.0f, 12.0f, 2.0f)
                curveToRelative(4.42f, 0.0f, 8.0f, 0.5f, 8.0f, 4.0f)
                verticalLineToRelative(10.0f)
                curveToRelative(0.0f, 0.35f, -0.08f, 0.67f, -0.19f, 0.98f)
                lineTo(13.83f, 11.0f)
                horizontalLineTo(18.0f)
                verticalLineTo(6.0f)
                horizontalLineTo(8.83f)
                close()
            }
        }
        return _NoTransfer!!
    }

/** Loads a string resource with the default reader and the system environment. */
suspend fun resolveString(resource: StringResource): String =
    readString(resource, DefaultResourceReader, getResourceEnvironment())

/** Direction at an offset: bidi run direction inside a line, paragraph direction on an empty line. */
fun resolveTextDirection(layoutResult: TextLayoutResult, offset: Int): ResolvedTextDirection {
    // Empty text skips the line checks and goes straight to the paragraph direction.
    val text = layoutResult.layoutInput.text.text
    val paragraph = layoutResult.multiParagraph
    if (text.length != 0) {
        val line = paragraph.getLineForOffset(offset)
        if (offset != 0 && line == paragraph.getLineForOffset(offset - 1) ||
            offset != text.length && line == paragraph.getLineForOffset(offset + 1)
        ) {
            return layoutResult.getBidiRunDirection(offset)
        }
    }
    // Reached for empty text or an offset alone on its line, such as an empty line between two
    // line breaks.
    return layoutResult.getParagraphDirection(offset)
}

/**
 * Uses ContextCompat so the check works on every API level, returning true only for
 * PERMISSION_GRANTED.
 */
fun Context.hasFineLocationPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") ==
        PackageManager.PERMISSION_GRANTED

/**
 * Reverses the stored ints for backoff policies: 0 is exponential, 1 linear; any other value
 * throws rather than picking a default.
 */
fun intToBackoffPolicy(value: Int): BackoffPolicy = when (value) {
    0 -> BackoffPolicy.EXPONENTIAL
    1 -> BackoffPolicy.LINEAR
    else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
}

/**
 * Value 5 converts only on API 30 and above; on older devices it throws like any unknown value.
 */
fun intToNetworkType(value: Int): NetworkType = when (value) {
    0 -> NetworkType.NOT_REQUIRED
    1 -> NetworkType.CONNECTED
    2 -> NetworkType.UNMETERED
    3 -> NetworkType.NOT_ROAMING
    4 -> NetworkType.METERED
    else -> {
        if (Build.VERSION.SDK_INT < 30 || value != 5) {
            throw IllegalArgumentException("Could not convert $value to NetworkType")
        }
        NetworkType.TEMPORARILY_UNMETERED
    }
}

/**
 * 0 and 1 are the only stored values; anything else throws IllegalArgumentException.
 */
fun intToOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy = when (value) {
    0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
    1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
    else -> throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
}

/**
 * Inverse of stateToIndex; values outside 0..5 throw.
 */
fun intToState(value: Int): WorkInfo.State = when (value) {
    0 -> WorkInfo.State.ENQUEUED
    1 -> WorkInfo.State.RUNNING
    2 -> WorkInfo.State.SUCCEEDED
    3 -> WorkInfo.State.FAILED
    4 -> WorkInfo.State.BLOCKED
    5 -> WorkInfo.State.CANCELLED
    else -> throw IllegalArgumentException("Could not convert $value to State")
}

/** True unless the header is a hop-by-hop header. */
fun isEndToEndHeader(name: String?): Boolean {
    // Matching ignores case, and a null name matches none of these, so null counts as end-to-end
    // and returns true.
    return !"Connection".equals(name, ignoreCase = true) && !"Keep-Alive".equals(name, ignoreCase = true) &&
        !"Proxy-Authenticate".equals(name, ignoreCase = true) && !"Proxy-Authorization".equals(name, ignoreCase = true) &&
        !"TE".equals(name, ignoreCase = true) && !"Trailers".equals(name, ignoreCase = true) &&
        !"Transfer-Encoding".equals(name, ignoreCase = true) && !"Upgrade".equals(name, ignoreCase = true)
}

/** True for null, undefined and null script values. */
fun isNullish(value: JsAny?): Boolean {
    // Any of the three nullish forms satisfies this, so callers treat them alike.
    return value == null || value is R2_2 || value is u0_2
}

suspend fun readString(
    resource: StringResource,
    resourceReader: ResourceReader,
    environment: ResourceEnvironment
): String {
    // The item is chosen for the given environment before its content is read through
    // resourceReader.
    val resourceItem = resource.getResourceItemByEnvironment(environment)
    // The cast assumes the item is a single StringItem.Value; any other kind of item throws
    // ClassCastException.
    val item = getStringItem(resourceItem, resourceReader) as StringItem.Value
    return item.text
}
