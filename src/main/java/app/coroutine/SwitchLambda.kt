/*
 * Dispatches one-argument callbacks by id. Some ids are small predicates and converters: sign
 * tests on an Int, hyphen tests on a Char, a regex flag to text, a two-number list to IntPair, or
 * a matched backslash-u escape to text. Others fill a DiModule with definitions for repositories,
 * view models, scheduler and notification singletons, workers, the database and its DAOs, and
 * platform services, or add interceptors to a client's request and response pipelines. Ids 19 and
 * 20 serve as options callbacks that id 18 hands to DefinitionOptions.applyOptions.
 */
package app.coroutine

import app.alarm.AlarmSchedulerImpl
import app.archive.ArchiveEntry
import app.archive.ResourceFiles
import app.base.DefinitionLambda
import app.base.ModuleHelpers
import app.binding.Bindings
import app.client.ClientScope
import app.contract.AlarmScheduler
import app.contract.NotificationHelper
import app.database.AlertDao
import app.database.ReminderDao
import app.database.ReminderDatabase
import app.definition.Definition
import app.definition.DefinitionHandle
import app.definition.DefinitionKind
import app.di.DiModule
import app.factory.FactoryLambda
import app.filter.PathFilters
import app.instance.NewInstanceFactory
import app.instance.SingleFactory
import app.layout.IntPair
import app.layout.LayoutDefaults
import app.notification.NotificationHelperImpl
import app.options.DefinitionOptions
import app.parser.ParserFactory
import app.permission.PermissionChecker
import app.plugin.ClientPlugins
import app.plugin.ResponseCheck
import app.plugin.ResponseHandler
import app.qualifier.ClassQualifier
import app.repository.AlertRepository
import app.repository.ReminderRepository
import app.repository.SettingsRepository
import app.request.RequestPhases
import app.response.ResponsePhases
import app.scope.Scopes
import app.semantics.PropertyReceiver
import app.semantics.SemanticKeys
import app.storage.PreferenceStore
import app.text.TextSpan
import app.theme.ThemeManager
import app.time.TimeProvider
import app.usecase.ScheduleRemindersUseCase
import app.viewmodel.AboutViewModel
import app.viewmodel.BackupViewModel
import app.viewmodel.CalendarViewModel
import app.viewmodel.CategoryViewModel
import app.viewmodel.EditReminderViewModel
import app.viewmodel.HistoryViewModel
import app.home.HomeViewModel
import app.viewmodel.NotificationsViewModel
import app.viewmodel.OnboardingViewModel
import app.viewmodel.PermissionsViewModel
import app.viewmodel.ReminderDetailViewModel
import app.home.ReminderListViewModel
import app.home.SearchViewModel
import app.home.SettingsViewModel
import app.viewmodel.ThemeViewModel
import app.work.BaseWorker
import com.syleren.reminders.LiveAlertsWorker
import com.syleren.reminders.RestartAlarmWorker
import kotlin.random.Random
import kotlin.reflect.KClass

/**
 * Keeps no state but id, which is fixed at construction, so two instances with the same id act
 * alike.
 */
class SwitchLambda(val id: Int) : Function1<Any?, Any?> {
    /**
     * Each branch casts p1 to the type it expects, so an argument of another type, or null where
     * the cast is non-null, throws before any work is done. Ids 1, 12, 13, 15, 22 and 26 do not
     * read p1 at all.
     */
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                // Turns a RegexFlag into the string form of its value.
                val flag = p1 as RegexFlag
                return flag.value.toString()
            }
            // Ids 1, 12 and 13 ignore the argument and return Unit, so they work as do-nothing
            // callbacks.
            13 -> {
                return Unit
            }
            1 -> {
                return Unit
            }
            // Ids 7 to 10 are sign tests on an Int: 7 is below zero, 8 is zero or below, 9 is
            // above zero and 10 is zero or above. For 0, ids 8 and 10 give true and 7 and 9 give
            // false; for -3, only 7 and 8 are true.
            7 -> {
                val value = p1 as Int
                return value < 0
            }
            8 -> {
                val value = p1 as Int
                return value <= 0
            }
            9 -> {
                val value = p1 as Int
                return value > 0
            }
            12 -> {
                return Unit
            }
            10 -> {
                val value = p1 as Int
                return value >= 0
            }
            14 -> {
                // Passes the entry's path to PathFilters.keepPath and returns its answer, which
                // decides whether the entry is kept.
                val entry = p1 as ArchiveEntry
                val root = ResourceFiles.ROOT
                return PathFilters.keepPath(entry.path)
            }
            2 -> {
                // Builds an IntPair from the first two elements, which must be Numbers. Further
                // elements are ignored, a shorter list fails on the index lookup, and toInt drops
                // fractions toward zero, so [3.9, -1.2] gives IntPair(3, -1).
                val list = p1 as List<*>
                val first = list[0]
                val firstValue = (first as Number).toInt()
                val second = list[1]
                val secondValue = (second as Number).toInt()
                return IntPair(firstValue, secondValue)
            }
            15 -> {
                // Returns true whatever the argument, null included.
                return true
            }
            17 -> {
                // Registers ReminderRepository as a singleton, then fifteen view models, from
                // HomeViewModel to PermissionsViewModel, as Factory definitions. Every definition
                // uses Scopes.rootQualifier, no qualifier of its own and an empty secondary type
                // list.
                val option = p1 as DiModule
                val repositoryLambda = FactoryLambda(1)
                val rootQualifier = Scopes.rootQualifier
                val singletonKind = DefinitionKind.Singleton
                val noTypes = emptyList<KClass<*>>()
                // The singleton is created by ModuleHelpers.createSingle, which is given the
                // module, whereas each view model below is wrapped in NewInstanceFactory and added
                // with option.register directly.
                val factory = ModuleHelpers.createSingle(Definition(rootQualifier, ReminderRepository::class, null, repositoryLambda, singletonKind, noTypes), option)
                // Each definition then goes through applyOptions in a DefinitionHandle that pairs
                // it with the module. This module passes null options throughout, while id 18
                // passes SwitchLambda callbacks for two of its definitions.
                DefinitionOptions.applyOptions(DefinitionHandle(option, factory), null)

                // Each Definition receives its own FactoryLambda id. The view models use 8 to 16
                // and then 2 to 7, while the repository above uses 1, so the ids do not follow
                // registration order.
                val homeLambda = FactoryLambda(8)
                val factoryKind = DefinitionKind.Factory
                val homeDefinition = Definition(rootQualifier, HomeViewModel::class, null, homeLambda, factoryKind, noTypes)
                val homeFactory = NewInstanceFactory(homeDefinition)
                option.register(homeFactory)
                DefinitionOptions.applyOptions(DefinitionHandle(option, homeFactory), null)

                val settingsLambda = FactoryLambda(9)
                val settingsDefinition = Definition(rootQualifier, SettingsViewModel::class, null, settingsLambda, factoryKind, noTypes)
                val settingsFactory = NewInstanceFactory(settingsDefinition)
                option.register(settingsFactory)
                DefinitionOptions.applyOptions(DefinitionHandle(option, settingsFactory), null)

                val listLambda = FactoryLambda(10)
                val listDefinition = Definition(rootQualifier, ReminderListViewModel::class, null, listLambda, factoryKind, noTypes)
                val listFactory = NewInstanceFactory(listDefinition)
                option.register(listFactory)
                DefinitionOptions.applyOptions(DefinitionHandle(option, listFactory), null)

                val detailLambda = FactoryLambda(11)
                val detailDefinition = Definition(rootQualifier, ReminderDetailViewModel::class, null, detailLambda, factoryKind, noTypes)
                val detailFactory = NewInstanceFactory(detailDefinition)
                option.register(detailFactory)
                DefinitionOptions.applyOptions(DefinitionHandle(option, detailFactory), null)

                val editLambda = FactoryLambda(12)
                val editDefinition = Definition(rootQualifier, EditReminderViewModel::class, null, editLambda, factoryKind, noTypes)
                val editFactory = NewInstanceFactory(editDefinition)
                option.register(editFactory)
                DefinitionOptions.applyOptions(DefinitionHandle(option, editFactory), null)

                val categoryLambda = FactoryLambda(13)
                val categoryDefinition = Definition(rootQualifier, CategoryViewModel::class, null, categoryLambda, factoryKind, noTypes)
                val categoryFactory = NewInstanceFactory(categoryDefinition)
                option.register(categoryFactory)
                DefinitionOptions.applyOptions(DefinitionHandle(option, categoryFactory), null)

                val searchLambda = FactoryLambda(14)
                val searchDefinition = Definition(rootQualifier, SearchViewModel::class, null, searchLambda, factoryKind, noTypes)
                val searchFactory = NewInstanceFactory(searchDefinition)
                option.register(searchFactory)
                DefinitionOptions.applyOptions(DefinitionHandle(option, searchFactory), null)

                val calendarLambda = FactoryLambda(15)
                val calendarDefinition = Definition(rootQualifier, CalendarViewModel::class, null, calendarLambda, factoryKind, noTypes)
                val calendarFactory = NewInstanceFactory(calendarDefinition)
                option.register(calendarFactory)
                DefinitionOptions.applyOptions(DefinitionHandle(option, calendarFactory), null)

                val historyLambda = FactoryLambda(16)
                val historyDefinition = Definition(rootQualifier, HistoryViewModel::class, null, historyLambda, factoryKind, noTypes)
                val historyFactory = NewInstanceFactory(historyDefinition)
                option.register(historyFactory)
                DefinitionOptions.applyOptions(DefinitionHandle(option, historyFactory), null)

                val notificationsLambda = FactoryLambda(2)
                val notificationsDefinition = Definition(rootQualifier, NotificationsViewModel::class, null, notificationsLambda, factoryKind, noTypes)
                val notificationsFactory = NewInstanceFactory(notificationsDefinition)
                option.register(notificationsFactory)
                DefinitionOptions.applyOptions(DefinitionHandle(option, notificationsFactory), null)

                val onboardingLambda = FactoryLambda(3)
                val onboardingDefinition = Definition(rootQualifier, OnboardingViewModel::class, null, onboardingLambda, factoryKind, noTypes)
                val onboardingFactory = NewInstanceFactory(onboardingDefinition)
                option.register(onboardingFactory)
                DefinitionOptions.applyOptions(DefinitionHandle(option, onboardingFactory), null)

                val backupLambda = FactoryLambda(4)
                val backupDefinition = Definition(rootQualifier, BackupViewModel::class, null, backupLambda, factoryKind, noTypes)
                val backupFactory = NewInstanceFactory(backupDefinition)
                option.register(backupFactory)
                DefinitionOptions.applyOptions(DefinitionHandle(option, backupFactory), null)

                val themeLambda = FactoryLambda(5)
                val themeDefinition = Definition(rootQualifier, ThemeViewModel::class, null, themeLambda, factoryKind, noTypes)
                val themeFactory = NewInstanceFactory(themeDefinition)
                option.register(themeFactory)
                DefinitionOptions.applyOptions(DefinitionHandle(option, themeFactory), null)

                val aboutLambda = FactoryLambda(6)
                val aboutDefinition = Definition(rootQualifier, AboutViewModel::class, null, aboutLambda, factoryKind, noTypes)
                val aboutFactory = NewInstanceFactory(aboutDefinition)
                option.register(aboutFactory)
                DefinitionOptions.applyOptions(DefinitionHandle(option, aboutFactory), null)

                val permissionsLambda = FactoryLambda(7)
                val permissionsDefinition = Definition(rootQualifier, PermissionsViewModel::class, null, permissionsLambda, factoryKind, noTypes)
                val permissionsFactory = NewInstanceFactory(permissionsDefinition)
                option.register(permissionsFactory)
                DefinitionOptions.applyOptions(DefinitionHandle(option, permissionsFactory), null)
                return Unit
            }
            18 -> {
                // Registers AlarmSchedulerImpl and NotificationHelperImpl singletons with options
                // callbacks, AlertRepository and SettingsRepository singletons, a
                // ScheduleRemindersUseCase factory, and factories for LiveAlertsWorker and
                // RestartAlarmWorker that are also bound to BaseWorker.
                val option = p1 as DiModule
                // SwitchLambda(19) is not run here; applyOptions receives it as this definition's
                // options callback, which appends AlarmScheduler to secondaryTypes.
                // SwitchLambda(20) plays the same part for NotificationHelper below.
                val schedulerOptions = SwitchLambda(19)
                val schedulerLambda = FactoryLambda(17)
                val rootQualifier = Scopes.rootQualifier
                val singletonKind = DefinitionKind.Singleton
                val noTypes = emptyList<KClass<*>>()
                val schedulerFactory = ModuleHelpers.createSingle(Definition(rootQualifier, AlarmSchedulerImpl::class, null, schedulerLambda, singletonKind, noTypes), option)
                DefinitionOptions.applyOptions(DefinitionHandle(option, schedulerFactory), schedulerOptions)

                val notificationOptions = SwitchLambda(20)
                val notificationLambda = FactoryLambda(18)
                val notificationFactory = ModuleHelpers.createSingle(Definition(rootQualifier, NotificationHelperImpl::class, null, notificationLambda, singletonKind, noTypes), option)
                DefinitionOptions.applyOptions(DefinitionHandle(option, notificationFactory), notificationOptions)

                val alertLambda = FactoryLambda(19)
                val alertFactory = ModuleHelpers.createSingle(Definition(rootQualifier, AlertRepository::class, null, alertLambda, singletonKind, noTypes), option)
                DefinitionOptions.applyOptions(DefinitionHandle(option, alertFactory), null)

                val settingsLambda = FactoryLambda(20)
                val settingsFactory = ModuleHelpers.createSingle(Definition(rootQualifier, SettingsRepository::class, null, settingsLambda, singletonKind, noTypes), option)
                DefinitionOptions.applyOptions(DefinitionHandle(option, settingsFactory), null)

                val useCaseLambda = FactoryLambda(21)
                // From here on the definitions are of Factory kind, wrapped in NewInstanceFactory
                // and registered directly, unlike the four createSingle singletons above.
                val factoryKind = DefinitionKind.Factory
                val useCaseDefinition = Definition(rootQualifier, ScheduleRemindersUseCase::class, null, useCaseLambda, factoryKind, noTypes)
                val useCaseFactory = NewInstanceFactory(useCaseDefinition)
                option.register(useCaseFactory)
                DefinitionOptions.applyOptions(DefinitionHandle(option, useCaseFactory), null)

                val liveAlertsLambda = FactoryLambda(22)
                // Each worker definition uses a ClassQualifier of its own class as qualifier,
                // where every other definition in this module passes null.
                val liveAlertsQualifier = ClassQualifier(LiveAlertsWorker::class)
                val liveAlertsDefinition = Definition(rootQualifier, LiveAlertsWorker::class, liveAlertsQualifier, liveAlertsLambda, factoryKind, noTypes)
                val liveAlertsFactory = NewInstanceFactory(liveAlertsDefinition)
                option.register(liveAlertsFactory)

                val liveAlertsHandle = DefinitionHandle(option, liveAlertsFactory)
                // BaseWorker is bound on the handle before applyOptions runs. Both workers are
                // bound to BaseWorker and differ in their ClassQualifier.
                Bindings.bind(liveAlertsHandle, BaseWorker::class)
                DefinitionOptions.applyOptions(liveAlertsHandle, null)

                val restartAlarmLambda = FactoryLambda(23)
                val restartAlarmQualifier = ClassQualifier(RestartAlarmWorker::class)
                val restartAlarmDefinition = Definition(rootQualifier, RestartAlarmWorker::class, restartAlarmQualifier, restartAlarmLambda, factoryKind, noTypes)
                val restartAlarmFactory = NewInstanceFactory(restartAlarmDefinition)
                option.register(restartAlarmFactory)

                val restartAlarmHandle = DefinitionHandle(option, restartAlarmFactory)
                Bindings.bind(restartAlarmHandle, BaseWorker::class)
                DefinitionOptions.applyOptions(restartAlarmHandle, null)

                return Unit
            }
            19 -> {
                // Appends AlarmScheduler to secondaryTypes with plus and writes the result back,
                // keeping any types already listed.
                val definition = p1 as Definition
                val secondaryTypes = definition.secondaryTypes
                definition.secondaryTypes = secondaryTypes + AlarmScheduler::class
                return Unit
            }
            3 -> {
                // Returns a new empty list whatever Int it gets.
                val index = p1 as Int
                return emptyList<Any>()
            }
            20 -> {
                // Same as id 19, but for NotificationHelper; id 18 passes it with the
                // NotificationHelperImpl definition.
                val definition = p1 as Definition
                val secondaryTypes = definition.secondaryTypes
                definition.secondaryTypes = secondaryTypes + NotificationHelper::class
                return Unit
            }
            4 -> {
                // Returns -1 whatever Int it gets.
                val index = p1 as Int
                val defaults = LayoutDefaults.DEFAULT
                return -1
            }
            5 -> {
                // Turns a matched backslash-u escape for a code point beyond the 16-bit range into
                // two UTF-16 chars. The hex must parse, or toInt throws NumberFormatException, and
                // the arithmetic assumes a value of at least 0x10000.
                val matchResult = p1 as MatchResult
                // Strips the backslash-u prefix, then an optional opening and closing brace,
                // leaving only hex digits, so both the plain and the braced escape for 1F600 leave
                // 1F600.
                val hex = matchResult.value.removePrefix("\\u").removePrefix("{").removeSuffix("}")
                // Split the supplementary code point into a UTF-16 surrogate pair
                val codePoint = hex.toInt(16) - 65536
                // For 1F600: 128512 minus 65536 is 62976. 62976 / 1024 is 61, plus 55296 gives
                // 55357 (0xD83D); 62976 % 1024 is 512, plus 56320 gives 56832 (0xDE00).
                val high = (codePoint / 1024) + 55296
                val low = (codePoint % 1024) + 56320
                val highChar = Char(high)
                return "" + highChar + Char(low)
            }
            6 -> {
                // For an escape within the 16-bit range, this strips the prefix and braces as id 5
                // does. It maps any code in ParserFactory.newlineCodes to a single line feed and
                // turns any other code into its one Char; Char throws IllegalArgumentException for
                // values above 0xFFFF.
                val matchResult = p1 as MatchResult
                val hex = matchResult.value.removePrefix("\\u").removePrefix("{").removeSuffix("}")
                val codePoint = hex.toInt(16)
                if (ParserFactory.newlineCodes.contains(codePoint)) {
                    return "\n"
                }

                val charValue = Char(codePoint)
                return charValue.toString()
            }
            16 -> {
                // Registers ReminderDatabase, ReminderDao and AlertDao as singletons built with
                // DefinitionLambda ids 17 to 19. Each is wrapped in SingleFactory and added with
                // register, with no applyOptions step, unlike ids 17 and 18.
                val option = p1 as DiModule
                val databaseLambda = DefinitionLambda(17, 0.toByte())
                val rootQualifier = Scopes.rootQualifier
                val singletonKind = DefinitionKind.Singleton
                val noTypes = emptyList<KClass<*>>()
                val databaseDefinition = Definition(rootQualifier, ReminderDatabase::class, null, databaseLambda, singletonKind, noTypes)
                option.register(SingleFactory(databaseDefinition))

                val reminderDaoLambda = DefinitionLambda(18, 0.toByte())
                val reminderDaoDefinition = Definition(rootQualifier, ReminderDao::class, null, reminderDaoLambda, singletonKind, noTypes)
                option.register(SingleFactory(reminderDaoDefinition))

                val alertDaoLambda = DefinitionLambda(19, 0.toByte())
                val alertDaoDefinition = Definition(rootQualifier, AlertDao::class, null, alertDaoLambda, singletonKind, noTypes)
                option.register(SingleFactory(alertDaoDefinition))
                return Unit
            }
            21 -> {
                // Same pattern as id 16, for TimeProvider, PreferenceStore, PermissionChecker and
                // ThemeManager, using DefinitionLambda ids 21 to 24.
                val option = p1 as DiModule
                val timeLambda = DefinitionLambda(21, 0.toByte())
                val rootQualifier = Scopes.rootQualifier
                val singletonKind = DefinitionKind.Singleton
                val noTypes = emptyList<KClass<*>>()
                val timeDefinition = Definition(rootQualifier, TimeProvider::class, null, timeLambda, singletonKind, noTypes)
                option.register(SingleFactory(timeDefinition))

                val preferenceLambda = DefinitionLambda(22, 0.toByte())
                val preferenceDefinition = Definition(rootQualifier, PreferenceStore::class, null, preferenceLambda, singletonKind, noTypes)
                option.register(SingleFactory(preferenceDefinition))

                val permissionLambda = DefinitionLambda(23, 0.toByte())
                val permissionDefinition = Definition(rootQualifier, PermissionChecker::class, null, permissionLambda, singletonKind, noTypes)
                option.register(SingleFactory(permissionDefinition))

                val themeLambda = DefinitionLambda(24, 0.toByte())
                val themeDefinition = Definition(rootQualifier, ThemeManager::class, null, themeLambda, singletonKind, noTypes)
                option.register(SingleFactory(themeDefinition))
                return Unit
            }
            22 -> {
                // nextInt(2147418112) gives 0 to 2147418111, and adding 65536 moves that to 65536
                // through 2147483647, which is Int.MAX_VALUE. The sum therefore cannot overflow
                // and is never below 65536.
                val random = Random
                val intVal = random.nextInt(2147418112) + 65536
                return intVal
            }
            23 -> {
                // True only when the argument is null.
                return p1 == null
            }
            11 -> {
                // Adds interceptors to the client: an InterceptLambda at the request pipeline's
                // send phase, then a ResponseHandler given this client and a ResponseCheck, both
                // at the response pipeline's receive phase, in that order.
                val client = p1 as ClientScope

                val logger = ClientPlugins.logger
                val sendPhase = RequestPhases.sendPhase
                val interceptor = InterceptLambda(3, null, 6)
                val requestPipeline = client.requestPipeline
                requestPipeline.intercept(sendPhase, interceptor)

                val receivePhase = ResponsePhases.receivePhase
                val responseHandler = ResponseHandler(client, null)
                val responsePipeline = client.responsePipeline
                responsePipeline.intercept(receivePhase, responseHandler)
                val responseCheck = ResponseCheck(3, null)
                responsePipeline.intercept(receivePhase, responseCheck)
                return Unit
            }
            24 -> {
                kotlin.collections.c_2.p0(p1, null)
                throw NullPointerException()
            }
            25 -> {
                // Marks the receiver by setting SemanticKeys.marker to Unit, then returns that
                // Unit.
                val receiver = p1 as PropertyReceiver

                val key = SemanticKeys.marker
                val value = Unit
                receiver.set(key, value)
                return value
            }
            26 -> {
                // Throws on every call, whatever the argument.
                throw IllegalStateException("Android platform doesn't support SVG format.")
            }
            27 -> {
                // Returns the index where the TextSpan starts.
                val platformInfo = p1 as TextSpan
                val startIndex = platformInfo.startIndex
                return startIndex
            }
            28 -> {
                // Id 28 and every id without a branch of its own test whether the Char is a
                // hyphen, so they give the same answer for the same Char.
                val platformInfo = p1 as Char
                return platformInfo == '-'
            }
            else -> {
                val c = p1 as Char
                return c == '-'
            }
        }
    }
}
