/*
 * Bundles several unrelated helpers into one class whose three untyped slots, primary, secondary
 * and tertiary, are given meaning by the integer kind that each constructor fixes. Each method
 * casts the slots to the types its matching constructor stored, so a method called on a holder
 * built for another kind fails with a ClassCastException or reads null. The roles include an
 * app-set ID store with a daily task, an HTTP GET client with query and header maps, a
 * RecyclerView child helper that tracks hidden children in a bit set, and a serializer registry
 * checked per scope. They also include upload-result and network-result handlers, a locale-list
 * cache and lazy providers. The slots are mutable and unsynchronized, except in getLocales and
 * onUploadResult.
 */
package app.holder

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.T_2

import appset.AppSetClient

import app.dispatch.BlockExecutor
import base.FallbackFactory

import batches.BatchRequest

import bits.BitBucket

import callbacks.Callback

import codec.BodySink
import codec.BodySource

import collection.IconDefaults
import collection.LongMap
import collection.ScatterDefaults

import components.ComponentFactory

import config.ConfigFetcher
import config.ConfigMetadata
import config.ConfigStorage
import config.RealtimeClient

import connection.Connection

import core.AppHandle

import coroutines.Scopes

import datastore.CorruptionHandler

import delivery.Priority

import di.CachedProvider
import di.Factory
import di.InstanceFactory

import encoding.EncodingException
import encoding.ObjectEncoder

import errors.RegistrationException

import events.EventStore

import exceptions.ResolutionException

import factories.InstanceResolver

import http.Exchange

import inject.Supplier

import installs.Installations

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import javax.net.ssl.HttpsURLConnection

import jobs.QueuedJob

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

import layout.LayoutOwner

import lifecycle.DispatchRunnable
import lifecycle.LifecycleEvent
import lifecycle.LifecycleSource
import lifecycle.LifecycleTracker

import locale.LocaleListWrapper
import locale.LocaleWrapper

import measurement.Flags
import measurement.MeasurementService
import measurement.NetworkCallback
import measurement.ServiceComponent
import measurement.StatusUpdate
import measurement.SyncLock
import measurement.UploadCallback
import measurement.UploadRow
import measurement.UploadStatus
import measurement.UploadTask
import measurement.Uploader

import modules.ModuleHolder

import net.ClientTask
import net.HttpResult

import options.Options

import output.StreamEncoder

import periodic.PeriodicTask

import placement.ContextModule
import placement.PlacementConfig
import placement.PlacementLoader
import placement.PlacementSource

import prefs.PreferenceStore

import providers.Provider

import qualifiers.Qualifier

import reflection.ClassNames

import resolution.ResolutionContext

import scheduling.UploadScheduler

import serialization.ModuleBuilder

import serializers.Serializer

import sessions.DataStoreFactory
import sessions.SessionDataSerializer
import sessions.SessionGenerator

import settings.SessionSettings

import singletons.SingletonProvider

import snapshot.IntCounter
import snapshot.StateHolder

import storage.PageSaver

import stream.DuplexStream
import stream.Sink
import stream.Source

import tasks.CompletionSource
import tasks.PendingResult

import threads.ThreadChecks

import time.Clock

import transport.TransportContext

/**
 * Holder shared by several roles; [kind] selects which role the three slots serve.
 */
class ServiceHolder : AppSetClient, Supplier, Factory, ComponentFactory, UploadCallback, NetworkCallback, DuplexStream {

    /**
     * Chosen once per constructor and never changed; toString, clone and get branch on it, while
     * other methods rely on the caller having picked the right constructor.
     */
    @JvmField
    val kind: Int

    /**
     * First generic slot; its type depends on kind, for example a URL string for kind 16, a
     * LifecycleTracker for kind 28 and the body source for kind 29.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second generic slot; for kind 14 it holds the hidden-child BitBucket used by every
     * index-mapping method.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third generic slot; often a collection the other methods fill, such as the header map for
     * kind 16 or the hidden-view list for kind 14.
     */
    @JvmField
    var tertiary: Any? = null

    companion object {

        @JvmField
        var instance: ServiceHolder? = null

        /**
         * Returns the private preference file used for the app set ID, so every caller reads and
         * writes the same store.
         */
        @JvmStatic
        fun getAppSetPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE)
        }

        /**
         * Records the current wall-clock time in milliseconds under the last-used key of the app
         * set preferences.
         */
        @JvmStatic
        fun storeLastUsedTime(context: Context) {
            val preferences = getAppSetPreferences(context)
            val currentTime = System.currentTimeMillis()
            // commit writes synchronously and reports success, so a failed write is detected here
            // rather than lost as it could be with apply.
            val result = preferences
                .edit()
                .putLong("app_set_id_last_used_time", currentTime)
                .commit()
            // A failed commit is logged with the package name and then turned into an exception,
            // so callers never continue with a stale timestamp.
            if (!result) {
                Log.e("AppSet", "Failed to store app set ID last used time for App ${context.packageName}")
                throw ArgumentTarget("Failed to store the app set ID last used time.")
            }
        }

        /**
         * Appends URL-encoded parameters to url: with params {a="x y", b=null} and url "path?z=1"
         * the result is "path?z=1&a=x+y&b=", where null values become empty strings; HashMap
         * iteration order decides the order of the pairs.
         */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildUrl(params: HashMap<String, String?>, url: String): String {
            val query = buildString {
                val iterator = params.entries.iterator()
                // The first pair is written without a leading "&" and each later pair with one, so
                // the query never starts with a separator.
                if (iterator.hasNext()) {
                    val cur = iterator.next()
                    append(cur.key).append("=").append(if (cur.value != null) URLEncoder.encode(cur.value, "UTF-8") else "")
                    while (iterator.hasNext()) {
                        val cur1 = iterator.next()
                        append("&").append(cur1.key).append("=")
                            .append(if (cur1.value != null) URLEncoder.encode(cur1.value, "UTF-8") else "")
                    }
                }
            }.toString()
            // An empty map leaves url unchanged; with an existing "?" the query is joined with "&"
            // unless url already ends in "&", otherwise it is joined with "?".
            if (query.isEmpty())
                return url
            else if(url.contains("?")) {
                return url + if (!url.endsWith("&")) "&$query" else query
            } else {
                return "$url?$query"
            }
        }
    }

    /**
     * Only stores kind; the flag argument is not read and all three slots stay null until a setter
     * fills them.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Generic constructor that lets a caller place any three values under any kind.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        primary = first
        secondary = second
        tertiary = third
    }

    /**
     * Kind 0: tertiary is the single-thread executor that getAppSetIdInfo uses, while secondary
     * runs a PeriodicTask at once and then every 86400 seconds, which is 24 hours.
     */
    constructor(context: Context) {
        kind = 0
        val service = Executors.newSingleThreadScheduledExecutor()
        secondary = service
        tertiary = Executors.newSingleThreadExecutor()
        primary = context
        // The schedule starts in the constructor, so creating this holder alone starts the
        // repeating task on its own thread.
        service.scheduleAtFixedRate(
            PeriodicTask(
                this,
                5
            ), 0L, 86400L, TimeUnit.SECONDS
        )
    }

    /**
     * Kind 23 keeps the context, its package name and the options identifier side by side.
     */
    constructor(context: Context, options: Options) {
        kind = 23
        primary = context
        secondary = context.packageName
        tertiary = options.identifier
    }

    /**
     * Kind 6: secondary and tertiary start as the same BlockExecutor, whose primary link is the
     * head of the chain that toString walks.
     */
    constructor(name: String) {
        kind = 6
        secondary = BlockExecutor(23, false)
        tertiary = secondary
        primary = name
    }

    /**
     * Kind 1 builds a RealtimeClient and keeps the executor in secondary.
     */
    constructor(
        app: AppHandle,
        installations: Installations,
        fetcher: ConfigFetcher,
        storage: ConfigStorage,
        context: Context,
        metadata: ConfigMetadata,
        executor: ScheduledExecutorService
    ) {
        kind = 1
        // The same set instance goes to primary and to the RealtimeClient, so listeners added
        // through primary are seen by the client.
        val listeners = LinkedHashSet<Any>()
        primary = listeners
        tertiary = RealtimeClient(
            app,
            installations,
            fetcher,
            storage,
            context,
            listeners,
            metadata,
            executor
        )
        this.secondary = executor
    }

    /**
     * Sets up default slot contents for the kinds listed below; any kind not listed falls to the
     * last branch.
     */
    constructor(
        kind: Int
    ) {
        this.kind = kind
        when (kind) {
            19 -> {
                primary = IconDefaults(8)
            }

            // Kind 22 reads ScatterDefaults.emptyGroup without using the value, then fills all
            // three slots.
            22 -> {
                primary = IconDefaults(16)
                @Suppress("UNUSED_VARIABLE")
                val emptyGroup = ScatterDefaults.emptyGroup
                secondary = LongMap()
                tertiary = SyncLock()
            }

            25 -> {
                tertiary = SyncLock()
            }

            // Kind 26 puts the same shared immutable empty list in primary and secondary.
            26 -> {
                secondary = Collections.EMPTY_LIST
                primary = secondary
            }

            // Kind 27 uses weak maps, so an entry disappears once its key is no longer strongly
            // reachable elsewhere.
            27 -> {
                primary = WeakHashMap<Any, Any>()
                secondary = WeakHashMap<Any, Any>()
                tertiary = WeakHashMap<Any, Any>()
            }

            else -> {
                primary = com.google.android.gms.internal.measurement.b_2(
                    "",
                    0L,
                    null
                )
                secondary = com.google.android.gms.internal.measurement.b_2(
                    "",
                    0L,
                    null
                )
                tertiary = ArrayList<com.google.android.gms.internal.measurement.b_2>()
            }
        }
    }

    /**
     * Kind 13 gives onNetworkResult its app package name, the upload task whose id is acted on and
     * the Uploader that receives the outcome.
     */
    constructor(
        uploader: Uploader,
        packageName: String,
        task: UploadTask
    ) {
        kind = 13
        primary = packageName
        secondary = task
        tertiary = uploader
    }

    /**
     * Kind 28 pairs a LifecycleTracker with a main-thread Handler for postRunnable; tertiary holds
     * the pending runnable.
     */
    constructor(source: LifecycleSource) {
        kind = 28
        primary = LifecycleTracker(source, true)
        secondary = Handler(Looper.getMainLooper())
    }

    /**
     * Kind 29 wraps the connection's stream in a body source and sink, which source() and sink()
     * return, and keeps the exchange so cancel can reach the connection.
     */
    constructor(exchange: Exchange) {
        kind = 29
        tertiary = exchange
        val connection = exchange.connection as Connection
        primary = BodySource(
            exchange,
            connection.stream().source(),
            -1L,
            true
        )
        secondary = BodySink(
            exchange,
            connection.stream().sink(),
            -1L,
            true
        )
    }

    /**
     * Kind 16 is the GET client: primary is the base URL, secondary the query parameters and
     * tertiary the request headers that putParam fills.
     */
    constructor(params: HashMap<String, String?>, url: String) {
        kind = 16
        primary = url
        secondary = params
        tertiary = HashMap<String, String>()
    }

    /**
     * Kind 17 keeps two concurrent maps; resolveInstance looks resolvers up in secondary by a
     * composed string key.
     */
    constructor(n: ModuleBuilder) {
        kind = 17
        primary = n
        secondary = ConcurrentHashMap<Any, Any>()
        tertiary = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Kind 15 keeps the given object in primary, a clone of it in secondary and an empty list that
     * clone() deep-copies.
     */
    constructor(source: com.google.android.gms.internal.measurement.b_2) {
        kind = 15
        primary = source
        secondary = source.clone()
        tertiary = ArrayList<com.google.android.gms.internal.measurement.b_2>()
    }

    /**
     * Kind 24 is a serializer scope: registerSerializer fills the pair list,
     * setDefaultDeserializerProvider fills tertiary and registerSerializers copies both into a
     * ModuleBuilder.
     */
    constructor(scope: ClassReference) {
        kind = 24
        primary = scope
        secondary = ArrayList<Pair<KClass<*>, Serializer<*>>>()
    }

    constructor(owner: LayoutOwner) {
        kind = 18
        primary = IntCounter(0)
        secondary = StateHolder()
        tertiary = Callback(4, this, owner)
    }

    /**
     * Kind 14 is the child helper: secondary has one flag per raw child position marking hidden
     * children, and tertiary lists the views currently hidden.
     */
    constructor(callback: T_2) {
        kind = 14
        primary = callback
        secondary = BitBucket(3)
        tertiary = ArrayList<View>()
    }

    /**
     * Removes the view only if it is in the hidden list; the holder callback runs only when a
     * removal actually happened.
     */
    @Suppress("unused")
    fun removeHiddenView(view: View) {
        if ((tertiary as ArrayList<View>).remove(view)) {
            val callback = primary as T_2
            RecyclerView.I(view)?.onLeftHiddenState(callback.a)
        }
    }

    /**
     * Hands a fresh CompletionSource to a QueuedJob on the kind 0 single-thread executor and
     * returns its task at once; the task's outcome depends on that job.
     */
    override fun getAppSetIdInfo(): PendingResult {
        val s = CompletionSource()
        (tertiary as ExecutorService).execute(
            QueuedJob(15, this, s)
        )
        return s.task
    }

    override fun sink(): Sink {
        return secondary as BodySink
    }

    /**
     * Runs on the measurement worker thread and turns one upload response into a status that is
     * reported to the service and published to waiting threads.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onUploadResult(responseCode: Int, error: Throwable?, body: ByteArray?) {
        val component = primary as ServiceComponent
        component.checkOnWorkerThread()
        val row = tertiary as UploadRow
        val status: UploadStatus
        // Only 200, 204 and 304 with no error count as success; for example, a 200 carrying an
        // exception is treated as a failure.
        if ((responseCode == 200 || responseCode == 204 || responseCode == 304) && error == null) {
            val logger = (component.service as MeasurementService).logger
            MeasurementService.ensureInitialized(logger)
            logger.verbose.logValue(row.rowId, "[sgtm] Upload succeeded for row_id")
            status = UploadStatus.SUCCESS
        } else {
            val logger = (component.service as MeasurementService).logger
            MeasurementService.ensureInitialized(logger)
            logger.warning.logDetails("[sgtm] Upload failed for row_id. response, exception", row.rowId, responseCode, error)
            // A failure becomes BACKOFF when the code matches an entry of the comma-separated flag
            // exactly: with the flag "500,503" a code of 503 backs off, while a code of 50 does
            // not.
            status = if ((Flags.backoffResponseCodes.get(null) as String).split(",").contains(responseCode.toString())) {
                UploadStatus.BACKOFF
            } else {
                UploadStatus.FAILURE
            }
        }
        // secondary is the AtomicReference that other threads wait on for this row's status.
        val statusRef = secondary as AtomicReference<UploadStatus>
        val client = (component.service as MeasurementService).serviceClient()
        val rowId = row.rowId
        val update = StatusUpdate(status.code, rowId, row.timestamp)
        client.checkWorkerThread()
        client.checkReady()
        val metadata = client.getAppMetadata(true)
        client.runOnService(ClientTask(client, metadata, update, 10))
        val logger = (component.service as MeasurementService).logger
        MeasurementService.ensureInitialized(logger)
        logger.verbose.logValues(rowId, "[sgtm] Updated status for row_id", status)
        // notifyAll must be called while holding the reference's monitor, otherwise it throws
        // IllegalMonitorStateException; setting the value inside the same block means woken
        // threads see the new status.
        synchronized(statusRef) {
            statusRef.set(status)

            @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            (statusRef as java.lang.Object).notifyAll()
        }
    }

    override fun cancel() {
        ((tertiary as Exchange).connection as Connection).cancel()
    }

    /**
     * Only kind 15 supports cloning; every other kind throws CloneNotSupportedException.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(CloneNotSupportedException::class)
    fun clone(): Any {
        when(kind) {
            15 -> {
                // The constructor clones the source again into secondary, and each list element is
                // cloned below, so the copy shares no elements with this holder.
                val cloned = ServiceHolder((primary as com.google.android.gms.internal.measurement.b_2).clone())
                val src = tertiary as ArrayList<com.google.android.gms.internal.measurement.b_2>
                for (item in src) {
                    (cloned.tertiary as ArrayList<com.google.android.gms.internal.measurement.b_2>).add(item.clone())
                }
                return cloned
            }
            else -> throw CloneNotSupportedException()
        }
    }

    /**
     * Inserts the child at a visible index, or at the end when index is negative, keeping the
     * hidden flags aligned with the raw child positions.
     */
    @Suppress("unused")
    fun addViewAt(child: View, index: Int, hidden: Boolean) {
        val parent = (primary as T_2).a
        // The flag is inserted before addView, so the bit set already has the new position when
        // the view appears.
        val offset = if (index < 0) parent.childCount else getChildIndex(index)
        (secondary as BitBucket).insert(offset, hidden)
        if (hidden) hideView(child)
        parent.addView(child, offset)
        val vh = RecyclerView.I(child)
        // The attach callback fires only when the parent's object and the child's holder are both
        // non-null.
        val adapter = parent.K
        if (adapter != null && vh != null) adapter.onViewAttachedToWindow(vh)
    }

    /**
     * Re-attaches a child that was detached earlier; its holder must be temporarily detached or
     * ignored, otherwise an IllegalArgumentException is thrown.
     */
    @Suppress("unused")
    fun attachView(child: View, index: Int, params: ViewGroup.LayoutParams, hidden: Boolean) {

        val parent = (primary as T_2).a
        val offset = if (index < 0) parent.childCount else getChildIndex(index)
        (secondary as BitBucket).insert(offset, hidden)

        if (hidden) {
            hideView(child)
        }
        val vh = RecyclerView.I(child)
        if (vh != null) {
            if (!vh.isTmpDetached() && !vh.shouldIgnore()) {
                throw IllegalArgumentException("Called attach on a child which is not detached: $vh" + parent.y())
            }
            vh.clearTmpDetachFlag()
        }
        RecyclerView.b(parent, child, offset, params)
    }

    /**
     * Collects every missing required property before failing: with backendName and priority both
     * null the message is "Missing required properties: backendName priority"; secondary may stay
     * null.
     */
    fun build(): TransportContext {
        var str = ""
        if (primary as String? == null) {
            str += " backendName"
        }
        if (tertiary as Priority? == null) {
            str += " priority"
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$str")
        }
        return TransportContext(
            primary as String,
            secondary as ByteArray?,
            tertiary as Priority
        )
    }

    /**
     * Copies this scope's serializers into the builder's per-scope maps, first rejecting any
     * conflict with what the builder already holds.
     */
    @Suppress("UNCHECKED_CAST")
    fun registerSerializers(builder: ModuleBuilder) {
        val scope = primary as ClassReference
        val polymorphic = secondary as ArrayList<Pair<KClass<*>, Serializer<*>>>
        // Registering the same serializer again for the same class or serial name passes the
        // equality checks and simply overwrites the entry with an equal value.
        polymorphic.forEach { (kClass, serializer) ->
            val keyByClass = serializer.descriptor().serialName()
            val polymorphicsByScope = (builder.classSerializers as HashMap<Any, Any>)
                .getOrPut(scope) { HashMap<Any, Any>() } as MutableMap<Any, Any>
            val serializersByScope = (builder.nameSerializers as HashMap<Any, Any>)
                .getOrPut(scope) { HashMap<Any, Any>() } as MutableMap<Any, Any>
            val serializerByClass = polymorphicsByScope[kClass] as Serializer<*>?
            if (serializerByClass != null && serializerByClass != serializer) {
                throw RegistrationException(
                    "Serializer for $kClass already registered in the scope of $scope",
                    6
                )
            }

            // A serial name already bound to a different serializer is an error: if the builder's
            // class map holds that serializer by identity the message names both classes,
            // otherwise the name has no class at all.
            val registeredKClassForSerialName = serializersByScope[keyByClass] as Serializer<*>?
            if (registeredKClassForSerialName != null && registeredKClassForSerialName != serializer) {
                val existingKClass = polymorphicsByScope.entries
                    .firstOrNull { (_, value) -> value === registeredKClassForSerialName }?.key as KClass<*>?
                if (existingKClass != null) {
                    throw IllegalArgumentException(
                        "Multiple polymorphic serializers in a scope of '$scope' have the same serial name '$keyByClass': $serializer for '$kClass' and $registeredKClassForSerialName for '$existingKClass'"
                    )
                }
                throw IllegalStateException(
                    "Name $keyByClass is registered in the module but no Kotlin class is associated with it."
                )
            }

            polymorphicsByScope[kClass] = serializer
            serializersByScope[keyByClass] = serializer
        }
        // The default deserializer provider is optional; a different provider already in the
        // builder for this scope fails the require with an IllegalArgumentException.
        val defaultDeserializerProvider = tertiary as Function1<*, *>?
        if (defaultDeserializerProvider != null) {
            val defaultsByScope = builder.defaultDeserializers as HashMap<Any, Any>
            val existing = defaultsByScope[scope] as Function1<*, *>?
            require(existing == null || existing == defaultDeserializerProvider) {
                "Default deserializers provider for $scope is already registered: $existing"
            }
            defaultsByScope[scope] = defaultDeserializerProvider
        }
    }

    /**
     * Builds a StreamEncoder from the encoder map, the secondary map and the fallback encoder,
     * then encodes the request with the encoder registered for BatchRequest, or throws when none
     * is registered.
     */
    @Suppress("unused", "UNCHECKED_CAST")
    @Throws(IOException::class)
    fun encodeToStream(c: BatchRequest, outputStream: ByteArrayOutputStream) {
        val map = primary as HashMap<Class<*>, ObjectEncoder<*>>
        val encoder = StreamEncoder(
            outputStream,
            map,
            secondary as HashMap<Class<*>, *>,
            tertiary as ObjectEncoder<*>
        )
        val objectEncoder = map[BatchRequest::class.java] as ObjectEncoder<BatchRequest>?
            ?: throw EncodingException("No encoder for ${BatchRequest::class.java}")
        objectEncoder.encode(c, encoder)
    }

    /**
     * Must run off the main thread; performs a blocking GET and returns the status code with the
     * whole body decoded as UTF-8, or null when there is no stream.
     */
    @Suppress("unused", "UNCHECKED_CAST")
    @Throws(IOException::class)
    fun fetchResponse(): HttpResult {
        ThreadChecks.checkBackgroundThread()
        val result: HttpResult
        var inputStream: InputStream? = null
        var inStr: String? = null
        var connection: HttpsURLConnection? = null
        try {
            val paramsdrom: HashMap<String, String?> =
                secondary as HashMap<String, String?>
            val qua: String = primary as String
            val urlpan: String = buildUrl(
                paramsdrom,
                qua
            )
            val messkel = "GET Request URL: $urlpan"
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", messkel, null as Throwable?)
            }
            // Both timeouts are 10000 ms, and every header added through putParam is sent with the
            // request.
            connection = URL(urlpan).openConnection() as HttpsURLConnection
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"
            for (entry in (tertiary as HashMap<String, String>).entries) {
                connection.addRequestProperty(entry.key, entry.value)
            }
            connection.connect()
            val code = connection.responseCode
            inputStream = connection.inputStream
            if (inputStream != null) {
                // Reads in chunks of 8192 characters until read returns -1, so bodies of any
                // length are fully collected.
                val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                val buffer = CharArray(8192)
                val builder = java.lang.StringBuilder()
                while (true) {
                    val len = reader.read(buffer)
                    if (len == -1) break
                    builder.append(buffer, 0, len)
                }
                inStr = builder.toString()
            }
            result = HttpResult()
            result.code = code
            result.body = inStr
            return result
        }
        finally {
            // Runs on both success and exception, so the stream is closed and the connection
            // released even when reading fails.
            inputStream?.close()
            connection?.disconnect()
        }
    }

    /**
     * Looks the child up by visible index, so hidden children are skipped.
     */
    @Suppress("unused")
    fun getChildAt(index: Int): View? {
        val offset = getChildIndex(index)
        return (primary as T_2).a.getChildAt(offset)
    }

    /**
     * Returns the raw child count minus the hidden-list size; for example, 5 children with 2
     * hidden gives 3.
     */
    @Suppress("unused")
    fun getHiddenCount(): Int {
        val viewInfo = (primary as T_2).a
        return viewInfo.childCount - (tertiary as ArrayList<View>).size
    }

    /**
     * Returns a wrapped copy of the default locale list, cached by the identity of the LocaleList
     * instance; it expects the kind 25 layout, with a SyncLock in tertiary and the other two slots
     * starting null.
     */
    fun getLocales(): LocaleListWrapper {
        val list = LocaleList.getDefault()

        // Locking on the SyncLock keeps the cached list and its wrapper in step when several
        // threads call this at once.
        synchronized(tertiary as SyncLock) {
            var result = secondary as LocaleListWrapper?

            // Rebuild when the default locale list is another instance than the cached one
            if (result == null || list !== primary as LocaleList?) {
                val size = list.size()
                val adaptedList = ArrayList<LocaleWrapper>(size)

                for (index in 0 until size) {
                    adaptedList.add(LocaleWrapper(list[index]))
                }

                result = LocaleListWrapper(adaptedList)

                primary = list
                secondary = result
            }

            // result cannot be null here, because it was either already cached or has just been
            // built.
            return result!!
        }
    }

    /**
     * @return number of all children, hidden ones included
     */
    @Suppress("unused")
    fun getChildCount(): Int {
        return (primary as T_2).a.childCount
    }

    /** Maps an index among the visible children to the raw child index, skipping hidden children. */
    fun getChildIndex(index: Int): Int {

        // The flags in the bit set mark hidden raw positions; a negative index maps to -1.
        val bucket = secondary as BitBucket
        if (index < 0) {
            return -1
        }
        val viewInfo = (primary as T_2).a
        val size = viewInfo.childCount
        var i = index
        while (i < size) {
            // i minus countOnesBefore(i) is taken as the number of visible positions below i, and
            // gap is how many more are still needed; for example, with only raw child 1 flagged
            // and index 1, gap is 0 at i=1, get(1) is true, so 2 is returned.
            val gap = index - (i - bucket.countOnesBefore(i))
            if (gap == 0) {
                // On landing, any run of hidden positions is skipped, so the returned raw index is
                // always a visible one; -1 means the index is past the end.
                while (bucket.get(i)) {
                    i += 1
                }
                return i
            }
            i += gap
        }
        return -1
    }

    /**
     * Uses the raw index directly, so hidden children are included.
     */
    @Suppress("unused")
    fun getChildViewAt(index: Int): View? {
        return (primary as T_2).a.getChildAt(index)
    }

    /**
     * Builds a new object on each call from the three providers, picking the type by kind: a data
     * store for 4, session settings for 5 and an upload scheduler for every other kind.
     */
    override fun get(): Any {

        when (kind) {
            4 -> {
                val appContext = (primary as InstanceFactory).instance as Context
                val dispatcher = (secondary as Provider).get() as CoroutineContext
                val sessionDataSerializer = (tertiary as CachedProvider).get() as SessionDataSerializer
                return DataStoreFactory.create(
                    sessionDataSerializer,
                    CorruptionHandler(FallbackFactory(sessionDataSerializer, 7)),
                    Scopes.of(dispatcher),
                    PageSaver(
                        appContext,
                        2
                    )
                )
            }
            5 -> {
                val dispatcher = (primary as Provider).get() as CoroutineContext
                val sessionGenerator = (secondary as Provider).get() as SessionGenerator
                val preferenceStore = (tertiary as CachedProvider).get() as PreferenceStore
                return SessionSettings(dispatcher, sessionGenerator, preferenceStore)
            }
            else -> {
                val appContext = (primary as Provider).get() as Context
                val eventStore = (secondary as Provider).get() as EventStore
                val clock = (tertiary as SingletonProvider).get() as Clock
                return UploadScheduler(appContext, eventStore, clock, 10)
            }
        }
    }

    /**
     * Allows a single provider per scope: a second call throws, naming the scope and the provider
     * already registered.
     */
    @Suppress("UNCHECKED_CAST")
    fun setDefaultDeserializerProvider(provider: Function1<*, *>) {
        if (this.tertiary != null) {
            throw IllegalArgumentException(
                "Default deserializer provider is already registered for class " +
                        "${this.primary}: ${this.tertiary}".toString()
            )
        }
        this.tertiary = provider
    }

    /**
     * Removes the hidden flag at the child's raw position before detaching it; a holder that is
     * already temporarily detached and not ignored causes an IllegalArgumentException.
     */
    fun detachViewFromParent(index: Int) {
        val offset = getChildIndex(index)
        (secondary as BitBucket).remove(offset)
        val parent = (primary as T_2).a
        val childAt = parent.getChildAt(offset)
        if (childAt != null) {
            val vh = RecyclerView.I(childAt)
            if (vh != null) {
                if (vh.isTmpDetached() && !vh.shouldIgnore()) {
                    throw IllegalArgumentException("called detach on an already detached child $vh" + parent.y())
                }
                // marks the holder as temporarily detached
                vh.addFlags(256)
            }
        }
        // The detach is passed to a RecyclerView static helper with the raw offset computed above,
        // not the visible index.
        RecyclerView.c(parent, offset)
    }

    override fun source(): Source {

        return this.primary as BodySource
    }

    /**
     * Adds the view to the hidden list and tells its holder, if any, that it entered the hidden
     * state; the bit flag is set separately by the caller.
     */
    @Suppress("unused")
    fun hideView(child: View) {
        (tertiary as ArrayList<View>).add(child)
        val callback = primary as T_2
        val vh = RecyclerView.I(
            child
        )
        vh?.onEnteredHiddenState(callback.a)
    }

    /**
     * Kind 3 prints only the uri, action and mimetype that are non-null; kind 6 prints the name
     * followed by the chained values; kind 14 prints the bit set and the hidden count.
     */
    override fun toString(): String {
        when(kind) {
            3 -> {
                val mimeType = tertiary as String?
                val action = secondary as String?
                val sb = StringBuilder("NavDeepLinkRequest{")
                val uri = primary as Uri?
                if (uri != null) {
                    sb.append(" uri=")
                    sb.append(uri.toString())
                }
                if (action != null) {
                    sb.append(" action=")
                    sb.append(action)
                }
                if (mimeType != null) {
                    sb.append(" mimetype=")
                    sb.append(mimeType)
                }
                sb.append(" }")
                return sb.toString()
            }
            6 -> {
                val buffer = StringBuilder(32)
                buffer
                    .append(primary as String?).append('{')
                // Walks the chain through each node's primary link and prints each node's
                // secondary value, separated by ", ".
                var t: BlockExecutor? = (secondary as BlockExecutor).primary as BlockExecutor?
                var sep = ""
                while (t != null) {
                    val value = t.secondary
                    buffer.append(sep)
                    // Arrays are wrapped once and printed with deepToString, then the outer
                    // brackets are cut off: an int array of 1 and 2 prints as "[1, 2]".
                    if (value != null && value.javaClass.isArray) {
                        val s = Arrays.deepToString(arrayOf(value))
                        buffer.append(s, 1, s.length - 1)
                    } else {
                        buffer.append(value)
                    }
                    t = t.primary as BlockExecutor?
                    sep = ", "
                }
                return buffer.append('}').toString()
            }
            14 -> {
                return (secondary as BitBucket).toString() +
                        ", hidden list:" + (tertiary as ArrayList<View>).size
            }
            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Adds or replaces a request header that fetchResponse sends with the GET.
     */
    @Suppress("unused", "UNCHECKED_CAST")
    fun putParam(key: String, value: String) {
        (tertiary as HashMap<String, String>)[key] = value
    }

    /**
     * Runs any pending runnable on the calling thread first, so the earlier event is dispatched
     * before the new one is queued at the front of the main thread's queue.
     */
    fun postRunnable(event: LifecycleEvent) {
        (tertiary as DispatchRunnable?)?.run()
        tertiary = DispatchRunnable(
            primary as LifecycleTracker,
            event
        )
        (secondary as Handler).postAtFrontOfQueue(
            tertiary as DispatchRunnable?
        )
    }

    /**
     * Handles one queued-batch upload on the uploader's worker thread; the finally block clears
     * the uploading state and calls finishUpload even after the early returns.
     */
    override fun onNetworkResult(
        id: String?,
        statusCode: Int,
        exception: Throwable?,
        data: ByteArray?,
        headers: Map<*, *>?
    ) {

        val taskId = (secondary as UploadTask).id
        val completionListener = tertiary as Uploader
        val packageName = primary as String
        completionListener.worker().checkOnWorkerThread()
        completionListener.ensureRunning()

        try {
            // A null body is treated as empty, so the error text below becomes "".
            val body = data ?: ByteArray(0)

            // Only 200 or 204 with no exception counts as success: the queued task is deleted, the
            // next pending batch for this app is uploaded when the network is connected, and
            // otherwise the next run is scheduled.
            if ((statusCode == 200 || statusCode == 204) && exception == null) {
                val n = completionListener.store
                Uploader.ensureRegistered(n)
                n.deleteQueued(taskId)
                completionListener.logger().verbose.logValues(
                    packageName,
                    "Successfully uploaded batch from upload queue. appId, status",
                    statusCode
                )
                val monitor = completionListener.networkMonitor
                Uploader.ensureRegistered(monitor)
                if (monitor.isConnected()) {
                    val store = completionListener.store
                    Uploader.ensureRegistered(store)
                    if (store.hasPendingUploads(packageName)) {
                        completionListener.uploadNext(packageName)
                        return
                    }
                }
                completionListener.scheduleNext()
                return
            }
            // The logged error keeps at most the first 32 characters of the decoded body, and the
            // exception replaces this text when one is present.
            val errorMsg = String(
                body,
                StandardCharsets.UTF_8
            ).run { substring(0, Math.min(32, length)) }

            completionListener.logger().error.logDetails(
                "Network upload failed. Will retry later. appId, status, error",
                packageName, statusCode, if (exception == null) errorMsg else exception
            )
            // On failure the task is kept and marked for retry, not deleted, and the next attempt
            // is scheduled.
            val n = completionListener.store
            Uploader.ensureRegistered(n)
            n.markForRetry(taskId)
            completionListener.scheduleNext()
        } finally {
            completionListener.uploading = false
            completionListener.finishUpload()
        }
    }

    /**
     * Looks up a resolver by a key built from the class name, the qualifier value (empty when the
     * qualifier is null) and the scope qualifier, such as "Name::scope"; it returns null when
     * nothing is registered under that key.
     */
    @Throws(ResolutionException::class)
    fun resolveInstance(
        qualifier: Qualifier?,
        clazz: ClassReference,
        scopeQualifier: Qualifier,
        parameters: ResolutionContext
    ): Any? {

        val key = "${ClassNames.nameOf(clazz)}:${qualifier?.value ?: ""}:$scopeQualifier"
        return ((secondary as ConcurrentHashMap<String, InstanceResolver>)[key])?.resolve(parameters)
    }

    /**
     * A null name throws NullPointerException and leaves primary unchanged; build() later requires
     * primary to be set.
     */
    fun setBackendName(backendName: String?) {
        backendName?.let {
            primary = it
            return
        }
        throw NullPointerException("Null backendName")
    }

    /**
     * Gets the placement source and config from the two suppliers and the context from the module
     * holder's context module, then builds a new PlacementLoader on each call.
     */
    override fun provide(): Any {
        val placementResource = (primary as Supplier).provide()
        val configResource = (secondary as Supplier).provide() as PlacementConfig
        val context = ((tertiary as ModuleHolder).contextModule as ContextModule).context
        return PlacementLoader(placementResource as PlacementSource, configResource, context)
    }

    /**
     * Only queues the pair; conflicts are checked later, when registerSerializers copies the pairs
     * into a ModuleBuilder.
     */
    @Suppress("unused", "UNCHECKED_CAST")
    fun registerSerializer(kClass: ClassReference, serializer: Serializer<*>) {
        (secondary as ArrayList<Pair<KClass<*>, Serializer<*>>>).add(Pair(kClass, serializer))
    }
}
