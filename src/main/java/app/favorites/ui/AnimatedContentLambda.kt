/*
 * Picks the screen an animated content transition shows for a boolean target state: false renders
 * the city selection content and true renders the welcome screen. The constructor holds every
 * value both screens need. invoke passes each value unchanged to whichever branch is active, so
 * the other branch's values go unused on that pass.
 */
package app.favorites.ui

import app.settings.DataTask
import l0.Composable
import l0.MutableState
import l0.remember
import x.AnimatedContentScope

class AnimatedContentLambda(
    val state: WelcomeState,
    val isVisible: Boolean,
    val enterTransition: (Any?) -> Unit,
    val contentKey: MutableState<Any?>,
    val exitTransition: (Any?) -> Unit,
    val sizeTransform: (Any?) -> Unit,
    val contentAlignment: () -> Unit,
    val labelProvider: () -> Unit,
    val contentProvider: (Any?) -> Unit,
    val overlay: (Any?, Any?) -> Unit,
    val onTransitionChange: (Any?) -> Unit,
    val onStateChange: (Any?) -> Unit,
    val onDispose: () -> Unit,
    val onFinished: (Any?) -> Unit
) {
    @Composable
    fun AnimatedContentScope.invoke(targetState: Boolean) {
        if (!targetState) {
            // The DataTask is remembered and keyed on contentKey, so it survives recompositions
            // and is rebuilt only when a different contentKey is passed.
            val dataTask = remember(contentKey) { DataTask(contentKey, 3) }
            CitySelectionContent(
                state,
                isVisible,
                enterTransition,
                dataTask,
                exitTransition
            )
        } else {
            WelcomeScreen(
                state,
                sizeTransform,
                contentAlignment,
                labelProvider,
                contentProvider,
                overlay,
                onTransitionChange,
                onStateChange,
                onDispose,
                onFinished
            )
        }
    }
}
