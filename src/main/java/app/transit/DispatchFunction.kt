/*
 * Bundles many unrelated two-argument bodies into one Function2, with caseId picking which body
 * runs on each call. Cases 0–6 change a map polyline: most write a value into a parcel and send it
 * through the remote transact call, while tags and click callbacks are set locally. Cases 7–12 and
 * 17–21 are Koin definition bodies: two build Room databases and the rest take DAOs from them
 * through the scope. Cases 13–16 are fold steps over coroutine context elements, cases 22–24 read
 * state for collectors, and the remaining cases emit icons through a UiComposer. Most cases cast
 * p0 and p1 to fixed types, so a wrong argument type fails with ClassCastException.
 */
package app.transit

import android.content.Context
import android.os.RemoteException
import androidx.room.Room
import collect.CollectorScope
import com.google.android.gms.internal.measurement.SecondaryIcons
import com.syleren.hongkongbusdata.HongKongBusRoomDatabase
import com.syleren.madridbusdata.MadridBusRoomDatabase
import hongkong.HongKongBusDatabaseFactory
import icons.PrimaryIcons
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ThreadContextElement
import madrid.MadridBusDatabaseFactory
import mapmodel.LineStyle
import mapremote.ParcelWriter
import mapremote.PolylineRemote
import material.IconKit
import material.ThemeColors
import material.ThemeLocals
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import remoteerror.RemoteCallException
import resources.TextResources
import runtime.UiComposer
import sqlite.DatabaseDriver
import state.StateHolder
import state.StateSource
import state.UiState
import strings.PrimaryStrings
import strings.SecondaryStrings
import threadcontext.ContextState
import kotlin.coroutines.CoroutineContext

/**
 * Two-argument callbacks sharing one class; [caseId] selects the behaviour.
 */
class DispatchFunction(
    val caseId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Evaluates only the branch matching caseId. The polyline and icon cases return Unit; the
     * other cases return the built database, a DAO, a fold accumulator or a state value.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? =
        when (caseId) {
            0 -> run {
                val polyline = p0 as PolylineWrapper
                val points = p1 as List<*>
                // The parcel comes from the polyline's own remote object and is sent with code 25.
                // Cases 1, 3, 4 and 5 follow the same pattern with other codes, and each rethrows
                // a RemoteException from either step as RemoteCallException.
                try {
                    val remote = polyline.delegate.remote as PolylineRemote
                    val parcel = remote.obtainData()
                    parcel.writeTypedList(points as List<Nothing>)
                    remote.transact(parcel, 25)
                } catch (e: RemoteException) {
                    throw RemoteCallException(e)
                }
                Unit
            }
            1 -> run {
                val polyline = p0 as PolylineWrapper
                val clientStyle = p1 as LineStyle
                try {
                    val remote = polyline.delegate.remote as PolylineRemote
                    val parcel = remote.obtainData()
                    // The style is written through ParcelWriter instead of a direct parcel call,
                    // then sent with code 19.
                    ParcelWriter.writeParcelable(parcel, clientStyle)
                    remote.transact(parcel, 19)
                } catch (e: RemoteException) {
                    throw RemoteCallException(e)
                }
                Unit
            }
            2 -> run {
                val polyline = p0 as PolylineWrapper
                // The tag goes straight onto the delegate; no parcel or transaction is involved in
                // this case.
                polyline.delegate.setTag(p1)
                Unit
            }
            3 -> run {
                val polyline = p0 as PolylineWrapper
                // The Boolean travels as an int, so true is sent as 1 and false as 0.
                val geodesic = if (p1 as Boolean) 1 else 0
                try {
                    val remote = polyline.delegate.remote as PolylineRemote
                    val parcel = remote.obtainData()
                    parcel.writeInt(geodesic)
                    remote.transact(parcel, 11)
                } catch (e: RemoteException) {
                    throw RemoteCallException(e)
                }
                Unit
            }
            4 -> run {
                val polyline = p0 as PolylineWrapper
                val width = p1 as Float
                try {
                    val remote = polyline.delegate.remote as PolylineRemote
                    val parcel = remote.obtainData()
                    parcel.writeFloat(width)
                    remote.transact(parcel, 5)
                } catch (e: RemoteException) {
                    throw RemoteCallException(e)
                }
                Unit
            }
            5 -> run {
                val polyline = p0 as PolylineWrapper
                val zIndex = p1 as Float
                try {
                    val remote = polyline.delegate.remote as PolylineRemote
                    val parcel = remote.obtainData()
                    parcel.writeFloat(zIndex)
                    remote.transact(parcel, 9)
                } catch (e: RemoteException) {
                    throw RemoteCallException(e)
                }
                Unit
            }
            6 -> run {
                val wrapper = p0 as PolylineWrapper
                // Only the wrapper's local callback is replaced; nothing is sent to the remote
                // side.
                val newListener = p1 as (Any?) -> Any?
                wrapper.onPolylineClick = newListener
                Unit
            }
            7 -> run {
                p0 as Scope
                p1 as ParametersHolder
                // The Context comes from the global Koin container rather than from the scope
                // passed in. A Context definition must therefore be registered before this body
                // runs.
                val context = GlobalContext.get().get<Context>()
                val absolutePath = context.getDatabasePath("hk_bus_database.db").absolutePath
                // Each call builds a new database instance whose queries run on Dispatchers.IO.
                // How often it is built depends on the Koin definition that uses this case.
                Room.databaseBuilder<HongKongBusRoomDatabase>(context, absolutePath, HongKongBusDatabaseFactory)
                    .setDriver(DatabaseDriver(0))
                    .setQueryCoroutineContext(Dispatchers.IO)
                    .build()
            }
            8 -> run {
                val scope = p0 as Scope
                p1 as ParametersHolder
                // The Hong Kong DAO cases resolve the database from the scope, so a
                // HongKongBusRoomDatabase definition must be resolvable there. The parameters
                // holder is only type-checked.
                scope.get<HongKongBusRoomDatabase>().favouriteDao()
            }
            9 -> run {
                val scope = p0 as Scope
                p1 as ParametersHolder
                scope.get<HongKongBusRoomDatabase>().metadataDao()
            }
            10 -> run {
                val scope = p0 as Scope
                p1 as ParametersHolder
                scope.get<HongKongBusRoomDatabase>().stopDao()
            }
            11 -> run {
                val scope = p0 as Scope
                p1 as ParametersHolder
                scope.get<HongKongBusRoomDatabase>().routeDao()
            }
            12 -> run {
                val scope = p0 as Scope
                p1 as ParametersHolder
                scope.get<HongKongBusRoomDatabase>().routeStopDao()
            }
            13 -> run {
                val accumulator = p0 as Int
                val currentKey = p1 as CoroutineContext.Element
                // Counts every element whatever its kind; for example, folding a three-element
                // context from 0 yields 3.
                accumulator + 1
            }
            14 -> run {
                val currentKey = p1 as CoroutineContext.Element
                if (currentKey is ThreadContextElement<*>) {
                    // Traced: a null accumulator becomes 1 and returns 2, and an accumulator of 5
                    // returns 6. An accumulator of 0 returns the element itself. Elements that are
                    // not ThreadContextElement pass p0 through unchanged.
                    val count = (p0 as? Int) ?: 1
                    if (count == 0) currentKey else count + 1
                } else {
                    p0
                }
            }
            15 -> run {
                val found = p0 as ThreadContextElement<*>?
                val key = p1 as CoroutineContext.Element
                // Keeps the first ThreadContextElement seen; once found is non-null, later
                // elements are ignored. A context with none yields null.
                found ?: (key as? ThreadContextElement<*>)
            }
            16 -> run {
                val ctx = p0 as ContextState
                val el = p1 as CoroutineContext.Element
                if (el is ThreadContextElement<*>) {
                    // The value returned by updateThreadContext goes into the same slot as its
                    // element, so values and elements stay paired by index. The index advances
                    // only for thread-context elements, so both arrays need a slot for every such
                    // element.
                    ctx.values[ctx.index] = el.updateThreadContext(ctx.context)
                    ctx.elements[ctx.index++] = el
                }
                // Returning the same ctx lets it act as the accumulator for the whole fold.
                ctx
            }
            17 -> run {
                p0 as Scope
                p1 as ParametersHolder
                val context = GlobalContext.get().get<Context>()
                // Works like case 7 but for the Madrid database file; cases 18 to 21 take their
                // DAOs from the database built here.
                val absolutePath = context.getDatabasePath("md_bus_database.db").absolutePath
                Room.databaseBuilder<MadridBusRoomDatabase>(context, absolutePath, MadridBusDatabaseFactory)
                    .setDriver(DatabaseDriver(0))
                    .setQueryCoroutineContext(Dispatchers.IO)
                    .build()
            }
            18 -> run {
                val scope = p0 as Scope
                p1 as ParametersHolder
                scope.get<MadridBusRoomDatabase>().routeStopDao()
            }
            19 -> run {
                val scope = p0 as Scope
                p1 as ParametersHolder
                scope.get<MadridBusRoomDatabase>().favouriteDao()
            }
            20 -> run {
                val scope = p0 as Scope
                p1 as ParametersHolder
                scope.get<MadridBusRoomDatabase>().stopDao()
            }
            21 -> run {
                val scope = p0 as Scope
                p1 as ParametersHolder
                scope.get<MadridBusRoomDatabase>().routeDao()
            }
            22 -> run {
                p0 as CollectorScope
                val it = p1 as StateHolder
                // The collector scope is only type-checked. The holder's current uiState value is
                // cast to UiState, so any other value type throws.
                it.model.uiState.value as UiState
            }
            23 -> run {
                p0 as Float
                p1 as Float
                // Both arguments are type-checked and then ignored, and the result is always 0f.
                0f
            }
            24 -> run {
                p0 as CollectorScope
                (p1 as StateSource).state.value
            }
            25 -> run {
                val composer = p0 as UiComposer
                val changed = p1 as Int
                // The low bit of changed is passed as is. The second argument is false only when
                // the two low bits equal 2: changed = 2 gives false, while 0, 1 or 3 give true.
                // When shouldRun returns false, the group is skipped instead of emitting the icon.
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // The tint is the iconTint of the ThemeColors read from ThemeLocals.colors,
                    // and the label text is resolved through the composer.
                    IconKit.icon(
                        PrimaryIcons.icon(),
                        TextResources.text(PrimaryStrings.label(), composer),
                        null,
                        (composer.consume(ThemeLocals.colors) as ThemeColors).iconTint,
                        composer,
                        0,
                        4,
                    )
                } else {
                    composer.skipGroup()
                }
                Unit
            }
            26 -> run {
                val composer = p0 as UiComposer
                val changed = p1 as Int
                // Same as case 25 but with the secondary icon and label; cases 27 and 28 repeat
                // cases 25 and 26.
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    IconKit.icon(
                        SecondaryIcons.icon(),
                        TextResources.text(SecondaryStrings.label(), composer),
                        null,
                        (composer.consume(ThemeLocals.colors) as ThemeColors).iconTint,
                        composer,
                        0,
                        4,
                    )
                } else {
                    composer.skipGroup()
                }
                Unit
            }
            27 -> run {
                val composer = p0 as UiComposer
                val changed = p1 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    IconKit.icon(
                        PrimaryIcons.icon(),
                        TextResources.text(PrimaryStrings.label(), composer),
                        null,
                        (composer.consume(ThemeLocals.colors) as ThemeColors).iconTint,
                        composer,
                        0,
                        4,
                    )
                } else {
                    composer.skipGroup()
                }
                Unit
            }
            28 -> run {
                val composer = p0 as UiComposer
                val changed = p1 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    IconKit.icon(
                        SecondaryIcons.icon(),
                        TextResources.text(SecondaryStrings.label(), composer),
                        null,
                        (composer.consume(ThemeLocals.colors) as ThemeColors).iconTint,
                        composer,
                        0,
                        4,
                    )
                } else {
                    composer.skipGroup()
                }
                Unit
            }
            else -> run {
                // Every unmatched caseId lands here, including negative values and values above
                // 28, and renders the same icon as case 25.
                val composer = p0 as UiComposer
                val changed = p1 as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    IconKit.icon(
                        PrimaryIcons.icon(),
                        TextResources.text(PrimaryStrings.label(), composer),
                        null,
                        (composer.consume(ThemeLocals.colors) as ThemeColors).iconTint,
                        composer,
                        0,
                        4,
                    )
                } else {
                    composer.skipGroup()
                }
                Unit
            }
        }
}
