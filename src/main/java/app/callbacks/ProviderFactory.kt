/*
 * Implements a no-argument function type whose single invoke picks one result by the `kind` fixed
 * at construction. It keeps no state besides `kind`, so each call repeats its branch's work, and
 * branches that construct objects build new ones every time. Kind 7 computes the settings file
 * path from the Context held by Koin, and LambdaDispatcher kind 19 wraps that provider. Any kind
 * not listed, including negative ones, falls through to the last branch.
 */
package app.callbacks

import android.content.Context

/**
 * Holds several argument-less providers in one class; [kind] selects the one that runs.
 */
class ProviderFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> app.callbacks.X2_2(null, null, null, null, null, null, null, 32767)
            1 -> {
                // Kinds 1 and 2 pass a name, a base class, an array of classes and an array of
                // matching values. The two arrays are the same length and paired by position: two
                // entries for kind 1 and three for kind 2.
                la.f_2(
                    "kotlinx.datetime.DateTimeUnit.DateBased",
                    ba.c_2::class,
                    arrayOf(
                        ba.e_2::class,
                        ba.g_2::class,
                    ),
                    arrayOf(
                        ha.c_2.a,
                        ha.h_2.a,
                    ),
                )
            }

            2 -> {
                la.f_2(
                    "kotlinx.datetime.DateTimeUnit",
                    ba.j_2::class,
                    arrayOf(
                        ba.e_2::class,
                        ba.g_2::class,
                        ba.i_2::class,
                    ),
                    arrayOf(
                        ha.c_2.a,
                        ha.h_2.a,
                        ha.i_2.a,
                    ),
                )
            }

            3 -> {
                val typeParameters = arrayOf<na.g_2>()
                // The check tests a fixed non-blank literal, so it does not throw here; a blank
                // name would give IllegalArgumentException.
                if ("kotlinx.datetime.DayBased".isBlank()) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                val builder = na.a_2("kotlinx.datetime.DayBased")
                // Each of kinds 3, 4 and 5 adds one named entry before builder.c.size is read, so
                // the size passed to na.h_2 counts whatever that call added.
                builder.a("days", pa.K_2.b, emptyList())
                na.h_2("kotlinx.datetime.DayBased", na.l.i, builder.c.size, typeParameters.toList(), builder)
            }

            4 -> {
                val typeParameters = arrayOf<na.g_2>()
                if ("kotlinx.datetime.MonthBased".isBlank()) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                val builder = na.a_2("kotlinx.datetime.MonthBased")
                builder.a("months", pa.K_2.b, emptyList())
                na.h_2("kotlinx.datetime.MonthBased", na.l.i, builder.c.size, typeParameters.toList(), builder)
            }

            5 -> {
                val typeParameters = arrayOf<na.g_2>()
                if ("kotlinx.datetime.TimeBased".isBlank()) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                val builder = na.a_2("kotlinx.datetime.TimeBased")
                builder.a("nanoseconds", pa.Q_2.b, emptyList())
                na.h_2("kotlinx.datetime.TimeBased", na.l.i, builder.c.size, typeParameters.toList(), builder)
            }

            // An empty block evaluates to Unit, so kinds 6, 11, 12 and 23 return Unit.
            6 -> {}
            7 -> {
                // Path of the preferences file inside the app's files directory.
                val koin = Ya.a_2.b
                    ?: throw IllegalStateException("KoinApplication has not been started")
                val scope = koin.C as ib.a_2
                val context = scope.d.a(
                    Context::class,
                    null,
                    null,
                ) as Context
                // Resolves to filesDir/datastore/settings.preferences_pb; resolve only builds the
                // path and does not create the directory.
                val dataStoreFile = context.filesDir.resolve("datastore/" + "settings.preferences_pb")
                r6.e_2.b(dataStoreFile.absolutePath, false)
            }

            8 -> {
                // values() returns a fresh array of the constants on each call.
                pa.y_2("io.ktor.util.date.WeekDay", k9.f_2.values())
            }

            9 -> {
                pa.y_2("io.ktor.util.date.Month", k9.e_2.values())
            }

            10 -> {
                l0.w_2.b("Unexpected call to default provider")
            }

            11 -> {}
            12 -> {}
            13 -> {
                try {
                    val loader = n3.g_2::class.java.classLoader
                    // When the class loader of n3.g_2 is null, componentProvider is null and the
                    // whole expression yields null without calling l3.f_2.a.
                    val componentProvider = if (loader != null) {
                        val loaderReference = k3.a_2(loader, 1)
                        n3.e_2(loader, loaderReference)
                    } else null
                    componentProvider
                        ?.a()
                        ?.let { component ->
                            val reference = k3.a_2(loader, 1)
                            // The Int from l3.f_2.a picks the constructor: 9 or more uses p3.f_2,
                            // 6 to 8 uses p3.e_2, 2 to 5 uses p3.d_2, exactly 1 uses p3.c_2, and 0
                            // or below uses p3.a_2. For example, 7 gives p3.e_2.
                            when (l3.f_2.a()) {
                                in 9..Int.MAX_VALUE -> p3.f_2(component, reference)

                                in 6..8 -> p3.e_2(component, reference)

                                in 2..5 -> p3.d_2(component, reference)

                                1 -> p3.c_2(component, reference)

                                else -> p3.a_2()
                            }
                        }
                } catch (ignore: Throwable) {
                    // Any Throwable thrown while looking up or building these objects is swallowed
                    // and the result is null, so callers must handle a null return.
                    null
                }
            }

            14 -> n8.n_2.Android
            // Kinds 15 and 25 to 28 all wrap a value with pa.d_2 and 0; they differ only in the
            // first argument.
            15 -> pa.d_2(p8.b_2.a, 0)
            16 -> app.loader.T_2()
            17 -> l0.k.m("")
            18 -> {
                qa.F_2.b
            }

            19 -> {
                qa.y_2.b
            }

            20 -> {
                qa.v_2.b
            }

            21 -> {
                qa.C_2.b
            }

            22 -> {
                qa.h_2.b
            }

            23 -> {}
            24 -> l0.k.m("")
            25 -> pa.d_2(la.d_2(B8.c_2::class, arrayOf(B8.f_2(21))), 0)

            26 -> pa.d_2(u8.P0_2(1), 0)
            27 -> pa.d_2(w8.a_2.a, 0)
            28 -> pa.d_2(z8.w_2.a, 0)
            else -> pa.E_2(
                pa.r0_2.a,
                qa.p_2.a,
                1,
            )
        }
    }
}
