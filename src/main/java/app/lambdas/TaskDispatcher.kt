/*
 * Holds many unrelated no-argument callbacks, one per kind, in a single class whose three generic
 * fields carry each body's captured values. invoke switches on kind, casts the fields and runs
 * that body. Kind 0 is built by ProgressUpdater's mode 0, and kind 8 is built by the four-argument
 * constructor. The bodies range from draining queued requests and updating a worker's progress
 * inside a transaction, to building share intents, starting or updating trips, swapping composer
 * state, and a compare-and-set update of packed bits.
 */
package app.lambdas

import C.c_2
import C.f_2
import C.j_2
import C.v1_2
import alarms.BusAlarm
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.callbacks.P2_2
import app.callbacks.R2_2
import locations.LocationState
import trips.TripActions
import updates.TripUpdateRequest
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Several no-argument callbacks in one class; [kind] selects the body that runs
 * and [first], [second] and [third] hold its captured values.
 */
class TaskDispatcher(
    val first: Any?, val second: Any?, val third: Any?, val kind: Int,
) : () -> Any? {

    // The last argument is not used.
    constructor(composer: l0.u_2, changes: m0.a_2, table: l0.P0_2, marker: l0.f0_2?) :
        this(composer, changes, table, 8)

    /**
     * Each branch casts first, second and third to its own types, so a kind paired with values of
     * other types fails with ClassCastException when invoked.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val node = first as j_2
            val animationState = second as v1_2
            val spec = third as c_2
            val queue = node.R
            // Pops and resumes requests from the end while the check on their bounds passes.
            while (true) {
                val requests = queue.A as n0.e_2
                var last = requests.B
                if (last == 0) {
                    break
                }
                if (last == 0) {
                    throw NoSuchElementException("MutableVector is empty.")
                }
                // Turns the size into the index of the last stored request; for example, B = 3
                // checks z[2].
                last--
                val bounds = (requests.z[last] as f_2).a.c() as G0.d_2?
                if (bounds != null && !j_2.P0(node, bounds, 0L, 0L, 3)) {
                    break
                }
                // Removes index B - 1, the entry just checked, and calls f(Unit) on it, so each
                // round moves one entry further down the vector.
                val pending = queue.A as n0.e_2
                (pending.k(pending.B - 1) as f_2).b.f(Unit)
            }
            // Clears the S flag once the bounds held in Q pass the same check with zero offsets.
            if (node.S) {
                val focusedBounds = node.Q.c() as G0.d_2?
                if (focusedBounds != null && j_2.P0(node, focusedBounds, 0L, 0L, 3)) {
                    node.S = false
                }
            }
            // Passes a delay of 0, unlike ProgressUpdater's mode 0, which passes its stored delay.
            animationState.e = j_2.O0(node, spec, 0L)
            Unit
        }

        1 -> {
            val updater = first as C3.s_2
            val id = second as UUID
            val data = third as t3.j_2
            val idString = id.toString()
            val tag = C3.s_2.c
            app.util3.A_2.e().a(tag, "Updating progress for $id ($data)")
            val database = updater.a

            database.b()

            try {
                // A missing work spec throws, but a spec in any state other than RUNNING is only
                // logged and skipped.
                val workSpec = database.w().b(idString)
                    ?: throw IllegalStateException(
                        "Calls to setProgressAsync() must complete before a ListenableWorker " +
                            "signals completion of work by returning an instance of Result."
                    )
                if (workSpec.b == app.util3.H_2.RUNNING) {
                    val progress = B3.m_2(idString, data)
                    val progressDao = database.v()
                    G3.a_2.w(progressDao.a, false, true, A.b_2(7, progressDao, progress))
                } else {
                    app.util3.A_2.e().h(
                        tag,
                        "Ignoring setProgressAsync(...). WorkSpec ($idString) is not in a RUNNING state."
                    )
                }

                // Reached only when the lookup and the write finish without throwing; f() in the
                // finally block runs on success and failure alike.
                database.p()

            } catch (e: Throwable) {
                app.util3.A_2.e().d(tag, "Error updating Worker progress", e)
                // Rethrown after logging, so the caller still sees the failure.
                throw e
            } finally {
                database.f()
            }

            null
        }

        2 -> {
            val layoutState = first as l0.J_2
            val pagerState = second as I.C_2
            val pageData = third as I.d_2
            val value = layoutState.getValue() as I.j_2
            // Builds the provider from the current range and layout value before handing both to
            // n_2.
            val provider = A4.I_2(pagerState.e.f.getValue() as IntRange, value)
            I.n_2(pagerState, value, pageData, provider)
        }

        3 -> {
            val responder = first as L.h_2
            var result: G0.d_2? = null
            val coordinates = L.h_2.O0(responder, second as b1.k0_2, third as E0.b_2)
            if (coordinates != null) {
                val parent = responder.N
                if (y1.l.a(parent.T, 0L)) {
                    F.a_2.c("Expected BringIntoViewRequester to not be used before parents are placed.")
                }
                // Flips the sign bits of both packed floats, negating the offset.
                result = coordinates.j(parent.R0(coordinates, parent.T, 0L) xor (Long.MIN_VALUE or 0x80000000L))
            }
            // Stays null when O0 yields no coordinates.
            result
        }

        4 -> {
            val owner = first as S6.r
            val block = second as Function2<Any?, Any?, Any?>
            S6.s_2(owner.C, block, third)
        }

        5 -> {
            val state = first as l0.g1_2
            val checkoutBusStopText = second as String
            val shareBusStopText = third as String
            val busStop = (state.getValue() as LocationState).busStop
            if (busStop != null) {
                val koinApplication = Ya.a_2.b
                    ?: throw IllegalStateException("KoinApplication has not been started")
                // The context is resolved from the started Koin application; reaching this before
                // the application starts throws.
                val context = (koinApplication.C as ib.a_2).d.a(Context::class, null, null) as Context
                val locationName = busStop.name
                val locationAddress = busStop.address
                val latitude = busStop.latitude
                val longitude = busStop.longitude
                // The message combines the checkout label, the stop name and address, and a map
                // search link built from the latitude and longitude.
                val content = M9.d_2.S(
                    "\n            $checkoutBusStopText - $locationName ($locationAddress).\n            \n            " +
                        "https://www.google.com/maps/search/?api=1&query=$latitude,$longitude" +
                        "\n            \n             by Bus Buddy\n        "
                )

                val sendIntent = Intent()
                sendIntent.setAction("android.intent.action.SEND")
                sendIntent.putExtra("android.intent.extra.TEXT", content)
                sendIntent.setType("text/plain")

                val shareIntent = Intent.createChooser(sendIntent, shareBusStopText)
                // Starting an activity from a context that is not an Activity requires this
                // new-task flag, and this context comes from dependency lookup.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                context.startActivity(shareIntent)
            }
            Unit
        }

        6 -> {
            val actions = first as TripActions
            val text = second as String
            val state = third as l0.g1_2
            val busStop = (state.getValue() as LocationState).busStop
            // Updates the trip only when both the user location and a stop are known; otherwise it
            // starts a new trip using text.
            if ((state.getValue() as LocationState).userLocation != null && busStop != null) {
                actions.updateTrip(TripUpdateRequest(busStop, "", -1, 1000, 0.0f))
            } else {
                actions.startTrip(-1, 1000, text, "0SGB", "")
            }
            Unit
        }

        7 -> {
            val position = first as h0.l
            val density = second as y1.c_2
            val state = third as l0.g0_2
            // Unpacks x from the high 32 bits and y from the low 32 bits, converts each through Z,
            // and repacks them the same way; x = 1.0f puts 0x3F800000 in the high half.
            val packed = P2_2.q(position)
            val x = density.Z(Float.fromBits((packed shr 32).toInt()))
            val y = density.Z(Float.fromBits((packed and 0xffffffffL).toInt()))
            val offset = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
            (state.getValue() as G0.d_2).a(offset)
        }

        8 -> {
            val composer = first as l0.u_2
            val changes = second as m0.a_2
            val table = third as l0.P0_2
            // Each field swapped below is restored in a finally block in reverse order, so the
            // composer and builder get back their previous changes, table, indices, set and flag
            // whatever the inner body does.
            val builder = composer.M
            val savedChanges = builder.b
            try {
                builder.b = changes
                val savedTable = composer.G
                val savedIndices = composer.o
                val savedSet = composer.v_3
                composer.o = null
                composer.v_3 = null
                try {
                    composer.G = table
                    val savedFlag = builder.e
                    try {
                        builder.e = false
                        throw NullPointerException()
                    } finally {
                        builder.e = savedFlag
                    }
                } finally {
                    composer.G = savedTable
                    composer.o = savedIndices
                    composer.v_3 = savedSet
                }
            } finally {
                builder.b = savedChanges
            }
        }

        9 -> {
            val anchor = first as l0.b_2?
            val reader = second as l0.U0_2
            val stack = third as m0.K_2
            if (anchor != null) {
                // Passes the distance from reader.t to the anchor's position; this step is skipped
                // when there is no anchor.
                reader.a(reader.c(anchor) - reader.t)
            }
            val result = y0.c_2.a(reader, null, reader.t, null)
            val firstOrNull = u9.e_2.t0(result) as y0.d_2?
            val rectFirstVisibleLine = firstOrNull?.b
            var selectionRectangles = stack.c(rectFirstVisibleLine)

            // When a first visible line exists and the stack yields rectangles, the first
            // rectangle is rebuilt with its box kept, a null second value and that line, then
            // placed before the rest; the rectangles in result come before them all.
            if (rectFirstVisibleLine != null && !selectionRectangles.isEmpty()) {
                val firstSelectionRect = u9.e_2.j0(selectionRectangles) as y0.d_2
                val nextSelectionRectangles = u9.e_2.g0(selectionRectangles, 1)
                val resultBoundingBox = firstSelectionRect.a
                selectionRectangles = u9.e_2.y0(
                    B5.b_2.B(y0.d_2(resultBoundingBox, null, rectFirstVisibleLine)),
                    nextSelectionRectangles
                )
            }

            y0.a_2(u9.e_2.y0(result, selectionRectangles))
        }

        10 -> {
            val scope = first as Q9.G_2
            val block = second as Function1<Any?, Any?>
            val state = third as l0.g0_2
            // Launches the block without waiting, so this branch returns Unit right after starting
            // it.
            Q9.K_2.q(scope, null, null, app.loader.P_2(block, state, null, 2), 3)
            Unit
        }

        11 -> {
            val onChange = first as Function2<Any?, Any?, Any?>
            val alarm = second as BusAlarm
            val timeState = third as R2_2
            val id = alarm.id
            // Computes c() * 60 + b(); for example, 7 and 30 give 450. The callback receives a
            // copy of the alarm holding this value, plus the previous minuteOfDay.
            val hourMinutes = timeState.c() * 60
            val minuteOfDay = timeState.b() + hourMinutes
            onChange(
                BusAlarm(id, alarm.busNumber, alarm.busStopCode, alarm.busStopName, minuteOfDay, alarm.flags),
                alarm.minuteOfDay
            )
            Unit
        }

        12 -> {
            val latch = first as t0.b_2
            val phaseHolder = second as t0.c_2
            val ref = third as Ref.IntRef
            latch.a()
            val atomicPhase = phaseHolder.c
            while (true) {
                val current = atomicPhase.get()
                // Bits 27 to 30 hold a 4-bit count, and the value is lowered by one only when that
                // count equals ref.element; for example, current = 3 shl 27 with ref 3 gives
                // 402653183.
                val latchCount = current ushr 27 and 0xF
                val shouldAwait = latchCount == ref.element
                val newPhase = (current - (if (shouldAwait) 1 else 0))

                // After a lost race the loop rereads the value and retries, so the decrement is
                // applied at most once.
                if (atomicPhase.compareAndSet(current, newPhase)) {
                    break
                }
            }
            Unit
        }

        13 -> (first as Function2<Any?, Any?, Any?>)(second as CoroutineContext, third as t8.d_2) as p8.n_2

        14 -> {
            val ref = first as Ref.BooleanRef
            val manager = second as ConnectivityManager
            val callback = third as U6.e_2
            // With the flag false, nothing is logged or unregistered.
            if (ref.element) {
                app.util3.A_2.e().a(x3.h_2.a, "NetworkRequestConstraintController unregister callback")
                manager.unregisterNetworkCallback(callback)
            }
            Unit
        }

        15 -> {
            val block = first as Function2<Any?, Any?, Any?>
            val holder = second as x7.f_2
            val text = third as String
            block(holder.a, text)
            Unit
        }

        else -> {
            val owner = first as ta.e_2
            val source = second as ta.k
            val target = third as ta.a_2
            // Throws NullPointerException when owner.b is null.
            val b2 = owner.b!!
            val list = source.a()
            b2.R(target.h.d, list)
        }
    }
}
