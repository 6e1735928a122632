/*
 * Builds every listed dependency through one construction function. Koin calls invoke with the
 * resolving scope and any parameters, and the fixed index given when the definition was registered
 * picks which object is built. Each branch fills every constructor argument with
 * moduleScope.get(), so each argument type must already be declared in that scope, or resolution
 * fails when the branch runs. parametersHolder is never read, so parameters passed at injection
 * time have no effect. Index 25 builds an HTTP client without any scope lookups, and any index
 * outside 0 to 25 falls through to AppSettings.
 */
package app.di

import alarm.AlarmManagerWrapper
import app.home.AlertSettingsViewModel
import app.home.AlertViewModel
import app.home.DashboardViewModel
import app.home.HistoryViewModel
import app.home.HomeViewModel
import app.home.ListViewModel
import app.home.PlacesViewModel
import app.home.ProfileViewModel
import app.home.RefreshViewModel
import app.home.ReminderListViewModel
import app.home.ReminderViewModel
import app.home.SearchViewModel
import app.home.SettingsViewModel
import app.home.StatusViewModel
import app.home.TimeZoneViewModel
import S8.g_2
import T8.C_2
import com.syleren.reminders.LiveAlertsWorker
import com.syleren.reminders.RestartAlarmWorker
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import app.di2.HttpPluginConfigurator
import notifications.NotificationManagerWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import places.PlacesClientWrapper
import places.PlacesDataSource
import places.PlacesRepository
import remote.RemoteRepository
import repository.ReminderRepositoryImpl
import search.PlacesSearchViewModel
import settings.AppSettings

// Koin definitions; [index] selects which dependency is built from the scope.
class DefinitionFactory(val index: Int) :
    Function2<Scope, ParametersHolder, Any> {
    /**
     * The declared return type is Any, so the code that registers each factory must pair every
     * index with the type it declares. A wrong index yields an object of another class.
     */
    override fun invoke(moduleScope: Scope, parametersHolder: ParametersHolder): Any {
        // Each index maps to exactly one type. For example, index 3 builds TimeZoneViewModel from
        // one resolved argument, while index 11 builds DashboardViewModel from seven. Negative
        // values, and values of 26 and above, reach the else branch.
        return when (index) {
            // None of the nine get() calls names a type. Kotlin infers each one from the
            // constructor parameter at that position, so changing a parameter's type changes what
            // is looked up without any edit here.
            0 -> RemoteRepository(
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get()
            )

            // This is the smallest kind of branch: a single dependency resolved from the scope and
            // passed straight through.
            1 -> PlacesDataSource(
                moduleScope.get()
            )

            2 -> HomeViewModel(
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get()
            )

            3 -> TimeZoneViewModel(
                moduleScope.get()
            )

            4 -> ReminderViewModel(
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get()
            )

            5 -> AlertViewModel(
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get()
            )

            6 -> ReminderListViewModel(
                moduleScope.get()
            )

            7 -> AlertSettingsViewModel(
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get()
            )

            8 -> PlacesViewModel(
                moduleScope.get(),
                moduleScope.get()
            )

            9 -> StatusViewModel(
                moduleScope.get()
            )

            10 -> SettingsViewModel(
                moduleScope.get(),
                moduleScope.get()
            )

            11 -> DashboardViewModel(
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get()
            )

            12 -> ProfileViewModel(
                moduleScope.get(),
                moduleScope.get()
            )

            13 -> ListViewModel(
                moduleScope.get(),
                moduleScope.get()
            )

            14 -> SearchViewModel(
                moduleScope.get(),
                moduleScope.get()
            )

            15 -> RefreshViewModel(
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get()
            )

            16 -> HistoryViewModel(
                moduleScope.get()
            )

            17 -> AlarmManagerWrapper(
                moduleScope.get()
            )

            18 -> NotificationManagerWrapper(
                moduleScope.get(),
                moduleScope.get()
            )

            19 -> PlacesRepository(
                moduleScope.get()
            )

            20 -> PlacesClientWrapper(
                moduleScope.get()
            )

            21 -> PlacesSearchViewModel(
                moduleScope.get(),
                moduleScope.get()
            )

            // Workers are built through the same scope as the view models. All four of their
            // arguments come from the dependency graph, never from injection parameters.
            22 -> LiveAlertsWorker(
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get()
            )

            23 -> RestartAlarmWorker(
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get()
            )

            // Index 24 builds ReminderRepositoryImpl. Its four arguments, like every other
            // branch's, are resolved fresh through get() on each call of this branch.
            24 -> ReminderRepositoryImpl(
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get(),
                moduleScope.get()
            )

            // HTTP client on the OkHttp engine with two plugins installed
            25 -> HttpClient(OkHttp) {
                // install takes a plugin key and a configuration function. HttpPluginConfigurator
                // is given 0 here and 1 on the next line, so one class supplies separate
                // configuration to both plugins.
                install(g_2.d, HttpPluginConfigurator(0))
                // The second plugin is installed onto the same client builder after the first.
                // Neither install line reads moduleScope.
                install(C_2.c, HttpPluginConfigurator(1))
            }

            else -> AppSettings(
                moduleScope.get()
            )
        }
    }
}
