/*
 * Runs one of many small operations inside a single function object, picked by the integer fixed
 * when it is built, and returns that operation's result as Any. Every branch first casts the
 * argument to the type it needs, so the caller must pair each selector with the right argument
 * type or get a ClassCastException. The branches fall into a few groups. Some run SQL on a
 * Connection, read the rows into lists or clear tables, and close each prepared statement in a
 * finally block. One pair packs and unpacks two floats inside one Long, moving between Offset and
 * Size. Others register dependency definitions into a MappingRegistry, write preference values, or
 * do small string work such as URL encoding, type names and key=value formatting.
 */
package app.busdata

import app.transit.bus.AlarmScheduler
import animation.Size
import api.ApiClient
import api.ApiDataSource
import api.ApiService
import appmodules.FactoryBlock
import appmodules.ModuleEight
import appmodules.ModuleNine
import appmodules.ModuleSeven
import arrivals.ArrivalApi
import arrivals.ArrivalService
import client.ClientRef
import com.syleren.madridbusdata.MadridBusRoomDatabase
import coremodules.ModuleFive
import coremodules.ModuleFour
import coremodules.ModuleSix
import dao.StopDao
import definition.BeanDefinition
import definition.Binding
import definition.Kind
import app.di.DefinitionFactory
import disposal.DisposeHandle
import dsl.onOptions
import effects.DisposableEffectScope
import featuremodules.ModuleOne
import featuremodules.ModuleThree
import featuremodules.ModuleTwo
import geometry.Offset
import graphics.GraphicsLayerScope
import instance.Registration
import java.net.URLEncoder
import layout.ScaleScope
import location.LocationSource
import mapping.MappingRegistry
import app.nodes.NodeRegistry
import prefs.PreferenceUtils
import prefs.Preferences
import prefs.Settings
import providers.ProviderBlock
import reminders.ReminderRepositoryImpl
import render.BoolResult
import roomutil.getColumnIndexOrThrow
import scopes.ScopeBlock
import sqlite.Connection
import stopdata.AlertDao
import stopdata.PlaceInfo
import typeinfo.TypeNames
import ui.Migration
import ui.Selection

/**
 * Acts as a one-argument function, so an instance can be passed wherever an (Any?) -> Any is
 * expected. Selectors 0 to 28 each have their own branch. Any other value, including a negative
 * one, falls through to the Pair formatting branch at the end.
 */
class BusDataDispatcher(
    val selector: Int,
) : (Any?) -> Any {
    /**
     * The suppression covers the cast to Pair<String, Any?> in the final branch. Because of type
     * erasure, that cast checks only that the argument is a Pair and not what its elements are.
     */
    @kotlin.Suppress("unchecked_cast")
    override fun invoke(p0: Any?): Any =
        when (selector) {
            0 -> {
                p0 as Migration
                Unit
            }
            1 -> {
                p0 as Connection
                // DISTINCT folds repeated serviceNo values into one entry, and ORDER BY sorts
                // them. If the values are stored as text the sort is character by character, so
                // "10" comes before "2".
                val _result = p0.prepare("SELECT DISTINCT(serviceNo) FROM bus_routes ORDER BY serviceNo")
                // The finally block closes the statement even when step or getText throws partway
                // through the rows.
                try {
                    val _result_0 = mutableListOf<kotlin.String>()
                    // step moves forward one row and returns false once the rows run out. An empty
                    // table therefore gives an empty list, not null.
                    while (_result.step()) {
                        val _item: kotlin.String
                        val _tmp: kotlin.String
                        // Index 0 is the only column the query selects.
                        _tmp = _result.getText(0)
                        _item = _tmp
                        _result_0.add(_item)
                    }
                    // The list is the value of the try expression, so it becomes the branch result
                    // after the finally block has closed the statement.
                    _result_0
                } finally {
                    _result.close()
                }
            }
            2 -> {
                p0 as Connection
                // The DELETE has no WHERE clause, so it removes every row. One step runs it, and
                // no count of deleted rows is returned.
                val _result = p0.prepare("DELETE FROM bus_routes")
                try {
                    _result.step()
                } finally {
                    _result.close()
                }
                Unit
            }
            3 -> {
                p0 as Connection
                // Runs the same query as selector 1 and returns a list built the same way.
                val _result = p0.prepare("SELECT DISTINCT(serviceNo) FROM bus_routes ORDER BY serviceNo")
                try {
                    val _result_0 = mutableListOf<kotlin.String>()
                    while (_result.step()) {
                        val _item: kotlin.String
                        val _tmp: kotlin.String
                        _tmp = _result.getText(0)
                        _item = _tmp
                        _result_0.add(_item)
                    }
                    _result_0
                } finally {
                    _result.close()
                }
            }
            4 -> {
                p0 as Connection
                // Same full-table delete as selector 2.
                val _result = p0.prepare("DELETE FROM bus_routes")
                try {
                    _result.step()
                } finally {
                    _result.close()
                }
                Unit
            }
            5 -> {
                p0 as Connection
                // Same distinct, sorted serviceNo query as selectors 1 and 3.
                val _result = p0.prepare("SELECT DISTINCT(serviceNo) FROM bus_routes ORDER BY serviceNo")
                try {
                    val _result_0 = mutableListOf<kotlin.String>()
                    while (_result.step()) {
                        val _item: kotlin.String
                        val _tmp: kotlin.String
                        _tmp = _result.getText(0)
                        _item = _tmp
                        _result_0.add(_item)
                    }
                    _result_0
                } finally {
                    _result.close()
                }
            }
            6 -> {
                p0 as Connection
                // Same full-table delete as selectors 2 and 4.
                val _result = p0.prepare("DELETE FROM bus_routes")
                try {
                    _result.step()
                } finally {
                    _result.close()
                }
                Unit
            }
            7 -> {
                p0 as Connection
                // SELECT * makes no promise about column positions, so each column's index is
                // looked up by name below.
                val _result = p0.prepare("SELECT * FROM bus_stop_details")
                try {
                    // All indices are looked up once, before the loop. A missing column throws
                    // here, before any row is read, and later changes to column order in the table
                    // do not affect the mapping.
                    val _columnIndexOfCode: kotlin.Int = getColumnIndexOrThrow(_result, "code")
                    val _columnIndexOfName: kotlin.Int = getColumnIndexOrThrow(_result, "name")
                    val _columnIndexOfRoad: kotlin.Int = getColumnIndexOrThrow(_result, "road")
                    val _columnIndexOfLocalizedName: kotlin.Int = getColumnIndexOrThrow(_result, "localizedName")
                    val _columnIndexOfLocalizedRoad: kotlin.Int = getColumnIndexOrThrow(_result, "localizedRoad")
                    val _columnIndexOfLatitude: kotlin.Int = getColumnIndexOrThrow(_result, "latitude")
                    val _columnIndexOfLongitude: kotlin.Int = getColumnIndexOrThrow(_result, "longitude")
                    val _result_0 = mutableListOf<PlaceInfo>()
                    // Each row becomes one PlaceInfo. An empty table returns an empty list.
                    while (_result.step()) {
                        val _item: PlaceInfo
                        val _tmpCode: kotlin.String
                        _tmpCode = _result.getText(_columnIndexOfCode)
                        val _tmpName: kotlin.String
                        _tmpName = _result.getText(_columnIndexOfName)
                        val _tmpRoad: kotlin.String
                        _tmpRoad = _result.getText(_columnIndexOfRoad)
                        val _tmpLocalizedName: kotlin.String
                        _tmpLocalizedName = _result.getText(_columnIndexOfLocalizedName)
                        val _tmpLocalizedRoad: kotlin.String
                        _tmpLocalizedRoad = _result.getText(_columnIndexOfLocalizedRoad)
                        val _tmpLatitude: kotlin.Double
                        // Latitude and longitude are the only columns read as Double; the other
                        // five are read as text.
                        _tmpLatitude = _result.getDouble(_columnIndexOfLatitude)
                        val _tmpLongitude: kotlin.Double
                        _tmpLongitude = _result.getDouble(_columnIndexOfLongitude)
                        // The arguments are positional: code, name, road, localizedName,
                        // localizedRoad, latitude, longitude. Swapping two of the String arguments
                        // would still compile but would silently put values in the wrong fields.
                        _item = PlaceInfo(_tmpCode,_tmpName,_tmpRoad,_tmpLocalizedName,_tmpLocalizedRoad,_tmpLatitude,_tmpLongitude)
                        _result_0.add(_item)
                    }
                    _result_0
                } finally {
                    _result.close()
                }
            }
            8 -> {
                p0 as Connection
                // Empties bus_stop_details only. Rows in bus_routes are left alone.
                val _result = p0.prepare("DELETE FROM bus_stop_details")
                try {
                    _result.step()
                } finally {
                    _result.close()
                }
                Unit
            }
            9 -> {
                p0 as Connection
                // Clears a different table, bus_stop_bus_numbers_details, in the same single-step
                // way.
                val _result = p0.prepare("DELETE FROM bus_stop_bus_numbers_details")
                try {
                    _result.step()
                } finally {
                    _result.close()
                }
                Unit
            }
            10 -> {
                p0 as Connection
                // Same PlaceInfo read as selector 7.
                val _result = p0.prepare("SELECT * FROM bus_stop_details")
                try {
                    val _columnIndexOfCode: kotlin.Int = getColumnIndexOrThrow(_result, "code")
                    val _columnIndexOfName: kotlin.Int = getColumnIndexOrThrow(_result, "name")
                    val _columnIndexOfRoad: kotlin.Int = getColumnIndexOrThrow(_result, "road")
                    val _columnIndexOfLocalizedName: kotlin.Int = getColumnIndexOrThrow(_result, "localizedName")
                    val _columnIndexOfLocalizedRoad: kotlin.Int = getColumnIndexOrThrow(_result, "localizedRoad")
                    val _columnIndexOfLatitude: kotlin.Int = getColumnIndexOrThrow(_result, "latitude")
                    val _columnIndexOfLongitude: kotlin.Int = getColumnIndexOrThrow(_result, "longitude")
                    val _result_0 = mutableListOf<PlaceInfo>()
                    while (_result.step()) {
                        val _item: PlaceInfo
                        val _tmpCode: kotlin.String
                        _tmpCode = _result.getText(_columnIndexOfCode)
                        val _tmpName: kotlin.String
                        _tmpName = _result.getText(_columnIndexOfName)
                        val _tmpRoad: kotlin.String
                        _tmpRoad = _result.getText(_columnIndexOfRoad)
                        val _tmpLocalizedName: kotlin.String
                        _tmpLocalizedName = _result.getText(_columnIndexOfLocalizedName)
                        val _tmpLocalizedRoad: kotlin.String
                        _tmpLocalizedRoad = _result.getText(_columnIndexOfLocalizedRoad)
                        val _tmpLatitude: kotlin.Double
                        _tmpLatitude = _result.getDouble(_columnIndexOfLatitude)
                        val _tmpLongitude: kotlin.Double
                        _tmpLongitude = _result.getDouble(_columnIndexOfLongitude)
                        _item = PlaceInfo(_tmpCode,_tmpName,_tmpRoad,_tmpLocalizedName,_tmpLocalizedRoad,_tmpLatitude,_tmpLongitude)
                        _result_0.add(_item)
                    }
                    _result_0
                } finally {
                    _result.close()
                }
            }
            11 -> {
                p0 as Connection
                // Same full delete of bus_stop_details as selector 8.
                val _result = p0.prepare("DELETE FROM bus_stop_details")
                try {
                    _result.step()
                } finally {
                    _result.close()
                }
                Unit
            }
            12 -> {
                p0 as Connection
                // Same PlaceInfo read as selectors 7 and 10.
                val _result = p0.prepare("SELECT * FROM bus_stop_details")
                try {
                    val _columnIndexOfCode: kotlin.Int = getColumnIndexOrThrow(_result, "code")
                    val _columnIndexOfName: kotlin.Int = getColumnIndexOrThrow(_result, "name")
                    val _columnIndexOfRoad: kotlin.Int = getColumnIndexOrThrow(_result, "road")
                    val _columnIndexOfLocalizedName: kotlin.Int = getColumnIndexOrThrow(_result, "localizedName")
                    val _columnIndexOfLocalizedRoad: kotlin.Int = getColumnIndexOrThrow(_result, "localizedRoad")
                    val _columnIndexOfLatitude: kotlin.Int = getColumnIndexOrThrow(_result, "latitude")
                    val _columnIndexOfLongitude: kotlin.Int = getColumnIndexOrThrow(_result, "longitude")
                    val _result_0 = mutableListOf<PlaceInfo>()
                    while (_result.step()) {
                        val _item: PlaceInfo
                        val _tmpCode: kotlin.String
                        _tmpCode = _result.getText(_columnIndexOfCode)
                        val _tmpName: kotlin.String
                        _tmpName = _result.getText(_columnIndexOfName)
                        val _tmpRoad: kotlin.String
                        _tmpRoad = _result.getText(_columnIndexOfRoad)
                        val _tmpLocalizedName: kotlin.String
                        _tmpLocalizedName = _result.getText(_columnIndexOfLocalizedName)
                        val _tmpLocalizedRoad: kotlin.String
                        _tmpLocalizedRoad = _result.getText(_columnIndexOfLocalizedRoad)
                        val _tmpLatitude: kotlin.Double
                        _tmpLatitude = _result.getDouble(_columnIndexOfLatitude)
                        val _tmpLongitude: kotlin.Double
                        _tmpLongitude = _result.getDouble(_columnIndexOfLongitude)
                        _item = PlaceInfo(_tmpCode,_tmpName,_tmpRoad,_tmpLocalizedName,_tmpLocalizedRoad,_tmpLatitude,_tmpLongitude)
                        _result_0.add(_item)
                    }
                    _result_0
                } finally {
                    _result.close()
                }
            }
            13 -> {
                p0 as Connection
                // Same full delete of bus_stop_details as selectors 8 and 11.
                val _result = p0.prepare("DELETE FROM bus_stop_details")
                try {
                    _result.step()
                } finally {
                    _result.close()
                }
                Unit
            }
            14 -> {
                // An Offset holds two 32-bit floats packed into one Long: the first in the high
                // half and the second in the low half.
                p0 as Offset
                // both packed floats are the unspecified marker
                if ((p0.packedValue and 0x7fffffff7fffffffL) == 9205357640488583168L) {
                    // In that case the branch returns the shared value from BoolResult instead of
                    // building a Size.
                    BoolResult.unspecifiedVector
                } else {
                    val value: Long = p0.packedValue
                    val _tmp: Float
                    // Shifting right by 32 and then truncating to Int keeps the high half. For
                    // example, a packed 0x3F80000040000000 gives the bits 0x3F800000, which is
                    // 1.0f, as the width.
                    val _tmp_0: Int = (value shr 32).toInt()
                    _tmp = Float.fromBits(_tmp_0)
                    val _tmp_1: Float
                    // The mask keeps the low half. In the same example that is 0x40000000, which
                    // is 2.0f, as the height.
                    val _tmp_2: Int = (value and 0xffffffffL).toInt()
                    _tmp_1 = Float.fromBits(_tmp_2)
                    Size(width = _tmp, height = _tmp_1)
                }
            }
            15 -> {
                // Does the reverse of selector 14: the width goes into the high 32 bits and the
                // height into the low 32 bits.
                p0 as Size
                val value: kotlin.Long
                val _tmp: Float = p0.width
                // toRawBits keeps the exact bit pattern, NaN payloads included. The shift then
                // moves the width into the upper half.
                val _tmp_0: Long = _tmp.toRawBits().toLong() shl 32
                val _tmp_1: Float = p0.height
                // The mask is needed because toLong sign-extends. A height of -1.0f has raw bits
                // 0xBF800000, which would become 0xFFFFFFFFBF800000, and the `or` below would then
                // overwrite every bit of the width with ones.
                val _tmp_2: Long = _tmp_1.toRawBits().toLong() and 0xffffffffL
                // Because the two halves do not overlap, `or` joins them without losing either
                // value.
                value = _tmp_0 or _tmp_2
                Offset(packedValue = value)
            }
            16 -> {
                p0 as Selection
                Unit
            }
            17 -> {
                p0 as kotlin.String
                // This calls java.net.URLEncoder with the UTF-8 charset name. It encodes a space
                // as '+' rather than %20, so the result suits form-style query strings.
                URLEncoder.encode(p0, "UTF-8")
            }
            18 -> {
                p0 as DisposableEffectScope
                // Always returns a DisposeHandle built with 1. The scope is only cast and never
                // used.
                DisposeHandle(1)
            }
            19 -> {
                p0 as MappingRegistry
                // Every definition in this branch uses the root qualifier, Singleton kind, no
                // primary type and no secondary types. Only the class and the FactoryBlock index
                // change; the indices are 0 to 3, in the order of the registrations.
                val def: BeanDefinition<AlarmScheduler> = BeanDefinition(qualifier = NodeRegistry.rootKey, classType = AlarmScheduler::class, primaryType = null, factory = FactoryBlock(0), kind = Kind.Singleton, secondaryTypes = emptyList())
                // createSingle produces the registration for the registry. The Binding then
                // applies onOptions with null to that same registration.
                val res: Registration<AlarmScheduler> = DefinitionFactory.createSingle(def, p0)
                Binding<AlarmScheduler>(p0, res).onOptions(null)
                val def_0: BeanDefinition<ApiService> = BeanDefinition(qualifier = NodeRegistry.rootKey, classType = ApiService::class, primaryType = null, factory = FactoryBlock(1), kind = Kind.Singleton, secondaryTypes = emptyList())
                val res_0: Registration<ApiService> = DefinitionFactory.createSingle(def_0, p0)
                Binding<ApiService>(p0, res_0).onOptions(null)
                val def_1: BeanDefinition<ApiClient> = BeanDefinition(qualifier = NodeRegistry.rootKey, classType = ApiClient::class, primaryType = null, factory = FactoryBlock(2), kind = Kind.Singleton, secondaryTypes = emptyList())
                val res_1: Registration<ApiClient> = DefinitionFactory.createSingle(def_1, p0)
                Binding<ApiClient>(p0, res_1).onOptions(null)
                val def_2: BeanDefinition<ApiDataSource> = BeanDefinition(qualifier = NodeRegistry.rootKey, classType = ApiDataSource::class, primaryType = null, factory = FactoryBlock(3), kind = Kind.Singleton, secondaryTypes = emptyList())
                val res_2: Registration<ApiDataSource> = DefinitionFactory.createSingle(def_2, p0)
                Binding<ApiDataSource>(p0, res_2).onOptions(null)
                Unit
            }
            20 -> {
                p0 as MappingRegistry
                // Unlike selectors 19, 21 and 27, this branch builds its registrations directly
                // and adds them with addMapping, without going through createSingle or Binding.
                // Its factories are ScopeBlock indices 17 to 21.
                val def: BeanDefinition<MadridBusRoomDatabase> = BeanDefinition(qualifier = NodeRegistry.rootKey, classType = MadridBusRoomDatabase::class, primaryType = null, factory = ScopeBlock(17), kind = Kind.Singleton, secondaryTypes = emptyList())
                p0.addMapping(Registration<MadridBusRoomDatabase>(definition = def))
                val def_0: BeanDefinition<LocationSource> = BeanDefinition(qualifier = NodeRegistry.rootKey, classType = LocationSource::class, primaryType = null, factory = ScopeBlock(18), kind = Kind.Singleton, secondaryTypes = emptyList())
                p0.addMapping(Registration<LocationSource>(definition = def_0))
                val def_1: BeanDefinition<StopDao> = BeanDefinition(qualifier = NodeRegistry.rootKey, classType = StopDao::class, primaryType = null, factory = ScopeBlock(19), kind = Kind.Singleton, secondaryTypes = emptyList())
                p0.addMapping(Registration<StopDao>(definition = def_1))
                val def_2: BeanDefinition<AlertDao> = BeanDefinition(qualifier = NodeRegistry.rootKey, classType = AlertDao::class, primaryType = null, factory = ScopeBlock(20), kind = Kind.Singleton, secondaryTypes = emptyList())
                p0.addMapping(Registration<AlertDao>(definition = def_2))
                val def_3: BeanDefinition<ClientRef> = BeanDefinition(qualifier = NodeRegistry.rootKey, classType = ClientRef::class, primaryType = null, factory = ScopeBlock(21), kind = Kind.Singleton, secondaryTypes = emptyList())
                p0.addMapping(Registration<ClientRef>(definition = def_3))
                Unit
            }
            21 -> {
                p0 as MappingRegistry
                // ArrivalApi is registered before ArrivalService, using FactoryBlock indices 4 and
                // 5.
                val def: BeanDefinition<ArrivalApi> = BeanDefinition(qualifier = NodeRegistry.rootKey, classType = ArrivalApi::class, primaryType = null, factory = FactoryBlock(4), kind = Kind.Singleton, secondaryTypes = emptyList())
                val res: Registration<ArrivalApi> = DefinitionFactory.createSingle(def, p0)
                Binding<ArrivalApi>(p0, res).onOptions(null)
                val def_0: BeanDefinition<ArrivalService> = BeanDefinition(qualifier = NodeRegistry.rootKey, classType = ArrivalService::class, primaryType = null, factory = FactoryBlock(5), kind = Kind.Singleton, secondaryTypes = emptyList())
                val res_0: Registration<ArrivalService> = DefinitionFactory.createSingle(def_0, p0)
                Binding<ArrivalService>(p0, res_0).onOptions(null)
                Unit
            }
            22 -> {
                p0 as kotlin.reflect.KClass<*>
                // Returns whatever name TypeNames produces for the given class reference.
                TypeNames.getFullName(p0)
            }
            23 -> {
                p0 as Preferences
                // Calls applyValue on the preferences with 0. The branch itself returns Unit.
                PreferenceUtils.applyValue(p0, 0)
                Unit
            }
            24 -> {
                p0 as ScaleScope
                // Always returns true. The scope is only cast.
                true
            }
            25 -> {
                p0 as Preferences
                // Stores true under the FROM_BUS_STOP_BOOKMARKED setting key.
                val key_0 = Settings.FROM_BUS_STOP_BOOKMARKED
                p0.set(key_0, true)
                Unit
            }
            26 -> {
                // The only branch without a cast, so it accepts any argument, null included, and
                // always returns true.
                true
            }
            27 -> {
                p0 as MappingRegistry
                // Adds the nine modules in the order listed, before the definition below is
                // registered in the same registry.
                p0.entries.addAll(listOf(ModuleOne.module, ModuleTwo.module, ModuleThree.module, ModuleFour.module, ModuleFive.module, ModuleSix.module, ModuleSeven.module, ModuleEight.module, ModuleNine.module))
                // Uses the same singleton, root-qualifier pattern as selector 19, but with
                // ProviderBlock index 24 as its factory.
                val def: BeanDefinition<ReminderRepositoryImpl> = BeanDefinition(qualifier = NodeRegistry.rootKey, classType = ReminderRepositoryImpl::class, primaryType = null, factory = ProviderBlock(24), kind = Kind.Singleton, secondaryTypes = emptyList())
                val res: Registration<ReminderRepositoryImpl> = DefinitionFactory.createSingle(def, p0)
                Binding<ReminderRepositoryImpl>(p0, res).onOptions(null)
                Unit
            }
            28 -> {
                p0 as GraphicsLayerScope
                // Passes the fixed value 1 to the layer scope and returns Unit.
                p0.setCompositingStrategy(1)
                Unit
            }
            else -> {
                // Reached by every selector without its own branch. Only the Pair type is checked
                // at runtime, not the types of its elements.
                p0 as kotlin.Pair<kotlin.String, Any?>
                val (key, value) = p0
                // Writes the key, followed by '=' and the value's toString only when the value is
                // non-null. For example, ("stop", 42) gives "stop=42", while ("stop", null) gives
                // just "stop".
                buildString {
                    append(key)
                    if (value != null) {
                        append('=')
                        append(value.toString())
                    }
                }
            }
        }
}
