/*
 * Bundles many unrelated one-argument callbacks into one Function1, where the constructor argument
 * kind picks the branch that invoke runs. Some kinds build an object as a chain: kind 0 hands a
 * kind 2 instance to u0_2.a, kind 6 hands kind 7 to u0_2.F, kind 11 leads to 14 and then 8, and
 * kind 13 leads to 15, 16 and then 9. Kinds 17 to 19 load the reminders table as StopEntity
 * objects, 20 and 21 return lengths, and 25 to 28 format TimetableEntry values. The rest change
 * their argument and return Unit.
 */
package app.di2

import D2.Q_2
import S8.i_2
import T8.p_2
import b9.c_2
import b9.g_2
import b9.u_2
import c6.u0_2
import ca.A_2
import ca.O_2
import ca.P_2
import ca.Z_2
import ca.m_2
import ca.q_2
import g9.h_2
import logging.OperationFactory
import reminders.StopEntity
import timetable.TimetableEntry
import java.util.ArrayList
import kotlin.jvm.functions.Function1

/**
 * kind is fixed per instance. invoke casts obj to the type its branch needs, so passing the wrong
 * type throws ClassCastException, and any kind outside 0 to 28 runs the else branch.
 */
class HttpPluginConfigurator(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        // Q_2.i is read on every call whatever the kind, though only kinds 22, 23 and the else
        // branch use it.
        val numberInput = Q_2.i
        when (kind) {
            0 -> {
                val configBuilder = obj as S8.b_2
                // The only argument given to u0_2.a is a fresh kind 2 instance, which sets e, d
                // and c to true on the qa.i_2 it receives.
                val json = u0_2.a(HttpPluginConfigurator(2))
                val key = c_2.a
                val converter = h_2(json)
                // block depends on key.u(key): i_2.z when it returns true, otherwise j3.i_2(key,
                // 27).
                val block: g_2 = if (key.u(key)) {
                    i_2.z
                } else {
                    j3.i_2(key, 27)
                }
                // The converter, key and block are combined into one S8.a_2 and added to
                // configBuilder.b, so each call adds one more S8.a_2.
                configBuilder.b.add(S8.a_2(converter, key, block))
                return Unit
            }

            1 -> {
                val defaultRequest = obj as p_2
                // Both fields are overwritten on each call: c gets a new OperationFactory(23, 0)
                // and e gets T8.k.BODY.
                defaultRequest.c = OperationFactory(23, 0.toByte())
                defaultRequest.e = T8.k.BODY
                return Unit
            }

            2 -> {
                // Kind 0 uses this branch as its u0_2.a argument; all three flags are set to true
                // and none is cleared.
                val json = obj as qa.i_2
                json.e = true
                json.d = true
                json.c = true
                return Unit
            }

            3 -> {
                val sequenceBuilder = obj as A_2
                // Kinds 3 and 4 differ only in the character passed to u0_2.o: lowercase 't' here,
                // uppercase 'T' in kind 4.
                u0_2.o(sequenceBuilder, 't')
                return Unit
            }

            4 -> {
                val sequenceBuilder = obj as A_2
                u0_2.o(sequenceBuilder, 'T')
                return Unit
            }

            5 -> {
                // Only casts: a non-m_2 argument throws, and anything else is left untouched.
                obj as m_2
                return Unit
            }

            6 -> {
                val serialDescriptorBuilder = obj as m_2
                u0_2.o(serialDescriptorBuilder, ':')
                val padding = O_2.ZERO
                // The same object is used as m_2 and as ca.d_2, so it must be both. If it is not,
                // this second cast throws after u0_2.o has already run.
                val o = serialDescriptorBuilder as ca.d_2
                val pVar = P_2(padding)
                o.d(ea.c_2(pVar))
                // Hands a kind 7 instance to u0_2.F with an empty string. Kind 7 repeats the
                // pattern of this branch, using '.' and a plain q_2 in place of ':' and
                // P_2(O_2.ZERO).
                u0_2.F(serialDescriptorBuilder, "", HttpPluginConfigurator(7))
                return Unit
            }

            7 -> {
                val pattern = obj as m_2
                u0_2.o(pattern, '.')
                val patternBuilder = pattern as ca.d_2
                val qVar = q_2()
                patternBuilder.d(ea.c_2(qVar))
                return Unit
            }

            8 -> {
                val competableBuilder = obj as Z_2
                u0_2.o(competableBuilder, ':')
                // Kind 8 is kind 9 preceded by u0_2.o with ':'.
                Z_2.l(competableBuilder)
                return Unit
            }

            9 -> {
                val competableBuilder = obj as Z_2
                Z_2.l(competableBuilder)
                return Unit
            }

            10 -> {
                val competableBuilder2: ca.o_2 = obj as Z_2
                // Kinds 10 and 12 are identical: the Z_2 is used through its ca.o_2 type and
                // a("z") is called on it.
                competableBuilder2.a("z")
                return Unit
            }

            11 -> {
                val sequenceBuilder = obj as Z_2
                // Kinds 11 and 13 differ only in the nested kind. Here it is 14, whose chain ends
                // in kind 8 with its ':' step; kind 13 uses 15, whose chain ends in kind 9.
                u0_2.F(sequenceBuilder, "Z", HttpPluginConfigurator(14))
                return Unit
            }

            12 -> {
                val sequenceBuilder: ca.o_2 = obj as Z_2
                sequenceBuilder.a("z")
                return Unit
            }

            13 -> {
                val sequenceBuilder = obj as Z_2
                u0_2.F(sequenceBuilder, "Z", HttpPluginConfigurator(15))
                return Unit
            }

            14 -> {
                val competableSequenceBuilder = obj as Z_2
                // Calls j, then u0_2.o with ':', then k, in that order, before nesting kind 8
                // under an empty string.
                Z_2.j(competableSequenceBuilder)
                u0_2.o(competableSequenceBuilder, ':')
                Z_2.k(competableSequenceBuilder)
                u0_2.F(competableSequenceBuilder, "", HttpPluginConfigurator(8))
                return Unit
            }

            15 -> {
                val competableSequenceBuilder = obj as Z_2
                Z_2.j(competableSequenceBuilder)
                // Like kind 14 but without the ':' and k steps; k moves into kind 16, which then
                // nests kind 9.
                u0_2.F(competableSequenceBuilder, "", HttpPluginConfigurator(16))
                return Unit
            }

            16 -> {
                val seq = obj as Z_2
                Z_2.k(seq)
                u0_2.F(seq, "", HttpPluginConfigurator(9))
                return Unit
            }

            17 -> {
                val connection = obj as Y2.a_2
                // Every column of every row is selected. With no rows the loop body never runs and
                // an empty list is returned.
                val sQLiteStatement = connection.R0("SELECT * FROM reminders")
                val result = ArrayList<StopEntity>()

                try {
                    // Column positions are looked up by name once, before the loop, and reused for
                    // every row.
                    val col0 = J4.g_2.s(sQLiteStatement, "busNumber")
                    val col1 = J4.g_2.s(sQLiteStatement, "busStopCode")
                    val col2 = J4.g_2.s(sQLiteStatement, "busStopName")
                    val col3 = J4.g_2.s(sQLiteStatement, "fromMinOfDay")
                    val col4 = J4.g_2.s(sQLiteStatement, "toMinOfDay")
                    val col5 = J4.g_2.s(sQLiteStatement, "id")
                    while (sQLiteStatement.N0()) {
                        val busNumber = sQLiteStatement.u0(col0)
                        val busStopCode = sQLiteStatement.u0(col1)
                        val busStopName = sQLiteStatement.u0(col2)
                        // getLong is narrowed with toInt, which keeps only the low 32 bits; for
                        // example, 600 stays 600.
                        val fromMinOfDay = sQLiteStatement.getLong(col3).toInt()
                        val toMinOfDay = sQLiteStatement.getLong(col4).toInt()
                        val reminder =
                            StopEntity(
                                fromMinOfDay,
                                toMinOfDay,
                                busNumber,
                                busStopCode,
                                busStopName
                            )
                        // id is not one of the five constructor arguments used here, so it is set
                        // on the new object before it is added to the list.
                        reminder.id = sQLiteStatement.getLong(col5)
                        result.add(reminder)
                    }
                } finally {
                    // The finally block closes the statement whether the loop finishes or a read
                    // throws.
                    sQLiteStatement.close()
                }
                return result
            }

            // Identical to kind 17: same query, same column mapping, and the statement is closed
            // the same way.
            18 -> {
                val connection = obj as Y2.a_2
                val sQLiteStatement = connection.R0("SELECT * FROM reminders")
                val result = ArrayList<StopEntity>()

                try {
                    val col0 = J4.g_2.s(sQLiteStatement, "busNumber")
                    val col1 = J4.g_2.s(sQLiteStatement, "busStopCode")
                    val col2 = J4.g_2.s(sQLiteStatement, "busStopName")
                    val col3 = J4.g_2.s(sQLiteStatement, "fromMinOfDay")
                    val col4 = J4.g_2.s(sQLiteStatement, "toMinOfDay")
                    val col5 = J4.g_2.s(sQLiteStatement, "id")
                    while (sQLiteStatement.N0()) {
                        val busNumber = sQLiteStatement.u0(col0)
                        val busStopCode = sQLiteStatement.u0(col1)
                        val busStopName = sQLiteStatement.u0(col2)
                        val fromMinOfDay = sQLiteStatement.getLong(col3).toInt()
                        val toMinOfDay = sQLiteStatement.getLong(col4).toInt()
                        val reminder =
                            StopEntity(
                                fromMinOfDay,
                                toMinOfDay,
                                busNumber,
                                busStopCode,
                                busStopName
                            )
                        reminder.id = sQLiteStatement.getLong(col5)
                        result.add(reminder)
                    }
                } finally {
                    sQLiteStatement.close()
                }
                return result
            }

            // Identical to kinds 17 and 18.
            19 -> {
                val connection = obj as Y2.a_2
                val sQLiteStatement = connection.R0("SELECT * FROM reminders")
                val result = ArrayList<StopEntity>()

                try {
                    val col0 = J4.g_2.s(sQLiteStatement, "busNumber")
                    val col1 = J4.g_2.s(sQLiteStatement, "busStopCode")
                    val col2 = J4.g_2.s(sQLiteStatement, "busStopName")
                    val col3 = J4.g_2.s(sQLiteStatement, "fromMinOfDay")
                    val col4 = J4.g_2.s(sQLiteStatement, "toMinOfDay")
                    val col5 = J4.g_2.s(sQLiteStatement, "id")
                    while (sQLiteStatement.N0()) {
                        val busNumber = sQLiteStatement.u0(col0)
                        val busStopCode = sQLiteStatement.u0(col1)
                        val busStopName = sQLiteStatement.u0(col2)
                        val fromMinOfDay = sQLiteStatement.getLong(col3).toInt()
                        val toMinOfDay = sQLiteStatement.getLong(col4).toInt()
                        val reminder =
                            StopEntity(
                                fromMinOfDay,
                                toMinOfDay,
                                busNumber,
                                busStopCode,
                                busStopName
                            )
                        reminder.id = sQLiteStatement.getLong(col5)
                        result.add(reminder)
                    }
                } finally {
                    sQLiteStatement.close()
                }
                return result
            }

            20 -> {
                val charSequence = obj as CharSequence
                // Returns the character count, e.g. 5 for "hello" and 0 for an empty sequence.
                return charSequence.length
            }

            21 -> {
                val search = obj as u_2
                // Returns the length of the u_2's field a, not of the u_2 itself.
                return search.a.length
            }

            22 -> {
                val observer = obj as D2.i_2
                // Kinds 22, 23 and the else branch all store Q_2.i into a.B; kind 24 stores
                // Q_2.a_3 instead.
                observer.a.B = numberInput
                return Unit
            }

            23 -> {
                val dataStore = obj as D2.i_2
                dataStore.a.B = numberInput
                return Unit
            }

            24 -> {
                val sQLiteStatement = obj as D2.i_2
                val enumClassDescriptor = Q_2.a_3
                sQLiteStatement.a.B = enumClassDescriptor
                return Unit
            }

            25 -> {
                val friend = obj as TimetableEntry
                // Kinds 25 to 28 all join label and value with a hyphen, e.g. label "A" and value
                // 3 give "A-3".
                return "${friend.label}-${friend.value}"
            }

            26 -> {
                val friend = obj as TimetableEntry
                return "${friend.label}-${friend.value}"
            }

            27 -> {
                val friend = obj as TimetableEntry
                return "${friend.label}-${friend.value}"
            }

            28 -> {
                val friend = obj as TimetableEntry
                return "${friend.label}-${friend.value}"
            }

            else -> {
                val completableSequenceBuilder = obj as D2.i_2
                completableSequenceBuilder.a.B = numberInput
                return Unit
            }
        }
    }
}
