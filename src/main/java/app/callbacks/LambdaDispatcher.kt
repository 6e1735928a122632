/*
 * Implements a two-argument function type whose only body is one `when` on the `kind` fixed at
 * construction, so a single instance always runs the same branch. Each branch casts its arguments
 * to the types it needs, and callers must pass matching objects for that kind or a cast throws.
 * Kinds 10 to 13 each resolve a SingaporeBusRoomDatabase from a scope passed in `p1`, while kind 9
 * builds one from the Context held by Koin. Kind 19 builds its storage from `ProviderFactory(7)`,
 * so it depends on that provider's file path. No state is shared between calls beyond `kind`.
 */
package app.callbacks

import android.content.Context
import com.google.android.gms.internal.ads.zx
import com.syleren.singaporebusdata.SingaporeBusRoomDatabase
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass

/**
 * Holds several two-argument lambdas in one class; [kind] selects the one that runs.
 */
class LambdaDispatcher(val kind: Int) : (Any?, Any?) -> Any? {

    // The first argument is ignored; only the second one selects the lambda.
    constructor(discarded: Int, kind: Int) : this(kind)

    /**
     * The return type is Any? because the branches differ: most return the value of their last
     * call, while kinds 7, 8, 15, 16, 17, 18, 20 and 21 return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kinds 0 to 5 all cast p1 to Z0.P_2 and p2 to Int and return whatever the chosen
                // call on p1 returns; a null p2 fails the Int cast.
                p1 as Z0.P_2
                p1.d(p2 as Int)
            }

            1 -> {
                p1 as Z0.P_2
                p1.p(p2 as Int)
            }

            2 -> {
                p1 as Z0.P_2
                p1.p(p2 as Int)
            }

            3 -> {
                p1 as Z0.P_2
                p1.w(p2 as Int)
            }

            4 -> {
                p1 as Z0.P_2
                p1.V(p2 as Int)
            }

            5 -> {
                p1 as Z0.P_2
                p1.d(p2 as Int)
            }

            6 -> {
                // Only p2 is read here, so p1 may be anything, including null.
                p2 as app.callbacks.S2_2
                B5.b_2.C(
                    p2.c.h(),
                    p2.d.h(),
                    p2.a,
                )
            }

            7 -> {
                @Suppress("NAME_SHADOWING")
                val p1 = p1 as l0.u_2
                @Suppress("NAME_SHADOWING")
                val p2 = p2 as Int
                // For example, p2 = 3 gives O(1, true), and p2 = 2 or p2 = 6 gives O(0, false)
                // because 6 and 3 is 2. When O returns false the text is never built and only R
                // runs.
                if (p1.O(p2 and 1, p2 and 3 != 2)) {
                    // The text is uppercased with Locale.ROOT, so the result does not depend on
                    // the device language; kind 8 reads vb.f_2.r instead and leaves its text
                    // unchanged.
                    val text = Ma.w_2.B(vb.f_2.w.value as Ma.D, p1).uppercase(Locale.ROOT)
                    h0.q2_2.b(
                        text,
                        null,
                        (p1.j(app.callbacks.T_2.a) as app.callbacks.S_2).a,
                        0L,
                        q1.t_2.I,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (p1.j(app.callbacks.Z2_2.a) as app.callbacks.X2_2).k,
                        p1,
                        1572864,
                        0,
                        131002,
                    )
                } else {
                    p1.R()
                }
                Unit
            }

            8 -> {
                @Suppress("NAME_SHADOWING")
                val p1 = p1 as l0.u_2
                @Suppress("NAME_SHADOWING")
                val p2 = p2 as Int
                if (p1.O(p2 and 1, p2 and 3 != 2)) {
                    val text = Ma.w_2.B(vb.f_2.r.value as Ma.D, p1)
                    val style = (p1.j(app.callbacks.Z2_2.a) as app.callbacks.X2_2).j
                    h0.q2_2.b(
                        text,
                        null,
                        (p1.j(app.callbacks.T_2.a) as app.callbacks.S_2).q,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        style,
                        p1,
                        0,
                        0,
                        131066,
                    )
                } else {
                    p1.R()
                }
                Unit
            }

            9 -> {
                // Builds the Room database inside the app's database directory.
                val koin = Ya.a_2.b
                    ?: throw IllegalStateException("KoinApplication has not been started")
                // The Context is resolved from koin.C; the cast to ib.a_2 throws
                // ClassCastException if koin.C holds another type.
                val koinScope = koin.C as ib.a_2
                val context = koinScope.d.a(Context::class, null, null) as Context
                // getDatabasePath returns a File under the app's database directory, so
                // absolutePath is a full path ending in bus_database rather than the bare name.
                val absolutePath = context.getDatabasePath("bus_database").absolutePath
                // These two checks reject a blank name and the reserved ':memory:' name before
                // P2.r is called.
                if (absolutePath.isBlank()) {
                    throw IllegalArgumentException("Cannot build a database with empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder().")
                }
                if (absolutePath == ":memory:") {
                    throw IllegalArgumentException("Cannot build a database with the special name ':memory:'. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder().")
                }
                val builder = P2.r(SingaporeBusRoomDatabase::class, absolutePath, h8.e_2.z, context)
                builder.t = c3.c_2(0)
                builder.c(X9.d_2.B)
                // Each h8.c_2 call takes three Ints: the first runs 1, 6, 7 and so on up to 14,
                // the second is always 15, and the third counts 1 to 9 and then 0.
                builder.a(
                    h8.c_2(1, 15, 1),
                    h8.c_2(6, 15, 2),
                    h8.c_2(7, 15, 3),
                    h8.c_2(8, 15, 4),
                    h8.c_2(9, 15, 5),
                    h8.c_2(10, 15, 6),
                    h8.c_2(11, 15, 7),
                    h8.c_2(12, 15, 8),
                    h8.c_2(13, 15, 9),
                    h8.c_2(14, 15, 0),
                )
                // The cast throws if builder.b returns anything other than a
                // SingaporeBusRoomDatabase. This branch ignores both p1 and p2.
                builder.b() as SingaporeBusRoomDatabase
            }

            10 -> {
                // Kinds 10 to 13 share one shape: they resolve SingaporeBusRoomDatabase from the
                // kb.a_2 scope in p1 and return the result of one call on it (t, u, s or r). p2 is
                // ignored.
                val scope = p1 as kb.a_2
                (scope.a(
                    SingaporeBusRoomDatabase::class,
                    null,
                    null,
                ) as SingaporeBusRoomDatabase).t()
            }

            11 -> {
                val scope = p1 as kb.a_2
                (scope.a(
                    SingaporeBusRoomDatabase::class,
                    null,
                    null,
                ) as SingaporeBusRoomDatabase).u()
            }

            12 -> {
                val scope = p1 as kb.a_2
                (scope.a(
                    SingaporeBusRoomDatabase::class,
                    null,
                    null,
                ) as SingaporeBusRoomDatabase).s()
            }

            13 -> {
                val scope = p1 as kb.a_2
                (scope.a(
                    SingaporeBusRoomDatabase::class,
                    null,
                    null,
                ) as SingaporeBusRoomDatabase).r()
            }

            14 -> {
                // Ignores both arguments and returns a new a0.H_2 on each call.
                a0.H_2()
            }

            15 -> {
                // Kinds 15, 17 and 18 read only p1 and always return Unit, discarding whatever the
                // call returns.
                val composer = p1 as l0.u_2
                j7.a_2.g(l0.k.v(7), composer)
                Unit
            }

            16 -> {
                val source = p1 as k2.L_2
                // A null p2 is replaced by a CancellationException with a fixed message, so O0
                // always receives a non-null Throwable; a non-null p2 is passed on unchanged.
                val result = p2 as Throwable?
                source.b.O0(
                    result
                        ?: CancellationException("DataStore scope was cancelled before updateData could complete"),
                )
                Unit
            }

            17 -> {
                val composer = p1 as l0.u_2
                k7.a_2.e(l0.k.v(1), composer)
                Unit
            }

            18 -> {
                val composer = p1 as l0.u_2
                k7.a_2.g(l0.k.v(1), composer)
                Unit
            }

            19 -> {
                // Builds the preferences DataStore backed by the settings file.
                val produceFile = ProviderFactory(7)
                val migrations = emptyList<Any?>()
                val scope = Q9.H_2.a(X9.d_2.B + Q9.K_2.c())
                val pathProducer = X.u_2(produceFile, 17)
                val producePath = a0.U_2(8, pathProducer)
                val coordinatorProducer = j0.c_2(2)
                val storage = k2.C_2(o2.g_2.a, coordinatorProducer, producePath)
                val corruptionHandler = X5.c_2()
                val initTasks = B5.b_2.B(zx(migrations, null, 22))
                // The storage, init tasks, corruption handler and scope built above all feed into
                // this one constructor. The result is wrapped twice in o2.c_2 before it is
                // returned.
                val dataStore = k2.z_2(storage, initTasks, corruptionHandler, scope)
                o2.c_2(o2.c_2(dataStore))
            }

            20 -> {
                val composer = p1 as l0.u_2
                val changed = p2 as Int
                // Kinds 20 and 21 do nothing when O returns true and call R when it returns false;
                // both return Unit.
                if (!composer.O(changed and 1, changed and 3 != 2))
                    composer.R()
                Unit
            }

            21 -> {
                val composer = p1 as l0.u_2
                val changed = p2 as Int
                if (!composer.O(changed and 1, changed and 3 != 2))
                    composer.R()
                Unit
            }

            22 -> {
                val kClass = p1 as KClass<*>
                val types = p2 as List<*>
                // The !! throws NullPointerException when I7.o_2.B returns null for these types.
                val serializers = I7.o_2.B(sa.d_2.a, types, true)!!
                // Kind 22 passes 0 to la.i_2 and returns v's result directly, even when that
                // result is null.
                I7.o_2.v(kClass, serializers, la.i_2(0, types))
            }

            23 -> {
                val kClass = p1 as KClass<*>
                val types = p2 as List<*>
                val serializers = I7.o_2.B(sa.d_2.a, types, true)!!
                val serializer = I7.o_2.v(kClass, serializers, la.i_2(1, types))
                // Kind 23 differs only in passing 1 to la.i_2 and in wrapping a non-null result
                // with ma.a_2.a; a null result stays null.
                if (serializer != null) ma.a_2.a(serializer) else null
            }

            24 -> {
                // p1 is used only as the scope passed into m1.D.a, while value.A goes to B5.b_2.k
                // unchanged.
                val saverScope = p1 as w0.b_2
                val value = p2 as m1.g_2
                B5.b_2.k(
                    value.A,
                    m1.D.a(value.z, m1.D.a, saverScope),
                )
            }

            25 -> {
                // Kinds 25 and 28 ignore p1 and return one field of p2.
                val value = p2 as x1.l
                value.a
            }

            26 -> {
                val value = p2 as x1.p_2
                B5.b_2.k(
                    value.a,
                    value.b,
                )
            }

            27 -> {
                val saverScope = p1 as w0.b_2
                val value = p2 as x1.q_2
                // Both halves of value go through the same steps, y1.o_2 and then m1.D.a with the
                // saver m1.D.v and the same scope, before being passed together to B5.b_2.k.
                val first = y1.o_2(value.a)
                val saver = m1.D.v
                val savedFirst = m1.D.a(first, saver, saverScope)
                val second = y1.o_2(value.b)
                B5.b_2.k(
                    savedFirst,
                    m1.D.a(
                        second,
                        saver,
                        saverScope,
                    ),
                )
            }

            28 -> {
                val value = p2 as q1.t_2
                value.z
            }

            else -> {
                // Any kind outside 0 to 28, including negative ones, lands here. p1 and p2 must
                // then be a w0.b_2 and an m1.m_2, or the casts throw ClassCastException.
                val saverScope = p1 as w0.b_2
                val value = p2 as m1.m_2
                B5.b_2.k(
                    value.a,
                    m1.D.a(value.b, m1.D.i, saverScope),
                )
            }
        }
    }
}
