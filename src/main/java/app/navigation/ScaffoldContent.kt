/*
 * Draws the scaffold body: a banner shown only when not loading, a one-time effect, and the
 * navigation host padded by the scaffold's insets. It is a composable lambda that takes
 * PaddingValues, the Composer and change bits, and it captures everything appNavGraph needs. The
 * graph builder is kept in a remembered slot and passed to AppNavHost with the navigator.
 */
package app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.effects.EffectLambda
import app.talritix.ui.TalriTixUiState
import app.home.QuickSetupViewModel
import app.navhost.AppNavHost
import app.search.SearchState
import app.ui2.Banner
import kotlinx.coroutines.CoroutineScope

class ScaffoldContent(
    val isLoading: Boolean,
    val navigator: NavHostController,
    val welcomeViewModel: QuickSetupViewModel,
    val requestLocationService: (() -> Unit) -> Unit,
    val inAppUpdateStatus: SearchState,
    val openWeatherInformationWebPage: () -> Unit,
    val openApplicationSettings: () -> Unit,
    val snackbarHost: CoroutineScope,
    val requestLocationPermission: (() -> Unit) -> Unit,
    val checkFlexibleInAppUpdate: () -> Unit,
    val triggerInAppUpdate: () -> Unit,
    val onInstallUpdate: () -> Unit,
    val startInAppReview: () -> Unit,
    val getExactAlarmPermission: ((Boolean) -> Unit) -> Unit,
    val requestExactAlarmPermission: (() -> Unit) -> Unit,
    val requestNotificationPermission: (() -> Unit) -> Unit,
    val openWebPage: (String) -> Unit,
    val talritixState: TalriTixUiState,
    val turnOnNFC: () -> Unit,
    val navHostState: SnackbarHostState,
) : (PaddingValues, Composer, Int) -> Unit {
    operator override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        // When the caller's bits for paddingValues (mask 6) are zero, the composer compares the
        // value itself and records 4 for changed or 2 for same. For example, changed = 0 with
        // equal padding gives dirty = 2.
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.changed(paddingValues)) 4 else 2)
        }
        // Skipping needs the masked bits to equal 18 exactly. With dirty = 2, dirty and 19 is 2,
        // not 18, so the body runs.
        if (composer.shouldExecute((dirty and 19) != 18, dirty and 1)) {
            // The else branch opens an empty group with its own key, so both branches occupy
            // distinct groups and the slots after them line up either way.
            if (!isLoading) {
                composer.startReplaceGroup(-238596109)
                Banner(null, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-238555747)
                composer.endReplaceGroup()
            }

            val navigatorChanged = composer.changedInstance(navigator)
            // A new EffectLambda(18) is remembered per navigator instance. DisposableEffect is
            // keyed on Unit, though, so a new instance does not restart the effect; it runs once
            // on entering composition and is disposed on leaving.
            var effect = composer.rememberedValue()
            if (navigatorChanged || effect === Composer.Empty) {
                effect = EffectLambda(18)
                composer.updateRememberedValue(effect)
            }
            DisposableEffect(Unit, effect as EffectLambda, composer)

            // consumeWindowInsets marks the padded insets as used, so inset-aware children inside
            // the host do not apply them again.
            val modifier = Modifier.padding(paddingValues).consumeWindowInsets(paddingValues)

            // The graph builder is rebuilt only when one of its inputs changes.
            val graphChanged = composer.changedInstance(navigator) or
                composer.changedInstance(welcomeViewModel) or
                composer.changedInstance(requestLocationService) or
                composer.changed(inAppUpdateStatus) or
                composer.changed(openWeatherInformationWebPage) or
                composer.changed(openApplicationSettings) or
                composer.changedInstance(snackbarHost) or
                composer.changedInstance(requestLocationPermission) or
                composer.changed(checkFlexibleInAppUpdate) or
                composer.changed(triggerInAppUpdate) or
                composer.changed(onInstallUpdate) or
                composer.changed(startInAppReview) or
                composer.changedInstance(getExactAlarmPermission) or
                composer.changedInstance(requestExactAlarmPermission) or
                composer.changedInstance(requestNotificationPermission) or
                composer.changed(openWebPage) or
                composer.changed(talritixState) or
                composer.changed(turnOnNFC)
            // All eighteen checks run before this read because each changed call advances the
            // composer's slot position; reordering them would shift every comparison.
            var graphBuilder = composer.rememberedValue()
            // On the first composition the slot holds Composer.Empty, so the builder is created
            // once even when no check reports a change.
            if (graphChanged || graphBuilder === Composer.Empty) {
                graphBuilder = appNavGraph(
                    navigator = navigator,
                    welcomeViewModel = welcomeViewModel,
                    requestLocationService = requestLocationService,
                    inAppUpdateStatus = inAppUpdateStatus,
                    openWeatherInformationWebPage = openWeatherInformationWebPage,
                    openApplicationSettings = openApplicationSettings,
                    requestLocationPermission = requestLocationPermission,
                    checkFlexibleInAppUpdate = checkFlexibleInAppUpdate,
                    triggerInAppUpdate = triggerInAppUpdate,
                    onInstallUpdate = onInstallUpdate,
                    startInAppReview = startInAppReview,
                    getExactAlarmPermission = getExactAlarmPermission,
                    requestExactAlarmPermission = requestExactAlarmPermission,
                    requestNotificationPermission = requestNotificationPermission,
                    openWebPage = openWebPage,
                    talritixState = talritixState,
                    turnOnNFC = turnOnNFC,
                    snackbarHost = snackbarHost,
                    navHostState = navHostState,
                )
                composer.updateRememberedValue(graphBuilder)
            }
            AppNavHost(
                navigator,
                modifier,
                null,
                null,
                null,
                null,
                null,
                graphBuilder as (NavGraphBuilder) -> Unit,
                composer,
                48,
            )
        } else {
            // When skipped, the banner, effect and host from the previous composition stay in
            // place and no field is read.
            composer.skipToGroupEnd()
        }
    }
}
