/*
 * Builds resource descriptors and plain values on demand, with one kind of result per selector
 * fixed at construction. Selectors 0 to 2 give a new Level(3), and 3 and 4 give Unit. Selectors 5
 * to 22 give drawable descriptors (Ma.e_2), each pointing at one XML file. Selectors from 23 up
 * give string descriptors (Ma.D), each with one entry per language plus an unqualified fallback.
 * Apart from the Unit cases, every call builds a new object, so a caller that needs one shared
 * instance must cache it, as GradientStop does through a lazy.
 */
package app.model;

import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;
import loader.Qualifiers;

public final class ResourceFactory implements Function0 {
    /**
     * Chooses the branch in invoke and never changes, so one instance always yields the same kind
     * of result.
     */
    public final int selector;

    public ResourceFactory(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Selectors are matched exactly. Any value not listed, negatives included, falls to the
        // default branch, which builds the bus_pound_sign string descriptor instead of failing.
        switch (selector) {
            // Cases 0, 1 and 2 each return a fresh Level(3), so two calls never return the same
            // object.
            case 0:
                return new Level(3);
            case 1:
                return new Level(3);
            case 2:
                return new Level(3);
            // Cases 3 and 4 return the shared Unit singleton, the only result here that is the
            // same object across calls.
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            // Drawable descriptors: the id is the file's base name prefixed with drawable:. The
            // list holds a single Ma.x_2 with an empty qualifier set, the generated-resources path
            // of the XML file, and -1 for both numeric arguments.
            case 5:
                return new Ma.e_2("drawable:bus_high_load", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/bus_high_load.xml", -1L, -1L)));
            // Case 6 gives the id drawable:bus_low_load_1 and the path ending
            // drawable/bus_low_load_1.xml; id and file name agree in every drawable case.
            case 6:
                return new Ma.e_2("drawable:bus_low_load_1", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/bus_low_load_1.xml", -1L, -1L)));
            // Light and dark variants sit on adjacent selectors: 6 and 7, 8 and 9, 10 and 11, 12
            // and 13, and 14 and 15.
            case 7:
                return new Ma.e_2("drawable:bus_low_load_1_dark", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/bus_low_load_1_dark.xml", -1L, -1L)));
            case 8:
                return new Ma.e_2("drawable:bus_low_load_2", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/bus_low_load_2.xml", -1L, -1L)));
            case 9:
                return new Ma.e_2("drawable:bus_low_load_2_dark", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/bus_low_load_2_dark.xml", -1L, -1L)));
            case 10:
                return new Ma.e_2("drawable:bus_low_load_3", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/bus_low_load_3.xml", -1L, -1L)));
            case 11:
                return new Ma.e_2("drawable:bus_low_load_3_dark", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/bus_low_load_3_dark.xml", -1L, -1L)));
            case 12:
                return new Ma.e_2("drawable:bus_med_load", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/bus_med_load.xml", -1L, -1L)));
            case 13:
                return new Ma.e_2("drawable:bus_med_load_dark", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/bus_med_load_dark.xml", -1L, -1L)));
            case 14:
                return new Ma.e_2("drawable:bus_no_load", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/bus_no_load.xml", -1L, -1L)));
            case 15:
                return new Ma.e_2("drawable:bus_no_load_dark", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/bus_no_load_dark.xml", -1L, -1L)));
            // Cases 16 to 21 are single drawables, and none of them has a dark counterpart among
            // these cases.
            case 16:
                return new Ma.e_2("drawable:chevron_left", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/chevron_left.xml", -1L, -1L)));
            case 17:
                return new Ma.e_2("drawable:chevron_right", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/chevron_right.xml", -1L, -1L)));
            case 18:
                return new Ma.e_2("drawable:double_deck", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/double_deck.xml", -1L, -1L)));
            case 19:
                return new Ma.e_2("drawable:download_24px", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/download_24px.xml", -1L, -1L)));
            case 20:
                return new Ma.e_2("drawable:marker_down_arrow", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/marker_down_arrow.xml", -1L, -1L)));
            case 21:
                return new Ma.e_2("drawable:single_deck", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/single_deck.xml", -1L, -1L)));
            // The dark form of bus_high_load is case 22, apart from its light form at case 5.
            // Callers pass the selector number, so order here does not follow names, and
            // renumbering changes what existing callers receive.
            case 22:
                return new Ma.e_2("drawable:bus_high_load_dark", containers.EntryListFactory.of(new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/drawable/bus_high_load_dark.xml", -1L, -1L)));
            // String descriptors: Ma.D receives the id string:<key>, the bare key, and a list from
            // kotlin.collections.c_2.J0 over six Ma.x_2 entries. There is one entry each for the
            // language qualifiers es, hi, ms, ta and zh, and a last one with an empty qualifier
            // set that points at the unqualified values file.
            case 23:
                return new Ma.D("string:anti_clockwise", "anti_clockwise", kotlin.collections.c_2.J0(new Ma.x_2[]{new Ma.x_2(Qualifiers.language("es"), "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr", 635L, 38L), new Ma.x_2(Qualifiers.language("hi"), "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr", 1063L, 58L), new Ma.x_2(Qualifiers.language("ms"), "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr", 583L, 42L), new Ma.x_2(Qualifiers.language("ta"), "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr", 1251L, 102L), new Ma.x_2(Qualifiers.language("zh"), "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr", 503L, 34L), new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr", 543L, 42L)}));
            // The numeric pair differs for each file and each key. For bus_is_arriving, the es
            // entry has 918 and 63, while the unqualified entry has 831 and 47.
            case 24:
                return new Ma.D("string:bus_is_arriving", "bus_is_arriving", kotlin.collections.c_2.J0(new Ma.x_2[]{new Ma.x_2(Qualifiers.language("es"), "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr", 918L, 63L), new Ma.x_2(Qualifiers.language("hi"), "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr", 1454L, 63L), new Ma.x_2(Qualifiers.language("ms"), "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr", 854L, 43L), new Ma.x_2(Qualifiers.language("ta"), "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr", 1858L, 91L), new Ma.x_2(Qualifiers.language("zh"), "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr", 746L, 43L), new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr", 831L, 47L)}));
            // Every string case lists its entries in the same order: es, hi, ms, ta, zh, then the
            // unqualified fallback.
            case 25:
                return new Ma.D("string:bus_might_not_have_started", "bus_might_not_have_started", kotlin.collections.c_2.J0(new Ma.x_2[]{new Ma.x_2(Qualifiers.language("es"), "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr", 982L, 130L), new Ma.x_2(Qualifiers.language("hi"), "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr", 1518L, 202L), new Ma.x_2(Qualifiers.language("ms"), "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr", 898L, 98L), new Ma.x_2(Qualifiers.language("ta"), "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr", 1950L, 242L), new Ma.x_2(Qualifiers.language("zh"), "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr", 790L, 98L), new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr", 879L, 106L)}));
            // Selector numbers do not follow key order: add_favorites is at 26, after
            // bus_might_not_have_started at 25.
            case 26:
                return new Ma.D("string:add_favorites", "add_favorites", kotlin.collections.c_2.J0(new Ma.x_2[]{new Ma.x_2(Qualifiers.language("es"), "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr", 61L, 45L), new Ma.x_2(Qualifiers.language("hi"), "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr", 97L, 81L), new Ma.x_2(Qualifiers.language("ms"), "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr", 57L, 45L), new Ma.x_2(Qualifiers.language("ta"), "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr", 97L, 125L), new Ma.x_2(Qualifiers.language("zh"), "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr", 49L, 41L), new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr", 53L, 41L)}));
            // bus_number here and bus_numbers at 28 are different keys with their own entries;
            // their names differ by one letter.
            case 27:
                return new Ma.D("string:bus_number", "bus_number", kotlin.collections.c_2.J0(new Ma.x_2[]{new Ma.x_2(Qualifiers.language("es"), "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr", 1153L, 46L), new Ma.x_2(Qualifiers.language("hi"), "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr", 1769L, 54L), new Ma.x_2(Qualifiers.language("ms"), "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr", 1033L, 34L), new Ma.x_2(Qualifiers.language("ta"), "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr", 2273L, 66L), new Ma.x_2(Qualifiers.language("zh"), "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr", 925L, 34L), new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr", 1022L, 34L)}));
            case 28:
                return new Ma.D("string:bus_numbers", "bus_numbers", kotlin.collections.c_2.J0(new Ma.x_2[]{new Ma.x_2(Qualifiers.language("es"), "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr", 1113L, 39L), new Ma.x_2(Qualifiers.language("hi"), "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr", 1721L, 47L), new Ma.x_2(Qualifiers.language("ms"), "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr", 997L, 35L), new Ma.x_2(Qualifiers.language("ta"), "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr", 2193L, 79L), new Ma.x_2(Qualifiers.language("zh"), "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr", 889L, 35L), new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr", 986L, 35L)}));
            // Reached for 29 and for every selector outside 0 to 28.
            default:
                return new Ma.D("string:bus_pound_sign", "bus_pound_sign", kotlin.collections.c_2.J0(new Ma.x_2[]{new Ma.x_2(Qualifiers.language("es"), "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr", 1200L, 38L), new Ma.x_2(Qualifiers.language("hi"), "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr", 1824L, 58L), new Ma.x_2(Qualifiers.language("ms"), "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr", 1068L, 30L), new Ma.x_2(Qualifiers.language("ta"), "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr", 2340L, 38L), new Ma.x_2(Qualifiers.language("zh"), "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr", 960L, 38L), new Ma.x_2(EmptySet.INSTANCE, "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr", 1057L, 30L)}));
        }
    }
}
