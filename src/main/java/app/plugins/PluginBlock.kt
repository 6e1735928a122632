/*
 * Dispatches many unrelated callbacks through one class keyed by an integer case, each casting its
 * single argument to the type that case expects. Plugin cases take a PluginBuilder, read its
 * config and register hook handlers with builder.on, so all their work happens at install time.
 * Cases 21 to 23 fill a dependency Module with root-scope singletons, while other cases serve map
 * views, coroutine context lookup or return constants. Case 24 creates PluginBlock(25) as an
 * observer filter, so cases can feed one another. Passing an input of the wrong type for a case
 * fails at its first cast.
 */
package app.plugins

import app.attributes.AttributeKey
import app.bindings.ServiceProviders
import app.client.HttpCall
import app.collections.Lists
import app.common.CharsetNames
import app.common.MapContainerView
import app.conversion.ResponseConverter
import app.coroutines.DispatcherElement
import app.dao.RouteDao
import app.data.RemoteDataSource
import app.data.ResponseBodyLogger
import app.definitions.BeanDefinition
import app.definitions.DefinitionBinding
import app.definitions.Kind
import app.di.Module
import app.factories.SingleDefinitions
import app.instances.SingleInstanceFactory
import app.lifecycle.LifecycleState
import app.location.LocationProvider
import app.logging.LogFormat
import app.logging.LogHooks
import app.logging.LoggerDefaults
import app.logging.LoggingConfig
import app.logging.ReceiveLogger
import app.logging.ResponseLogger
import app.logging.SendLogger
import app.logging.TransformLogger
import app.maps.CameraState
import app.maps.DataProviders
import app.maps.MapTagData
import app.maps.PositionState
import app.negotiation.ConverterRegistration
import app.negotiation.NegotiationConfig
import app.negotiation.RequestConverter
import app.observer.ObserverConfig
import app.observer.ObserverHooks
import app.observer.ObserverTask
import app.observer.ResponseObserverPlugin
import app.output.ConsoleLogger
import app.pluginapi.CommonHooks
import app.pluginapi.PluginBuilder
import app.pluginapi.PluginInstance
import app.prefs.HistoryStore
import app.prefs.SettingsStore
import app.registry.ScopeRegistry
import app.repositories.EtaRepository
import app.repositories.RouteRepository
import app.repositories.StopRepository
import app.response.ResponsePhases
import app.storage.FavoritesStore
import app.tasks.PipelineTask
import app.usecases.RouteLookup
import app.usecases.StopLookup
import app.util.Bindings
import app.validation.ValidateResponse
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.syleren.activity.MainActivity
import com.syleren.hongkongbusdata.HongKongBusRoomDatabase
import java.nio.charset.Charset
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt

/**
 * Single-argument callback whose behaviour is chosen by [caseId]: plugin setup blocks,
 * map view callbacks and dependency module declarations.
 */
class PluginBlock(
    val caseId: Int,
) : (Any?) -> Any? {

    /**
     * Unknown caseId values fall to the else branch and return Unit, as several listed cases do,
     * so a wrong id does nothing instead of failing.
     */
    override fun invoke(input: Any?): Any? = when (caseId) {
        0 -> {
            val builder = input as PluginBuilder
            // Intercepting the parse phase of the client's response pipeline makes the task take
            // part in parsing each response that passes through that pipeline.
            builder.client.responsePipeline.intercept(ResponsePhases.parse, PipelineTask(3, null, 11))
            Unit
        }

        1 -> {
            val builder = input as PluginBuilder
            val config = builder.config as ValidatorConfig
            val validators = Lists.toList(config.validators)
            val handlers = Lists.toList(config.handlers)
            // The flag is captured once here; ReceiverToggler stores it with computeIfAbsent, so a
            // request that already carries the expect-success attribute keeps its own value.
            val expectSuccess = config.expectSuccess

            builder.on(CommonHooks.onRequest, ReceiverToggler(expectSuccess))
            builder.on(CommonHooks.onResponse, ValidateResponse(validators, null))
            // Both error hooks share one handler list; the trailing 0 or 1 is the only difference
            // passed to ErrorHandler.
            builder.on(PluginHooks.onRequestError, ErrorHandler(handlers, null, 0))
            builder.on(PluginHooks.onReceiveError, ErrorHandler(handlers, null, 1))
            Unit
        }

        2 -> {
            val builder = input as PluginBuilder
            val config = builder.config as PlainTextConfig
            // Weighted entries are the charset-to-quality pairs of charsetQuality ordered by
            // CharsetOrder(1), while unweighted charsets below are ordered by CharsetOrder(0).
            val weighted = Lists.sortedWith(CharsetOrder(1), config.charsetQuality.toList())
            val fallback = config.responseCharsetFallback

            // Charsets without an explicit quality are listed first.
            val unweighted = ArrayList<Charset>()
            for (item in config.charsets) {
                val charset = item as Charset
                // A charset present in both collections is written only once, in the weighted part
                // with its q value.
                if (!config.charsetQuality.containsKey(charset)) {
                    unweighted.add(charset)
                }
            }
            val sortedCharsets = Lists.sortedWith(CharsetOrder(0), unweighted)

            val header = StringBuilder()
            for (charset in sortedCharsets) {
                // Checking the builder's length rather than a loop index puts a comma before every
                // entry except the very first across both loops.
                if (header.length > 0) {
                    header.append(",")
                }
                header.append(CharsetNames.name(charset as Charset))
            }
            for (pair in weighted) {
                val charset = (pair as Pair<*, *>).first as Charset
                val quality = (pair.second as Number).toFloat()
                if (header.length > 0) {
                    header.append(",")
                }
                val qualityValue = quality.toDouble()
                // A quality outside 0 to 1 makes check throw IllegalStateException, which aborts
                // installing the plugin.
                check(0.0 <= qualityValue && qualityValue <= 1.0)
                // Rounds to two decimals: quality 0.333 gives 33.3, roundToInt gives 33, divided
                // by 100.0 gives 0.33, so the entry ends in ;q=0.33, and quality 1 gives ;q=1.0.
                val rounded = (100 * quality).roundToInt() / 100.0
                header.append(CharsetNames.name(charset) + ";q=" + rounded)
            }
            // With no charsets configured at all, the header holds only the response fallback
            // charset, with no q value.
            if (header.length == 0) {
                header.append(CharsetNames.name(fallback))
            }
            val acceptCharset = header.toString()

            // The request charset is the first unweighted charset, else the first weighted one,
            // else UTF-8; for example, a single weighted pair at q=0.5 makes that charset the
            // request charset.
            var requestCharset = Lists.firstOrNull(sortedCharsets) as Charset?
            if (requestCharset == null) {
                val firstWeighted = Lists.firstOrNull(weighted) as Pair<*, *>?
                requestCharset = if (firstWeighted != null) {
                    firstWeighted.first as Charset?
                } else {
                    null
                }
                if (requestCharset == null) {
                    requestCharset = Charsets.UTF_8
                }
            }

            // Both handlers receive values computed once above, so the header text and request
            // charset stay fixed for this plugin instance.
            builder.on(PluginHooks.onRenderRequest, AcceptCharsetHandler(acceptCharset, requestCharset, null, 0))
            builder.on(CommonHooks.transformResponseBody, ResponseCharsetHandler(fallback, null))
            Unit
        }

        3 -> {
            val builder = input as PluginBuilder
            builder.on(CommonHooks.onResponse, PipelineTask(builder, null, 12))
            Unit
        }

        4 -> {
            val builder = input as PluginBuilder
            builder.on(PluginHooks.onSend, SendHandler(builder, null))
            Unit
        }

        5 -> {
            val element = input as CoroutineContext.Element
            // Works as a filter over context elements: only a DispatcherElement comes back, every
            // other element maps to null.
            if (element is DispatcherElement) {
                element
            } else {
                null
            }
        }

        6 -> CameraState(input as CameraPosition)

        7 -> Unit

        8 -> {
            val view = input as MapContainerView
            // The tag is read before it is cleared below; a view whose tag is not MapTagData fails
            // at this cast.
            val tagData = view.tag as MapTagData
            val callbacks = tagData.componentCallbacks
            val lifecycleOwner = tagData.lifecycleOwner
            view.context.unregisterComponentCallbacks(callbacks)
            // Only a lifecycle that has moved past INITIALIZED, by LifecycleState ordering, is
            // driven to DESTROYED.
            if ((lifecycleOwner.state as LifecycleState) > LifecycleState.INITIALIZED) {
                lifecycleOwner.moveTo(LifecycleState.DESTROYED)
            }
            // Clearing the tag drops the view's hold on the callbacks and lifecycle owner, so this
            // teardown expects to run once per view; a second run fails at the cast above.
            view.tag = null
            Unit
        }

        // Cases 9 and 11 always answer false, while the listed Unit cases are no-op callbacks.
        9 -> false

        10 -> Unit

        11 -> false

        12 -> Unit

        13 -> Unit

        14 -> Unit

        15 -> Unit

        16 -> Unit

        17 -> PositionState(input as LatLng)

        18 -> Unit

        19 -> {
            val builder = input as PluginBuilder
            val config = builder.config as NegotiationConfig
            val registrations = config.registrations
            val ignoredTypes = config.ignoredTypes

            // Request and response converters share the same registrations and ignored types, so
            // both directions consult one configuration.
            builder.on(CommonHooks.transformRequestBody, RequestConverter(builder, registrations, ignoredTypes, null))
            builder.on(CommonHooks.transformResponseBody, ResponseConverter(builder, registrations, ignoredTypes, null))
            Unit
        }

        // Maps a converter registration to the string form of its content type.
        20 -> (input as ConverterRegistration).contentType.toString()

        21 -> {
            val module = input as Module
            val qualifier = ScopeRegistry.rootScopeQualifier
            val kind = Kind.Singleton
            val secondaryTypes: List<Nothing> = emptyList()

            // Each declare creates a singleton factory for the definition in this module,
            // Bindings.configure then applies its binding step, and ServiceProviders(n) selects
            // what the factory builds.
            val remoteFactory = SingleDefinitions.declare(
                BeanDefinition(qualifier, RemoteDataSource::class, null, ServiceProviders(0), kind, secondaryTypes),
                module,
            )
            Bindings.configure(DefinitionBinding(module, remoteFactory), null)

            val routeFactory = SingleDefinitions.declare(
                BeanDefinition(qualifier, RouteRepository::class, null, ServiceProviders(1), kind, secondaryTypes),
                module,
            )
            Bindings.configure(DefinitionBinding(module, routeFactory), null)

            val stopFactory = SingleDefinitions.declare(
                BeanDefinition(qualifier, StopRepository::class, null, ServiceProviders(2), kind, secondaryTypes),
                module,
            )
            Bindings.configure(DefinitionBinding(module, stopFactory), null)

            val etaFactory = SingleDefinitions.declare(
                BeanDefinition(qualifier, EtaRepository::class, null, ServiceProviders(3), kind, secondaryTypes),
                module,
            )
            Bindings.configure(DefinitionBinding(module, etaFactory), null)
            Unit
        }

        22 -> {
            val module = input as Module
            val qualifier = ScopeRegistry.rootScopeQualifier
            val kind = Kind.Singleton
            val secondaryTypes: List<Nothing> = emptyList()

            // Unlike cases 21 and 23, these definitions are added straight to the module as
            // SingleInstanceFactory with no Bindings.configure step; DataProviders 7 to 12 select
            // each builder.
            module.add(SingleInstanceFactory(
                BeanDefinition(qualifier, HongKongBusRoomDatabase::class, null, DataProviders(7), kind, secondaryTypes)
            ))
            module.add(SingleInstanceFactory(
                BeanDefinition(qualifier, RouteDao::class, null, DataProviders(8), kind, secondaryTypes)
            ))
            module.add(SingleInstanceFactory(
                BeanDefinition(qualifier, FavoritesStore::class, null, DataProviders(9), kind, secondaryTypes)
            ))
            module.add(SingleInstanceFactory(
                BeanDefinition(qualifier, SettingsStore::class, null, DataProviders(10), kind, secondaryTypes)
            ))
            module.add(SingleInstanceFactory(
                BeanDefinition(qualifier, LocationProvider::class, null, DataProviders(11), kind, secondaryTypes)
            ))
            module.add(SingleInstanceFactory(
                BeanDefinition(qualifier, HistoryStore::class, null, DataProviders(12), kind, secondaryTypes)
            ))
            Unit
        }

        23 -> {
            val module = input as Module
            val qualifier = ScopeRegistry.rootScopeQualifier
            val kind = Kind.Singleton
            val secondaryTypes: List<Nothing> = emptyList()

            val routeLookupFactory = SingleDefinitions.declare(
                BeanDefinition(qualifier, RouteLookup::class, null, ServiceProviders(4), kind, secondaryTypes),
                module,
            )
            Bindings.configure(DefinitionBinding(module, routeLookupFactory), null)

            val stopLookupFactory = SingleDefinitions.declare(
                BeanDefinition(qualifier, StopLookup::class, null, ServiceProviders(5), kind, secondaryTypes),
                module,
            )
            Bindings.configure(DefinitionBinding(module, stopLookupFactory), null)
            Unit
        }

        24 -> {
            val builder = input as PluginBuilder
            val config = builder.config as LoggingConfig
            var logger = config.logger
            // With no logger configured, a new ConsoleLogger is created for this plugin install.
            if (logger == null) {
                LoggerDefaults.mode
                logger = ConsoleLogger(23, 0.toByte())
            }
            val level = config.level
            val filters = config.filters
            val sanitizers = config.sanitizers
            // The format is reduced to one flag, OkHttp or not, which every logger below receives.
            val okHttpFormat = config.format == LogFormat.OkHttp
            val hooks = config.hooks

            // The four log hooks share logger, level and sanitizers; only the send logger also
            // gets the filters, the builder and the hooks.
            builder.on(LogHooks.onSend, SendLogger(okHttpFormat, logger, filters, sanitizers, level, builder, hooks, null))
            builder.on(LogHooks.onResponse, ResponseLogger(okHttpFormat, logger, sanitizers, level, hooks, null))
            builder.on(LogHooks.onReceive, ReceiveLogger(okHttpFormat, level, sanitizers, null))
            builder.on(LogHooks.onTransform, TransformLogger(okHttpFormat, level, null))

            // Bodies go through the response observer only when the format is not OkHttp and the
            // level includes bodies.
            if (!okHttpFormat && level.includesBody) {
                // Bodies are logged through a response observer installed on the same client.
                val plugin = ResponseObserverPlugin.plugin
                // A fresh config from the observer plugin's factory is filled in here, then
                // installed with the plugin's key and body onto the same client.
                val observerConfig = (plugin.createConfig as () -> Any?).invoke()
                val observer = observerConfig as ObserverConfig
                // Filter case 25 passes only calls whose response CallFilters does not report as
                // handled.
                observer.filter = PluginBlock(25)
                observer.handler = ResponseBodyLogger(level, null, 6)
                plugin.install(
                    PluginInstance(plugin.key as AttributeKey, observerConfig, plugin.body as (Any?) -> Any?),
                    builder.client,
                )
            }
            Unit
        }

        25 -> !CallFilters.isHandled((input as HttpCall).response)

        26 -> {
            // Reads the permission groups and discards the value.
            MainActivity.permissionGroups
            Unit
        }

        27 -> {
            val builder = input as PluginBuilder
            val observer = builder.config as ObserverConfig
            val handler = observer.handler
            val filter = observer.filter
            // Filter and handler are read from the config once at install, so reassigning them on
            // ObserverConfig later does not reach the registered ObserverTask.
            builder.on(ObserverHooks.responseReceived, ObserverTask(filter, builder, handler, null))
            Unit
        }

        28 -> Unit

        else -> Unit
    }
}
