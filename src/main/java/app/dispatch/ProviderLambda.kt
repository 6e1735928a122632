/*
 * Returns a value chosen by caseIndex from a no-argument invoke, so one class can stand in for
 * many factory lambdas. It holds no state besides caseIndex, and each call runs its branch again;
 * most branches construct a new object each time. Any index not listed falls back to u8.T0_2(3),
 * the same result as several numbered cases.
 */
package app.dispatch

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

/**
 * Several merged provider lambda bodies; [caseIndex] selects which one runs.
 */
class ProviderLambda(
    /** Which of the merged lambda bodies this instance executes. */
    @JvmField val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (caseIndex) {
            0 -> ErrorType.instance
            1 -> ProvidedState()
            2 -> ProvidedValue(0)
            3 -> null
            // pa.d_2 wraps a serializer with 0 as its second argument, here and in several later
            // cases.
            4 -> pa.d_2(A8.s_2.a, 0)
            5 -> {
                // Cases 5 to 7 differ only in the value passed to f (0, 6 and 8) and all call
                // e(true); case 8 calls only g.
                val _this_builder = H0.F_2.j()
                _this_builder.e(true)
                _this_builder.f(0)
                _this_builder
            }
            6 -> {
                val _this_builder2 = H0.F_2.j()
                _this_builder2.f(6)
                _this_builder2.e(true)
                _this_builder2
            }
            7 -> {
                val _this_builder3 = H0.F_2.j()
                _this_builder3.f(8)
                _this_builder3.e(true)
                _this_builder3
            }
            8 -> {
                val _this_builder4 = H0.F_2.j()
                _this_builder4.g(H0.v_2.e)
                _this_builder4
            }
            9 -> u8.T0_2(3)
            10 -> u8.T0_2(3)
            11 -> pa.d_2(z8.z_2.a, 0)
            12 -> pa.d_2(y8.P_2.Companion.serializer(), 0)
            13 -> y8.S_2()
            14 -> y8.S_2()
            15 -> u8.T0_2(3)
            16 -> u8.T0_2(3)
            17 -> pa.d_2(z8.z_2.a, 0)
            18 -> pa.d_2(y8.P_2.Companion.serializer(), 0)
            19 -> pa.d_2(z8.z_2.a, 0)
            20 -> pa.d_2(y8.P_2.Companion.serializer(), 0)
            21 -> u8.T0_2(3)
            22 -> u8.T0_2(3)
            23 -> la.d_2(B8.q_2::class, emptyArray<Annotation>())
            24 -> u8.T0_2(3)
            25 -> pa.d_2(y8.P_2.Companion.serializer(), 0)
            26 -> u8.T0_2(3)
            27 -> pa.d_2(z8.z_2.a, 0)
            // Builds a serializer for base class D8.Z_2 from two arrays of 15 entries each:
            // subclasses and their serializers, matched index by index. A new subclass therefore
            // needs an entry at the same position in both arrays.
            28 -> {
                val subclasses = arrayOf<KClass<*>>(
                    D8.e_2::class, D8.h_2::class, D8.k::class, D8.n_2::class, D8.r::class, D8.D::class,
                    D8.H_2::class, D8.K_2::class, D8.N_2::class, D8.Q_2::class, D8.U_2::class, D8.Y_2::class,
                    D8.c0::class, D8.j0_2::class, D8.m0_2::class
                )
                val subclassSerializers = arrayOf<la.a_2>(
                    D8.c_2.a, D8.f_2.a, D8.i_2.a, D8.l.a, D8.p_2.a, D8.B_2.a, D8.F_2.a, D8.I_2.a,
                    D8.L_2.a, D8.O_2.a, D8.S_2.a, D8.W_2.a, D8.a0_2.a, D8.g0_2.a, D8.k0_2.a
                )
                val annotations = arrayOf<Annotation>(B8.f_2(3))
                val shapeSerializer = la.f_2(
                    "io.github.alexzhirkevich.compottie.internal.shapes.Shape",
                    D8.Z_2::class,
                    subclasses,
                    subclassSerializers
                )
                // The annotation array goes through u3.s_2.j and is stored in b after
                // construction, before the result is wrapped in pa.d_2.
                shapeSerializer.b = u3.s_2.j(annotations)
                pa.d_2(shapeSerializer, 0)
            }
            else -> u8.T0_2(3)
        }
}
