/*
 * Builds the main screen together with the database update status. On each call it reads three
 * state holders and compares the local database version for the selected city with the remote one.
 * It then caches four callbacks built from the alert view model and the navigation callback, and
 * passes everything, with the constructor's other callbacks, to MainComposables.MainContent. The
 * constructor only stores its arguments; the composer and the integer arrive through invoke. When
 * shouldCompose rejects the call, the group is skipped instead.
 */
package app.navigation;

import app.actions.ActionLambda;
import app.analytics.DatabaseVersionProvider;
import app.busstop.settings.BusStopSettings;
import app.dispatch.SearchActionHandler;
import app.dispatch.SwitchInvoker;
import app.talritix.ui.TalriTixUiState;
import app.home.AlertViewModel;
import app.home.HomeViewModel2;
import app.search.SearchState;
import app.state.UiState;
import app.ui.MainComposables;

import navhost.BackStackEntry;
import navhost.NavController;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import compose.ComposerDefaults;
import compose.Composer;
import compose.EmptyComposerKey;
import compose.MutableState;
import compose.StateHolderRef;

public final class DatabaseUpdateContent implements Function2 {
    public final AlertViewModel viewModel;
    public final boolean showOfflineBanner;
    public final TalriTixUiState settings;
    public final NavController navController;
    public final HomeViewModel2 scaffoldState;
    public final Function1 onNavigate;
    public final SearchState searchState;
    public final Function0 onRetry;
    public final Function0 onDismiss;
    public final Function0 onSearchClick;
    public final Function0 onSettingsClick;
    public final Function1 onStopClick;
    public final Function1 onBusClick;
    public final Function1 onMapClick;
    public final Function1 onFavoriteClick;
    public final Function1 onRouteClick;
    public final Function0 onBackClick;
    public final Function0 onDoneClick;
    /**
     * Holds a Boolean that becomes the first MainContent argument. All three StateHolderRef fields
     * are read through getValue on each invoke, not at construction.
     */
    public final StateHolderRef updateRunning;
    /**
     * Holds the UiState that is passed to MainContent as its fifth argument.
     */
    public final StateHolderRef databaseVersionState;
    /**
     * Despite its name, this holds a BackStackEntry. It is passed to MainContent in the slot right
     * after the UiState.
     */
    public final StateHolderRef downloadState;

    public DatabaseUpdateContent(AlertViewModel alertViewModel, boolean z, TalriTixUiState talriTixUiState, NavController navController, HomeViewModel2 homeViewModel2, Function1 function1, SearchState searchState, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function1 function12, Function1 function13, Function1 function14, Function1 function15, Function1 function16, Function0 function05, Function0 function06, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.viewModel = alertViewModel;
        this.showOfflineBanner = z;
        this.settings = talriTixUiState;
        this.navController = navController;
        this.scaffoldState = homeViewModel2;
        this.onNavigate = function1;
        this.searchState = searchState;
        this.onRetry = function0;
        this.onDismiss = function02;
        this.onSearchClick = function03;
        this.onSettingsClick = function04;
        this.onStopClick = function12;
        this.onBusClick = function13;
        this.onMapClick = function14;
        this.onFavoriteClick = function15;
        this.onRouteClick = function16;
        this.onBackClick = function05;
        this.onDoneClick = function06;
        this.updateRunning = mutableState;
        this.databaseVersionState = mutableState2;
        this.downloadState = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.shouldCompose(intValue & 1, (intValue & 3) != 2)) {
            boolean booleanValue = ((Boolean) this.updateRunning.getValue()).booleanValue();
            AlertViewModel alertViewModel = this.viewModel;
            DatabaseVersionProvider databaseVersionProvider = alertViewModel.versionProvider;
            BusStopSettings busStopSettings = alertViewModel.busStopSettings;
            // The local version is looked up for the city that readCity returns. The ordinal of
            // that city then picks which remote key to read.
            long localVersion = busStopSettings.getLocalVersion(busStopSettings.readCity());
            // Compare the local database version with the remote one for the selected city.
            int ordinal = busStopSettings.readCity().ordinal();
            long remoteVersion;
            // Only ordinals 0, 1 and 2 are mapped. Any further city constant reaches the throw, so
            // adding a city also needs a new branch here.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    remoteVersion = databaseVersionProvider.getLong("HONG_KONG_REMOTE_DATABASE_VERSION");
                } else {
                    remoteVersion = databaseVersionProvider.getLong("MADRID_REMOTE_DATABASE_VERSION");
                }
            } else {
                remoteVersion = databaseVersionProvider.getLong("SINGAPORE_REMOTE_DATABASE_VERSION");
            }
            // An update is flagged only when the remote version is strictly newer. For example,
            // local 5 and remote 7 gives true, while equal versions or a newer local copy give
            // false.
            boolean needsUpdate = localVersion < remoteVersion;
            UiState uiState = (UiState) this.databaseVersionState.getValue();
            BackStackEntry downloadState = (BackStackEntry) this.downloadState.getValue();
            boolean changed = composer.changed(alertViewModel);
            Object rememberedValue = composer.rememberedValue();
            EmptyComposerKey emptyComposerKey = ComposerDefaults.empty;
            // The update callback is rebuilt only when the view model instance changed or nothing
            // has been stored yet (the empty sentinel). Otherwise the cached instance is reused,
            // so MainContent gets the same callback object across calls.
            if (changed || rememberedValue == emptyComposerKey) {
                rememberedValue = new CallbackDispatcher(0, alertViewModel, AlertViewModel.class, "onUpdateDatabase", "onUpdateDatabase()Lkotlinx/coroutines/Job;", 8, 19);
                composer.updateRemembered(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            boolean changed2 = composer.changed(alertViewModel);
            Object rememberedValue2 = composer.rememberedValue();
            if (changed2 || rememberedValue2 == emptyComposerKey) {
                // Wraps the view model's acknowledgement of a failed download. It is kept as a
                // KFunction and cast to Function0 when passed to MainContent.
                rememberedValue2 = new SwitchInvoker(0, alertViewModel, AlertViewModel.class, "onDownloadFailedAcknowledged", "onDownloadFailedAcknowledged()V", 0, 8);
                composer.updateRemembered(rememberedValue2);
            }
            KFunction kFunction = (KFunction) rememberedValue2;
            Function1 function1 = this.onNavigate;
            // The bitwise OR runs both comparisons every time, unlike ||. This callback captures
            // both onNavigate and the view model, so a change in either one rebuilds it.
            boolean changedInstance = composer.changedInstance(function1) | composer.changed(alertViewModel);
            Object rememberedValue3 = composer.rememberedValue();
            if (changedInstance || rememberedValue3 == emptyComposerKey) {
                rememberedValue3 = new SearchActionHandler(23, function1, alertViewModel);
                composer.updateRemembered(rememberedValue3);
            }
            Function0 function02 = (Function0) rememberedValue3;
            // This wrapper captures only onNavigate, so a new view model on its own does not
            // rebuild it.
            boolean changed3 = composer.changedInstance(function1);
            Object rememberedValue4 = composer.rememberedValue();
            if (changed3 || rememberedValue4 == emptyComposerKey) {
                rememberedValue4 = new ActionLambda(1, function1);
                composer.updateRemembered(rememberedValue4);
            }
            // onNavigate is never passed directly; MainContent gets it only through the two
            // wrappers in the ninth and tenth slots. The update callback and the acknowledgement
            // fill the sixteenth and seventeenth slots, and the two nulls and the 0 fill the last
            // parameters.
            MainComposables.MainContent(booleanValue, this.showOfflineBanner, needsUpdate, this.settings, uiState, downloadState, this.navController, this.scaffoldState, function02, (Function1) rememberedValue4, this.searchState, this.onRetry, this.onDismiss, this.onSearchClick, this.onSettingsClick, function0, (Function0) kFunction, this.onStopClick, this.onBusClick, this.onMapClick, this.onFavoriteClick, this.onRouteClick, this.onBackClick, this.onDoneClick, null, null, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
