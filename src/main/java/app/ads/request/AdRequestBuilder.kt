/*
 * Holds one untyped state object whose concrete type is fixed by the constructor that was used.
 * Each helper casts that state to the type it expects: request data for content URLs, extras and
 * network extras; a map of string lists for keyed values; an int-keyed map for cached measurement
 * results; a log level for filtering; a delegate for building the request; and an evaluator whose
 * scheduler is started. Each helper therefore has to be paired with the matching constructor, or
 * its cast fails with ClassCastException. Subclasses supply logging, copying and the other
 * abstract operations.
 */
package app.ads.request

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.ads.core.RequestDelegate
import app.ads.data.AdRequestData
import app.animation.AnimationTimer
import app.checks.Checks
import app.collections.CollectionUtils2
import app.collections.ListAccess
import app.env.Environment
import app.intmap.IntObjectMap
import app.intmap.IntObjectMaps
import app.lambdas.SwitchFunction2
import app.layout.Measurable
import app.logging.AdLog
import app.loglevel.LogLevel
import app.protocol.ProtocolOptions
import app.services.EventLog
import app.services.Evaluator2
import app.services.RequestSource
import app.services.Scheduler
import app.state.ComposerUtils
import app.strings.StringValueSet
import app.time.TimeSource
import app.values.ValuesBuilder
import app.values.ValuesMap
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.internal.ads.Jf
import java.util.Collections

abstract class AdRequestBuilder :
    RequestSource, ValuesBuilder {
    /**
     * Backing object that the helpers below cast on every call; a constructor sets it, and it
     * stays null after the no-argument constructor.
     */
    @JvmField
    var state: Any? = null

    /**
     * release() later reads this evaluator back; requireNonNull runs before the assignment, so
     * this constructor never stores null.
     */
    constructor(services: Evaluator2) {
        Checks.requireNonNull(services)
        state = services
    }

    /**
     * Leaves state null, so it has to be assigned before any helper that casts it is called.
     */
    constructor()

    // The variant decides which kind of backing state this instance works on.
    constructor(variant: Int) {
        // Variant 3 builds request data and seeds its test device set with a fixed id; 5, 6, 7 and
        // 8 store a delegate, a values map, a deque and a composer state holder; any other value,
        // such as 0 or 4, stores an empty int-keyed map for resolveCachedItems.
        when (variant) {
            3 -> {
                val requestData = AdRequestData()
                state = requestData
                (requestData.testDeviceIds as HashSet<String>).add("B3EEABB8EE11C2BE770B684D95219ECB")
            }
            5 -> {
                state = RequestDelegate(this, 25)
            }
            6 -> {
                state = ValuesMap()
            }
            7 -> {
                state = ArrayDeque<Any>()
            }
            8 -> {
                state = ComposerUtils.stateOf(false)
            }
            else -> {
                val emptyMap = IntObjectMaps.EMPTY
                state = IntObjectMap()
            }
        }
    }

    /**
     * Each of these overrides throws NullPointerException when read, so this class never yields a
     * context, scheduler, event log, environment or time source.
     */
    override val contextSource: Context
        get() = throw NullPointerException()
    override val lifecycleFlag: Scheduler
        get() = throw NullPointerException()
    override val presenter: EventLog
        get() = throw NullPointerException()
    override val settings: Environment
        get() = throw NullPointerException()
    override val timeSource: TimeSource
        get() = throw NullPointerException()

    /**
     * Uses a two-level cache: the int-keyed map in state holds measured results per item index,
     * and on a miss the scope's measurables cache is checked, filled if needed by subcomposing the
     * item's content under its key and content type. Every measurable is measured with the same
     * value, and the list is stored under i, so a later call with the same i returns it whatever
     * value is passed.
     */
    fun resolveCachedItems(measureScope: MeasureScope, i: Int, value: Long): List<Any?> {
        val results = state as IntObjectMap
        val cached1 = results.get(i) as List<Any?>?
        if (cached1 != null) {
            return cached1
        }
        val itemProvider = measureScope.itemProvider
        val measurablesCache = measureScope.measurablesCache
        var list2 = measurablesCache.get(i) as List<Any?>?
        if (list2 == null) {
            val mAndroidContext = itemProvider.getKey(i)
            val mTrackName = itemProvider.getContentType(i)
            val costFunction = measureScope.contentFactory.getContent(i, mAndroidContext, mTrackName)
            list2 = measureScope.subcomposer.subcompose(mAndroidContext, costFunction)
            measurablesCache.set(i, list2)
        }
        // Presized because exactly one measured result is added per measurable.
        val preMintedPairs = ArrayList<Any?>(list2.size)
        for (i2 in list2.indices) {
            preMintedPairs.add((list2[i2] as Measurable).measure(value))
        }
        results.set(i, preMintedPairs)
        return preMintedPairs
    }

    /**
     * Logs only when the level held in state is not greater than tag in LogLevel's ordering, so
     * messages at or beyond the configured threshold pass.
     */
    fun logIfEnabled(tag: LogLevel, message: String) {
        if ((state as LogLevel).compareTo(tag) <= 0) {
            log(tag, message)
        }
    }

    abstract fun log(tag: LogLevel, message: String)
    /**
     * Null, empty and over-length values are rejected before storing; a 513-character URL fails
     * the argument check with 512 and 513 in the message, while exactly 512 is accepted.
     */
    open fun setContentUrl(contentUrl: String?) {
        Checks.checkNotNull(contentUrl, "Content URL must be non-null.")
        Checks.checkNotEmpty(contentUrl, "Content URL must be non-empty.")
        Checks.checkArgument(
            contentUrl!!.length <= 512,
            "Content URL must not exceed %d in length.  Provided length was %d.",
            512,
            contentUrl.length
        )
        (state as AdRequestData).contentUrl = contentUrl
    }
    
    /**
     * Replaces the whole list: it is cleared first, and each null or empty entry is skipped with a
     * warning, so ["a", "", null] leaves only "a".
     */
    open fun setNeighboringContentUrls(list: ArrayList<*>) {
        val m = (state as AdRequestData).neighboringUrls as ArrayList<String?>
        m.clear()
        val size = list.size
        var i = 0
        while (i < size) {
            val str = list.get(i) as String?
            if (TextUtils.isEmpty(str)) {
                AdLog.warn("neighboring content URL should not be null or empty")
            } else {
                m.add(str)
            }
            i++
        }
    }

    /**
     * Hook called by getOrCreateValues just before a new key's list is inserted; it does nothing
     * here.
     */
    open fun onKeyAdded(key: String) {}
    /**
     * Hook run by addValue and addAllValues on each value before it is stored; it does nothing
     * here.
     */
    open fun validateValue(value: String) {}

    abstract fun createOrder(a: Int, b: Int, c: Int, d: Long): MeasuredItem

    /**
     * A comma only triggers a warning; the value is still stored unchanged in the extras bundle
     * under key.
     */
    open fun putExtra(key: String?, value: String?) {
        if (!TextUtils.isEmpty(value) && value!!.contains(",")) {
            val str = "Value $value contains invalid character ',' (comma). The server will parse it as a list of comma-separated values."
            AdLog.warn(str)
        }
        ((state as AdRequestData).extras as Bundle).putString(key, value)
    }
    
    /**
     * Stores the bundle in network extras under the adapter's class name, replacing any earlier
     * bundle there. When the bundle's _emulatorLiveAds flag is true, the id seeded by variant 3 is
     * removed from the test device set. Both paths return copyBuilder().
     */
    open infix fun addNetworkExtras(bundle: Bundle): AdRequestBuilder {
        val requestData = state as AdRequestData
        (requestData.networkExtras as Bundle).putBundle(AdMobAdapter::class.java.name, bundle)
        if (AdMobAdapter::class.java == AdMobAdapter::class.java) {
            if (bundle.getBoolean("_emulatorLiveAds")) {
                (requestData.testDeviceIds as HashSet<String>).remove("B3EEABB8EE11C2BE770B684D95219ECB")
                return copyBuilder()
            }
        }
        return copyBuilder()
    }
    
    /**
     * validateValue runs before getOrCreateValues, so if it throws, no list is created for a new
     * key.
     */
    fun addValue(key: String, value: String) {
        validateValue(value)
        getOrCreateValues(key).add(value)
    }

    /**
     * Returns null for a missing key, whereas getOrCreateValues inserts an empty list.
     */
    fun getValues(key: String): List<String?>? {
        return (state as Map<*, *>)[key] as List<String?>?
    }

    abstract fun copyBuilder(): AdRequestBuilder
    abstract fun finish()
    abstract fun describe(): String
    abstract fun snapshot(): Any?
    abstract fun clearState()
    abstract fun setState(value: Any?)
    abstract fun applyTimer(timer: AnimationTimer)
    abstract fun applyOptions(options: ProtocolOptions)
    /**
     * Works only with the delegate stored by variant 5.
     */
    fun buildRequest() = Jf.a.h(state as RequestDelegate)
    /**
     * Needs the state set by the Evaluator2 constructor; the scheduler is initialized before it is
     * started.
     */
    fun release() {
        val hooks = (state as Evaluator2).scheduler
        Evaluator2.ensureInitialized(hooks)
        hooks.start()
    }
    /**
     * Read-only view of the state map's entries: later map changes show through, but nothing can
     * be removed via this set.
     */
    override val mutableEntrySet: Set<MutableMap.MutableEntry<Any, Any>>
        get() {
            val set = (state as MutableMap<Any, Any>).entries
            return Collections.unmodifiableSet(set)
        }
    
    fun debug(message: String) {
        logIfEnabled(LogLevel.DEBUG, message)
    }
    
    /**
     * The key's list is created first. Then every value is validated before any is added, so one
     * rejected value stops the whole batch and leaves the list as it was.
     */
    override fun addAllValues(key: String, values: Iterable<String>) {
        val orCreateValues = getOrCreateValues(key)
        for (iterator2 in values) {
            validateValue(iterator2)
        }
        CollectionUtils2.addAll(orCreateValues, values)
    }
    
    fun forEachValue(stringValues: StringValueSet) {
        stringValues.forEach(SwitchFunction2(this, 22))
    }
    
    /**
     * Creates the list lazily and calls onKeyAdded before inserting it, so the hook runs while the
     * map does not yet hold the key; a null key works only if already present, otherwise the !!
     * throws.
     */
    fun getOrCreateValues(key: String?): MutableList<String?> {
        val map = state as MutableMap<String?, MutableList<String?>>
        var list3 = map.get(key)
        if (list3 == null) {
            list3 = ArrayList()
            onKeyAdded(key!!)
            map.put(key, list3)
        }
        return list3
    }
    
    /**
     * Returns null for a missing key; otherwise ListAccess.firstOrNull picks the first entry.
     */
    fun getFirstValue(key: String): String? {
        val values = getValues(key)
        return if (values != null) ListAccess.firstOrNull(values) as String? else null
    }
    
    /**
     * Tests key presence only, so a key whose list is empty still counts.
     */
    fun containsKey2(key: String): Boolean {
        return (state as Map<*, *>).containsKey(key)
    }
    
}
