/*
 * Each call to invoke builds one value, chosen by the integer id passed to the constructor, so
 * this one class serves as twenty-nine different no-argument factories. Ids 0 through 19 each
 * return a D built from a "string:"-prefixed id, the bare key and six x_2 entries. Five of those
 * entries carry the language codes es, hi, ms, ta and zh, and the last has no qualifiers and
 * points at the plain values folder. Ids 20 through 23 and 26 return a holder around a new map,
 * null, Unit, an IndexedFunction or an IndexedOperation. Ids 24, 25, 27 and 28 assemble objects
 * through la and pa, and any other id throws.
 */
package app.resources

import D8.B_2
import D8.F_2
import D8.H_2
import D8.I_2
import D8.K_2
import D8.L_2
import D8.N_2
import D8.O_2
import D8.Q_2
import D8.S_2
import D8.U_2
import D8.W_2
import D8.Y_2
import D8.Z_2
import D8.a0_2
import D8.c0
import D8.g0_2
import D8.j0_2
import D8.k0_2
import D8.m0_2
import D8.n_2
import D8.p_2
import D8.r

import Ma.D
import Ma.x_2

import app.collections.ArrayConversions
import app.lambdas.IndexedFunction
import app.lambdas.IndexedOperation
import app.loader.ResourceQualifiers
import app.model.PolymorphicModel

/**
 * Creates one of several lazily built values, chosen by [id]: string resources,
 * a state holder, composition local defaults and serializers.
 */
class ResourceSetFactory(
    @JvmField val id: Int,
) : Function0<Any?> {
    /**
     * Takes no arguments and reads only the id field, so the result depends on id alone. Every
     * branch of the when either returns or throws, so control never reaches the end of the method.
     * Calling invoke twice with the same id builds a separate result each time in every branch
     * that constructs something. A caller that needs one shared instance has to keep the first
     * result itself.
     */
    override fun invoke(): Any? {
        // Ids run without gaps from 0 to 28. The string keys do not follow alphabetical order
        // across that range: ids 0 to 4 cover weekday_for_live_alerts through your_position, and
        // id 5 starts again at tips_description. An id therefore cannot be worked out from a key's
        // sort position and has to be read from this when.
        when (id) {
            // Id 0 is weekday_for_live_alerts. In every string case, D's first argument is the key
            // with "string:" in front, here "string:weekday_for_live_alerts", and the second
            // argument is the key alone. The two literals are written separately, so changing one
            // does not change the other.
            0 -> {
                // The six x_2 entries go into setOf, which keeps insertion order, so iterating the
                // set gives es, hi, ms, ta, zh and then the unqualified entry. Each entry takes a
                // qualifier set, a path under composeResources/sg_buses.app.generated.resources
                // and two Long values. Those values depend on both the key and the file: the es
                // pair here is 15022 and 99, while whats_new at id 1 uses 15252 and 41 for the
                // same es path.
                return D("string:weekday_for_live_alerts", "weekday_for_live_alerts", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            15022L,
                            99L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            25914L,
                            131L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            13706L,
                            79L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            30946L,
                            223L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            12378L,
                            63L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            13340L,
                            63L,
                        )))
            }
            // Id 1 is whats_new. It uses the same six paths as id 0, and only the key and the Long
            // pairs change. For the default values file, for example, the pair is 13506 and 33
            // here, against 13340 and 63 under id 0.
            1 -> {
                // The last entry passes emptySet() as its qualifiers. It is the only entry in the
                // case whose path has no language suffix on the values folder, and it comes last
                // in every string case, after the five language entries.
                return D("string:whats_new", "whats_new", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            15252L,
                            41L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            26300L,
                            53L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            13924L,
                            29L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            31480L,
                            65L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            12560L,
                            37L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            13506L,
                            33L,
                        )))
            }
            // Id 2 is whats_new_content. It is a separate key from whats_new at id 1 even though
            // the names start the same way, and it has its own branch and its own Long pair in
            // every file.
            2 -> {
                // Each language code is passed as a plain two-letter string to
                // ResourceQualifiers.languageSet, once per entry. Adding a language to a key means
                // adding another x_2 with a path that follows the values-<code> folder pattern of
                // the other paths, plus its own pair of Longs.
                return D("string:whats_new_content", "whats_new_content", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            15122L,
                            129L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            26046L,
                            253L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            13786L,
                            137L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            31170L,
                            309L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            12442L,
                            117L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            13404L,
                            101L,
                        )))
            }
            // Id 3 is wheel_chair. The branch has the same shape as ids 0 to 2: one D, six entries
            // and the same language order.
            3 -> {
                // The Long pairs are not shared between entries of a case. For this key the ta
                // entry passes 31546 and 75 while the zh entry passes 12598 and 27, so each pair
                // belongs only to the path written beside it.
                return D("string:wheel_chair", "wheel_chair", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            15294L,
                            39L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            26354L,
                            59L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            13954L,
                            35L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            31546L,
                            75L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            12598L,
                            27L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            13540L,
                            35L,
                        )))
            }
            // Id 4 is your_position, the last of the keys that start with w or y. The next branch
            // moves on to keys that start with t.
            4 -> {
                // Nothing is cached here. The D and all six of its x_2 entries, each with its
                // ResourceQualifiers.languageSet call, are built again on every invoke with id 4.
                return D("string:your_position", "your_position", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            15334L,
                            37L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            26414L,
                            53L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            13990L,
                            41L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            31622L,
                            65L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            12626L,
                            37L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            13576L,
                            41L,
                        )))
            }
            // Id 5 is tips_description. Its second Long values are the largest in this file,
            // reaching 1864 for the hi entry, while most other string cases pass two- or
            // three-digit values there.
            5 -> {
                // As in every string case, D takes its entries as a Set built with setOf rather
                // than as a List. Each of the six entries names a different path.
                return D("string:tips_description", "tips_description", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            13174L,
                            596L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            21866L,
                            1864L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            12022L,
                            560L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            26782L,
                            1520L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            10886L,
                            504L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            11588L,
                            688L,
                        )))
            }
            // Id 6 is tamil. The key happens to be a language name, but the branch is an ordinary
            // string entry and still lists all six files, the ta one among them.
            6 -> {
                // Here the pair of D arguments is "string:tamil" and "tamil", following the same
                // prefix rule as ids 0 to 19.
                return D("string:tamil", "tamil", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            12616L,
                            21L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            21060L,
                            29L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            11524L,
                            21L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            25620L,
                            33L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            10428L,
                            29L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            11134L,
                            21L,
                        )))
            }
            // Id 7 is taxis_nearby.
            7 -> {
                // A typo in one of these path strings affects only that one language entry of this
                // key. The other entries, and the same path in other cases, are separate literals.
                return D("string:taxis_nearby", "taxis_nearby", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            12638L,
                            36L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            21090L,
                            40L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            11546L,
                            28L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            25654L,
                            48L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            10458L,
                            28L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            11156L,
                            36L,
                        )))
            }
            // Id 8 is theme. It is a different key from theme_color at id 9, and each has its own
            // D.
            8 -> {
                // The D id and the key come in as two literals, "string:theme" and "theme". The D
                // id is not formed by joining "string:" to the key at run time.
                return D("string:theme", "theme", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            12715L,
                            21L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            21187L,
                            25L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            11611L,
                            21L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            25763L,
                            29L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            10519L,
                            21L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            11229L,
                            21L,
                        )))
            }
            // Id 9 is theme_color.
            9 -> {
                // All six paths end in strings.commonMain.cvr. Only the folder name changes
                // between entries: values-es, values-hi, values-ms, values-ta, values-zh and plain
                // values.
                return D("string:theme_color", "theme_color", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            12675L,
                            39L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            21131L,
                            55L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            11575L,
                            35L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            25703L,
                            59L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            10487L,
                            31L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            11193L,
                            35L,
                        )))
            }
            // Id 10 is third.
            10 -> {
                // Across ids 0 to 19 this file makes 120 x_2 calls, six per string case, and every
                // one of them passes the first Long before the second, in the same argument order.
                return D("string:third", "third", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            12737L,
                            25L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            21213L,
                            33L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            11633L,
                            21L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            25793L,
                            37L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            10541L,
                            21L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            11251L,
                            21L,
                        )))
            }
            // Id 11 is time_based_on_paper_schedule. Its neighbour at id 12 is
            // time_based_on_real_time_location; the two keys share a prefix but are separate
            // branches.
            11 -> {
                // Like every string case, this branch rebuilds its six
                // ResourceQualifiers.languageSet results on each call. They are not shared with
                // the other cases.
                return D("string:time_based_on_paper_schedule", "time_based_on_paper_schedule", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            12763L,
                            180L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            21247L,
                            316L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            11655L,
                            168L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            25831L,
                            416L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            10563L,
                            140L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            11273L,
                            136L,
                        )))
            }
            // Id 12 is time_based_on_real_time_location.
            12 -> {
                // The ta entry passes the largest first Long in this case, 26248, and the zh entry
                // the smallest, 10704. The numbers are passed exactly as written.
                return D("string:time_based_on_real_time_location", "time_based_on_real_time_location", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            12944L,
                            168L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            21564L,
                            256L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            11824L,
                            144L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            26248L,
                            384L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            10704L,
                            132L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            11410L,
                            124L,
                        )))
            }
            // Id 13 is title_dfmrtmaps.
            13 -> {
                // The key is used exactly as written in both D arguments. Any code that looks the
                // key up has to match this exact spelling.
                return D("string:title_dfmrtmaps", "title_dfmrtmaps", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            13771L,
                            35L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            23731L,
                            59L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            12583L,
                            35L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            28303L,
                            59L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            11391L,
                            39L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            12277L,
                            35L,
                        )))
            }
            // Id 14 is to_word.
            14 -> {
                // Five of the six entries here pass 19 as their second Long; only the ta entry
                // differs, with 31. The pairs are still given per entry rather than shared.
                return D("string:to_word", "to_word", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            13807L,
                            23L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            23791L,
                            19L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            12619L,
                            19L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            28363L,
                            31L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            11431L,
                            19L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            12313L,
                            19L,
                        )))
            }
            // Id 15 is top_up.
            15 -> {
                // The zh and default entries both pass 22 as their second Long, but their first
                // values, 11451 and 12333, and their paths differ, so they are separate entries in
                // the set.
                return D("string:top_up", "top_up", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            13831L,
                            26L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            23811L,
                            38L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            12639L,
                            30L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            28395L,
                            46L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            11451L,
                            22L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            12333L,
                            22L,
                        )))
            }
            // Id 16 is transport_mode_icon.
            16 -> {
                // Every path here begins with composeResources/ and has no leading slash. Every
                // string case writes its paths in this same relative form.
                return D("string:transport_mode_icon", "transport_mode_icon", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            13858L,
                            63L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            23850L,
                            83L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            12670L,
                            55L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            28442L,
                            115L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            11474L,
                            51L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            12356L,
                            55L,
                        )))
            }
            // Id 17 is turn_on_location_button, and id 18 is turn_on_location_service. The keys
            // share the turn_on_location prefix but have separate branches.
            17 -> {
                // Within this branch the language order is es, hi, ms, ta, zh and then the
                // default, the same order as every other string case. Keeping that order means the
                // sets for all cases iterate alike.
                return D("string:turn_on_location_button", "turn_on_location_button", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            13922L,
                            55L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            23934L,
                            91L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            12726L,
                            51L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            28558L,
                            107L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            11526L,
                            47L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            12412L,
                            55L,
                        )))
            }
            // Id 18 is turn_on_location_service.
            18 -> {
                // This key's second Longs run from 124 for zh up to 344 for ta, so the pair
                // differs across all six files.
                return D("string:turn_on_location_service", "turn_on_location_service", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            13978L,
                            144L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            24026L,
                            316L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            12778L,
                            140L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            28666L,
                            344L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            11574L,
                            124L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            12468L,
                            128L,
                        )))
            }
            // Id 19 is turn_on_nfc, the last string case. Ids above 19 build things other than D.
            19 -> {
                // Four entries here (es, ms, zh and the default) pass 35 as the second Long, but
                // each has its own first value and path.
                return D("string:turn_on_nfc", "turn_on_nfc", setOf(x_2(
                            ResourceQualifiers.languageSet("es"),
                            "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
                            14123L,
                            35L,
                        ), x_2(
                            ResourceQualifiers.languageSet("hi"),
                            "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
                            24343L,
                            83L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ms"),
                            "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
                            12919L,
                            35L,
                        ), x_2(
                            ResourceQualifiers.languageSet("ta"),
                            "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
                            29011L,
                            67L,
                        ), x_2(
                            ResourceQualifiers.languageSet("zh"),
                            "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
                            11699L,
                            35L,
                        ), x_2(
                            emptySet(),
                            "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
                            12597L,
                            35L,
                        )))
            }
            // Id 20 returns w0.d_2 applied to a new, empty LinkedHashMap, so every call gets its
            // own map. LinkedHashMap keeps entries in insertion order, so anything that iterates
            // the map sees keys in the order they were first put.
            20 -> {
                // The map is created inline and passed straight to w0.d_2. This class keeps no
                // reference to it.
                return w0.d_2(LinkedHashMap())
            }
            // Id 21 is the only branch written to return null, so a caller that may receive this
            // id has to accept a null result from invoke.
            21 -> {
                // Reads the holder's static value so its class is initialized; the default itself is null.
                w0.h_2.a
                return null
            }
            // Id 22 returns the Unit singleton, so unlike the branches that construct something,
            // every call with this id yields the same object.
            22 -> {
                return Unit
            }
            23 -> {
                // Each call builds a new IndexedFunction from the literal 2. Id 26 follows the
                // same pattern with IndexedOperation and 3.
                return IndexedFunction(2)
            }
            // Id 24 builds the object held in shapeSerializer from a literal type name, the base
            // class Z_2, fifteen subclass references, fifteen objects from static a fields and one
            // annotation. It then returns that object wrapped by pa.d_2.
            24 -> {
                // The array holds fifteen KClass references from package D8. D8.D is written in
                // full because the bare name D already means the imported Ma.D that the string
                // branches call.
                val subclasses = arrayOf(D8.e_2::class, D8.h_2::class, D8.k::class,
                        n_2::class, r::class, D8.D::class,
                        H_2::class, K_2::class, N_2::class,
                        Q_2::class, U_2::class, Y_2::class,
                        c0::class, j0_2::class, m0_2::class)
                // This array is passed next to subclasses, and both hold fifteen entries. The
                // first of each are D8.e_2 and D8.c_2.a, and the last of each are m0_2 and k0_2.a,
                // so an edit to one array is made at the matching position in the other.
                val serializers = arrayOf(D8.c_2.a, D8.f_2.a, D8.i_2.a, D8.l.a, p_2.a, B_2.a, F_2.a, I_2.a, L_2.a, O_2.a,
                        S_2.a, W_2.a, a0_2.a, g0_2.a, k0_2.a)
                // A one-element annotation array built by B8.f_2 with the argument 22. Id 28
                // builds its annotation the same way with 23.
                val annotations = arrayOf<Annotation>(B8.f_2(22))
                // The first argument is a literal string naming a type in the compottie library's
                // internal shapes package. Renaming that type would not update this string.
                val shapeSerializer = la.f_2("io.github.alexzhirkevich.compottie.internal.shapes.Shape", Z_2::class,
                        subclasses, serializers)
                // The annotation list is stored in field b after la.f_2 returns and before pa.d_2
                // receives the object, so the wrapped result already carries it.
                // ArrayConversions.asList turns the one-element array into a List.
                shapeSerializer.b = ArrayConversions.asList(annotations)
                // The wrap uses 0 as its second argument, the same value that ids 25 and 28 pass
                // to pa.d_2.
                return pa.d_2(shapeSerializer, 0)
            }
            25 -> {
                // Id 25 wraps the existing static w8.B_2.a rather than building anything new
                // through la. Only the wrapping by pa.d_2 happens on each call.
                return pa.d_2(w8.B_2.a, 0)
            }
            26 -> {
                // Id 26 builds a new IndexedOperation from the literal 3 on every call.
                return IndexedOperation(3)
            }
            27 -> {
                // Id 27 passes PolymorphicModel::class with an empty annotation array to la.d_2
                // and returns that result directly, without the pa.d_2 wrap that id 28 applies.
                return la.d_2(PolymorphicModel::class, arrayOf<Annotation>())
            }
            28 -> {
                // Id 28 follows the same pattern as id 27, but for B8.c_2 and with a single
                // annotation.
                val annotations = arrayOf<Annotation>(B8.f_2(23))
                val polymorphicSerializer = la.d_2(B8.c_2::class, annotations)
                // The result of la.d_2 is wrapped by pa.d_2 with 0, matching ids 24 and 25.
                return pa.d_2(polymorphicSerializer, 0)
            }
            else -> {
                // Any id outside 0 to 28, negative ones included, reaches this branch. error
                // throws IllegalStateException with this fixed message, which does not include the
                // id, and the failure shows up at invoke time rather than when the object is
                // constructed.
                error("CompositionLocal LocalLifecycleOwner not present")
            }
        }
    }
}
