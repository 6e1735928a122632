/*
 * Drives a bus-number lookup screen: it asks the list view model to load once, then shows either a
 * centred spinner or, on success, a four-wheel picker, the selected route's summary and a list of
 * routes. Prefix and suffix wheel contents come from the alert view model's state, while the two
 * middle wheels are fixed digits 0 to 9. Every wheel change rebuilds a number string together with
 * all four wheel indices and hands both to the list view model's picker handler. The window width
 * class chooses between a stacked layout and a side-by-side layout.
 */
package app.bus.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import app.common.StableList
import app.home.AlertViewModel
import app.home.ListViewModel
import app.picker.ItemPicker
import app.routes.RouteSummary
import org.koin.androidx.compose.koinViewModel

@Composable
fun BusNumberScreen(
    modifier: String?,
    onBusListItemClick: (RouteSummary, Int, Int) -> Unit,
    alertViewModel: AlertViewModel = koinViewModel(),
    listViewModel: ListViewModel = koinViewModel(),
) {
    // collectAsState subscribes to the view model's flow, so each new state recomposes this screen
    // and can swap the spinner for content.
    val uiState = listViewModel.uiState.collectAsState().value
    // Only the MEDIUM width class counts as tablet; compact and expanded widths both take the
    // side-by-side branch below.
    val isTablet = currentWindowAdaptiveInfo().windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.MEDIUM
    // Keyed on Unit, the load runs once when the screen enters composition; a later change to
    // modifier does not reload.
    LaunchedEffect(Unit) {
        listViewModel.loadBusNumber(modifier)
    }
    // Only these two states are handled; any other uiState draws nothing.
    when (uiState) {
        is BusNumberSuccessState -> {
            BusNumberContent(
                onBusNumberChange = listViewModel::onBusNumberPickerChange,
                onBusListItemClick = onBusListItemClick,
                isTablet = isTablet,
                state = uiState,
                busNumberList = StableList(alertViewModel.state.value.busNumberPrefixes),
                busNumberPickerPosition = StableList(alertViewModel.state.value.busNumberSuffixes),
            )
        }
        is BusNumberLoadingState -> {
            ProgressIndicator()
        }
    }
}

@Composable
fun BusNumberContent(
    onBusNumberChange: (String, List<Int>) -> Unit,
    onBusListItemClick: (RouteSummary, Int, Int) -> Unit,
    isTablet: Boolean,
    state: BusNumberSuccessState,
    busNumberList: StableList<String>?,
    busNumberPickerPosition: StableList<String>?,
) {
    when {
        isTablet -> {
            // Picker card stacked above the list; the LazyColumn under it takes the remaining
            // height and scrolls on its own.
            Column(modifier = Modifier.fillMaxHeight().padding(top = 4.dp)) {
                Card(
                    modifier = Modifier.padding(4.dp),
                    colors = CardDefaults.cardColors(),
                ) {
                    BusNumberPicker(
                        initialBusNumber = state.busNumberPickerPosition,
                        busNumberList = busNumberList,
                        busNumberPickerPosition = busNumberPickerPosition,
                        onBusNumberChange = onBusNumberChange,
                    )
                    BusNumberSummary(busNumberItem = state.currentBusNumberItem, onBusListItemClick = onBusListItemClick)
                }
                LazyColumn {
                    items(state.busNumberList) {
                        BusListItem(busNumberItem = it, onBusListItemClick = onBusListItemClick)
                    }
                }
            }
        }
        else -> {
            // Two equal-weight halves side by side: picker and summary on the left, the route list
            // on the right.
            Row(modifier = Modifier.padding(top = 4.dp)) {
                val scrollState = rememberScrollState()
                Card(
                    modifier = Modifier.fillMaxHeight().padding(4.dp).weight(1f),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                ) {
                    // The left card is bounded by the row's height, so picker and summary scroll
                    // inside it to stay reachable.
                    Column(modifier = Modifier.verticalScroll(scrollState)) {
                        BusNumberPicker(
                            initialBusNumber = state.busNumberPickerPosition,
                            busNumberList = busNumberList,
                            busNumberPickerPosition = busNumberPickerPosition,
                            onBusNumberChange = onBusNumberChange,
                        )
                        BusNumberSummary(busNumberItem = state.currentBusNumberItem, onBusListItemClick = onBusListItemClick)
                    }
                }
                LazyColumn(modifier = Modifier.weight(1f)) {
                    items(state.busNumberList) {
                        BusListItem(busNumberItem = it, onBusListItemClick = onBusListItemClick)
                    }
                }
            }
        }
    }
}

@Composable
fun BusNumberSummary(
    busNumberItem: RouteSummary?,
    onBusListItemClick: (RouteSummary, Int, Int) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 0.dp),
    ) {
        // AnimatedVisibility keeps drawing content during its exit animation, when busNumberItem
        // may already be null, hence the let guard.
        AnimatedVisibility(visible = busNumberItem != null) {
            busNumberItem?.let {
                BusListItem(busNumberItem = it, onBusListItemClick = onBusListItemClick)
            }
        }
        // The null check smart-casts busNumberItem, so notice is read only when an item exists;
        // orEmpty keeps the text valid while the exit animation runs after the item has gone.
        AnimatedVisibility(visible = busNumberItem != null && !busNumberItem.notice.isBlank()) {
            Text(text = busNumberItem?.notice.orEmpty())
        }
    }
}

@Composable
fun ProgressIndicator() {
    // Fills all space the parent allows so the spinner sits in the centre of it.
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(Modifier.padding(8.dp))
    }
}

@Composable
fun BusNumberPicker(
    initialBusNumber: List<Int>,
    busNumberList: StableList<String>?,
    busNumberPickerPosition: StableList<String>?,
    onBusNumberChange: (String, List<Int>) -> Unit,
) {
    // remember has no key, so initialBusNumber is read only on first composition; it needs at
    // least four entries, and later state changes do not move the wheels.
    var firstPosition by remember { mutableIntStateOf(initialBusNumber[0]) }
    var secondPosition by remember { mutableIntStateOf(initialBusNumber[1]) }
    var thirdPosition by remember { mutableIntStateOf(initialBusNumber[2]) }
    var fourthPosition by remember { mutableIntStateOf(initialBusNumber[3]) }
    // Prefix wheel, two digit wheels and suffix wheel.
    Row(
        Modifier.padding(horizontal = 0.dp, vertical = 2.dp).clipToBounds(),
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        // Prefix wheel; its selected item is the first part of the number string.
        ItemPicker(
            firstPosition,
            { index, item ->
                firstPosition = index
                // firstPosition already holds the new index here, so the list reports the updated
                // position. Example: item "K", digit wheels at 4 and 2, suffix item "B" gives
                // "K42B" with positions [index, 4, 2, suffix index].
                onBusNumberChange(
                    item + secondPosition + thirdPosition +
                        busNumberPickerPosition?.items?.getOrNull(fourthPosition).orEmpty(),
                    listOf(firstPosition, secondPosition, thirdPosition, fourthPosition)
                )
            },
            busNumberList,
            Modifier.padding(horizontal = 2.dp).width(64.dp),
            Color.Transparent,
            56.dp,
        )
        ItemPicker(
            secondPosition,
            { index, item ->
                secondPosition = index
                // Digit wheels list 0 to 9, so an index equals its digit and the positions are
                // concatenated directly as digits; a prefix or suffix index outside its list
                // contributes an empty string through getOrNull and orEmpty.
                onBusNumberChange(
                    busNumberList?.items?.getOrNull(firstPosition).orEmpty() + item + thirdPosition +
                        busNumberPickerPosition?.items?.getOrNull(fourthPosition).orEmpty(),
                    listOf(firstPosition, secondPosition, thirdPosition, fourthPosition)
                )
            },
            StableList((0..9).map { it.toString() }),
            Modifier.padding(horizontal = 2.dp).width(64.dp),
            Color.Transparent,
            56.dp,
        )
        ItemPicker(
            thirdPosition,
            { index, item ->
                thirdPosition = index
                onBusNumberChange(
                    busNumberList?.items?.getOrNull(firstPosition).orEmpty() + secondPosition + item +
                        busNumberPickerPosition?.items?.getOrNull(fourthPosition).orEmpty(),
                    listOf(firstPosition, secondPosition, thirdPosition, fourthPosition)
                )
            },
            StableList((0..9).map { it.toString() }),
            Modifier.padding(horizontal = 2.dp).width(64.dp),
            Color.Transparent,
            56.dp,
        )
        // Suffix wheel; its item closes the string and its index becomes the fourth reported
        // position.
        ItemPicker(
            fourthPosition,
            { index, item ->
                fourthPosition = index
                onBusNumberChange(
                    busNumberList?.items?.getOrNull(firstPosition).orEmpty() + secondPosition + thirdPosition + item,
                    listOf(firstPosition, secondPosition, thirdPosition, fourthPosition)
                )
            },
            busNumberPickerPosition,
            Modifier.padding(horizontal = 2.dp).width(64.dp),
            Color.Transparent,
            56.dp,
        )
    }
}

@Composable
fun BusListItem(
    busNumberItem: RouteSummary,
    onBusListItemClick: (RouteSummary, Int, Int) -> Unit
) {
    Card(
        Modifier.fillMaxWidth().padding(4.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column {
            // Shows only the RouteSummary's string form as the card text.
            Text(text = "${busNumberItem}")
        }

    }
}
