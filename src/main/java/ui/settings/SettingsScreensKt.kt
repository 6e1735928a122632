/*
 * Builds a Compose settings screen that shows stored preferences as option dialogs, switches and
 * link rows, and sends each change back through callbacks. SettingsScreen collects the current
 * values from two view models as state, then hands plain values and method references to
 * SettingsContent, which lays out every section. The only local UI state is the dialog flags held
 * by DropdownPreference and AppearanceSection, plus the scroll state. Dropdowns work with integer
 * ids: each option map is keyed by an id, and a picked id is turned back into an enum entry by
 * matching its id field. A database update dialog appears over the content while a download runs
 * or after one fails.
 */
package ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import databaseupdater.UiState
import designsystem.ThemeColor
import locale.rememberLocaleController
import localization.displayNames
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import platforms.Platform
import platforms.currentPlatform
import proversion.ProVersionStatus
import resources.*
import userpreferences.City
import userpreferences.Language
import userpreferences.LiveAlertsDisplayMode
import userpreferences.SortFavoriteType
import userpreferences.ThemeMode
import app.home.AlertViewModel
import app.home.ReminderViewModel

/**
 * Makes the whole column one click target. Rows that pass an empty lambda, like the active or
 * unavailable pro rows, still react to taps but do nothing.
 */
@Composable
fun SettingsLinkItem(title: String, subTitle: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() }
    ) {
        Text(text = title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
        Text(text = subTitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * Shows nothing unless the state is Downloading or Failed, so the caller controls when the dialog
 * appears. While Downloading there is no button and dismiss requests are ignored, so the dialog
 * stays until the state changes. When Failed, both an outside tap and OK call
 * onDownloadFailedAcknowledged. The dialog closes only when the caller's state leaves these two
 * cases.
 */
@Composable
fun DatabaseUpdateStatusDialog(databaseUpdaterUiState: UiState, onDownloadFailedAcknowledged: () -> Unit) {
    if (databaseUpdaterUiState is UiState.Downloading || databaseUpdaterUiState is UiState.Failed) {
        val containerColor = MaterialTheme.colorScheme.background
        AlertDialog(
            onDismissRequest = {
                if (databaseUpdaterUiState is UiState.Failed) onDownloadFailedAcknowledged()
            },
            confirmButton = {
                if (databaseUpdaterUiState is UiState.Failed) {
                    TextButton(onClick = onDownloadFailedAcknowledged) { Text("OK") }
                }
            },
            title = {
                Text(if (databaseUpdaterUiState is UiState.Failed) "Download failed" else "Updating database")
            },
            text = {
                Text(
                    if (databaseUpdaterUiState is UiState.Failed) "The database could not be downloaded."
                    else "Please wait while the database is downloaded."
                )
            },
            containerColor = containerColor
        )
    }
}

/**
 * Buy and Cancel only call back. Closing the dialog is left to the caller's flag, as
 * AppearanceSection does.
 */
@Composable
fun ProVersionDialog(onBuyProVersion: () -> Unit, onDismissRequest: () -> Unit) {
    val containerColor = MaterialTheme.colorScheme.background
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { Button(onClick = onBuyProVersion) { Text("Buy") } },
        dismissButton = { TextButton(onClick = onDismissRequest) { Text("Cancel") } },
        title = { Text(stringResource(Res.string.pro_version)) },
        text = { Text(stringResource(Res.string.pro_version_available)) },
        containerColor = containerColor
    )
}

/**
 * OK and an outside tap both run onDismissRequest, the only way this dialog closes.
 */
@Composable
fun ConfirmationDialog(onDismissRequest: () -> Unit) {
    val containerColor = MaterialTheme.colorScheme.background
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { TextButton(onClick = onDismissRequest) { Text("OK") } },
        title = { Text(stringResource(Res.string.pro_version)) },
        text = { Text(stringResource(Res.string.pro_version_active)) },
        containerColor = containerColor
    )
}

/**
 * Rows follow the map's iteration order, which for mapOf is insertion order. The city map's keys
 * 1, 3, 2 therefore show in that order.
 */
@Composable
fun SelectionList(
    map: Map<Int, String>,
    selected: Int,
    disabledItems: List<Int>,
    onOptionSelected: (Int) -> Unit
) {
    Column {
        for ((key, value) in map) {
            // A disabled key turns off the row click. The radio button and the text colour apply
            // their own rules below.
            val enabled = !disabledItems.contains(key)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = enabled) { onOptionSelected(key) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The current selection keeps an enabled radio even when its key is disabled. With
                // selected 2 and disabledItems [2, 3], key 2 has an enabled radio and normal text
                // but no row click. Key 3 is fully disabled and dimmed. Tapping that enabled radio
                // calls onOptionSelected with the already-selected key.
                RadioButton(
                    selected = key == selected,
                    onClick = { onOptionSelected(key) },
                    enabled = key == selected || !disabledItems.contains(key)
                )
                // Dims text only for a disabled key that is not selected. This matches the radio's
                // enabled rule above.
                val color = if (key != selected && disabledItems.contains(key)) {
                    MaterialTheme.colorScheme.onSurfaceVariant
                } else {
                    MaterialTheme.colorScheme.onSurface
                }
                Text(text = value, color = color, style = MaterialTheme.typography.bodyLarge)
            }
        }
    }
}

@Composable
fun DropdownPreference(
    title: String,
    map: Map<Int, String>,
    selected: Int,
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    disabledItems: List<Int> = emptyList(),
) {
    // Held with remember, so an open dialog lives only as long as this composable stays in the
    // composition.
    var expanded by remember { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp),
        modifier = modifier.fillMaxWidth().clickable { expanded = true }.padding(8.dp)
    ) {
        // The dialog is declared inside the column, but AlertDialog draws in its own window, so it
        // does not affect the layout below.
        if (expanded) {
            val containerColor = MaterialTheme.colorScheme.background
            AlertDialog(
                onDismissRequest = { expanded = false },
                confirmButton = { TextButton(onClick = { expanded = false }) { Text("Cancel") } },
                title = { Text(text = title) },
                text = {
                    SelectionList(map, selected, disabledItems) {
                        // Reports the pick first and then closes the dialog. Any selection,
                        // including the current one, closes it.
                        onValueChange(it)
                        expanded = false
                    }
                },
                containerColor = containerColor
            )
        }
        Text(text = title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
        Text(
            text = map[selected] ?: "Unknown",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
fun AppearanceSection(
    proVersionStatus: ProVersionStatus,
    themeColor: ThemeColor,
    onChangeThemeColor: (ThemeColor) -> Unit,
    onBuyProVersion: () -> Unit
) {
    // The two flags chain dialogs: Buy closes the pro dialog and opens the confirmation dialog.
    var showConfirmationDialog by remember { mutableStateOf(false) }
    var showProDialog by remember { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier.padding(vertical = 8.dp)
    ) {
        if (showConfirmationDialog) {
            ConfirmationDialog { showConfirmationDialog = false }
        }
        if (showProDialog) {
            // After every Buy press the confirmation dialog opens. This callback returns no
            // purchase result to check.
            ProVersionDialog(
                onBuyProVersion = {
                    onBuyProVersion()
                    showProDialog = false
                    showConfirmationDialog = true
                },
                onDismissRequest = { showProDialog = false }
            )
        }
        val title = stringResource(Res.string.theme_color)
        // Ids 0 to 3 carry fixed English names and are not looked up as string resources. A
        // ThemeColor whose id is not in this map shows as "Unknown".
        val themeColorNames = mapOf(
            0 to "Yellow Orange",
            1 to "Cobalt Blue",
            2 to "Majestic Magenta",
            3 to "Neon Green"
        )
        DropdownPreference(
            title = title,
            map = themeColorNames,
            selected = themeColor.id,
            onValueChange = { onChangeThemeColor(ThemeColor.entries.first { color -> color.id == it }) }
        )
        // Branches on the enum's declaration position, so reordering ProVersionStatus entries
        // changes which row appears. Ordinals 1 and 2 show the active text, 3 shows unavailable.
        // Any other ordinal, including 0, shows available and is the only row that opens the
        // purchase dialog.
        when (proVersionStatus.ordinal) {
            1, 2 -> SettingsLinkItem(
                title = stringResource(Res.string.pro_version),
                subTitle = stringResource(Res.string.pro_version_active),
                onClick = {},
                modifier = Modifier.padding(horizontal = 8.dp)
            )
            3 -> SettingsLinkItem(
                title = stringResource(Res.string.pro_version),
                subTitle = stringResource(Res.string.pro_version_unavailable),
                onClick = {},
                modifier = Modifier.padding(horizontal = 8.dp)
            )
            else -> SettingsLinkItem(
                title = stringResource(Res.string.pro_version),
                subTitle = stringResource(Res.string.pro_version_available),
                onClick = { showProDialog = true },
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        }
    }
}

@Composable
fun SettingsSectionHeader(title: String) {
    // The text brush shades from the secondary colour at the left edge to primary by 30% of the
    // width, then stays primary.
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 12.dp),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodyMedium.copy(
            brush = Brush.horizontalGradient(
                0.0f to MaterialTheme.colorScheme.secondary,
                0.3f to MaterialTheme.colorScheme.primary,
                1.0f to MaterialTheme.colorScheme.primary
            )
        )
    )
}

/**
 * The view models default to Koin-provided instances. Each collectAsState keeps its value current
 * and recomposes the screen when it changes. Every city stays selectable here because
 * disabledCities is passed as an empty list.
 */
@Composable
fun SettingsScreen(
    viewModel: AlertViewModel = koinViewModel(),
    reminderViewModel: ReminderViewModel = koinViewModel(),
    openApplicationSettings: () -> Unit
) {
    val themeMode by viewModel.themeMode.collectAsState()
    val language by viewModel.language.collectAsState()
    val city by viewModel.city.collectAsState()
    val showDestinationName by viewModel.showDestinationName.collectAsState()
    val swipeGestureEnabled by viewModel.swipeGestureEnabled.collectAsState()
    val sortFavoritesType by viewModel.sortFavoritesType.collectAsState()
    val liveAlertsDisplayMode by viewModel.liveAlertsDisplayMode.collectAsState()
    val proVersionStatus by viewModel.proVersionStatus.collectAsState()
    val themeColor by reminderViewModel.themeColor.collectAsState()
    val databaseUpdaterState by reminderViewModel.databaseUpdaterState.collectAsState()
    val databaseVersion by viewModel.databaseVersion.collectAsState()
    // The remembered controller goes to onLanguageChange together with the chosen language.
    val localeController = rememberLocaleController()
    SettingsContent(
        currentThemeMode = themeMode,
        currentLanguage = language,
        city = city,
        showDestinationName = showDestinationName,
        swipeGestureEnabled = swipeGestureEnabled,
        sortFavoritesType = sortFavoritesType,
        liveAlertsDisplayMode = liveAlertsDisplayMode,
        proVersionStatus = proVersionStatus,
        themeColor = themeColor,
        databaseUpdaterState = databaseUpdaterState,
        databaseVersion = databaseVersion,
        disabledCities = emptyList(),
        openApplicationSettings = openApplicationSettings,
        onThemeModeChange = viewModel::onThemeModeChange,
        onLanguageChange = { selectedLanguage -> viewModel.onLanguageChange(selectedLanguage, localeController) },
        onCityChange = viewModel::onCityChange,
        onToggleSwipeGesture = viewModel::toggleSwipeGesture,
        onToggleDestinationName = viewModel::toggleDestinationName,
        onSortFavoriteTypeChange = viewModel::onSortFavoriteTypeChange,
        onLiveAlertsDisplayModeChange = viewModel::setLiveAlertsDisplayMode,
        onDownloadFailedAcknowledged = reminderViewModel::onDownloadFailedAcknowledged,
        onBuyProVersion = viewModel::buyProVersion,
        onChangeThemeColor = reminderViewModel::setThemeColor,
    )
}

@Composable
fun SettingsContent(
    currentThemeMode: ThemeMode,
    currentLanguage: Language,
    city: City,
    showDestinationName: Boolean,
    swipeGestureEnabled: Boolean,
    sortFavoritesType: SortFavoriteType,
    liveAlertsDisplayMode: LiveAlertsDisplayMode,
    proVersionStatus: ProVersionStatus,
    themeColor: ThemeColor,
    databaseUpdaterState: UiState,
    databaseVersion: Long,
    disabledCities: List<City>,
    openApplicationSettings: () -> Unit,
    onThemeModeChange: (ThemeMode) -> Unit,
    onLanguageChange: (Language) -> Unit,
    onCityChange: (City) -> Unit,
    onToggleSwipeGesture: () -> Unit,
    onToggleDestinationName: () -> Unit,
    onSortFavoriteTypeChange: (SortFavoriteType) -> Unit,
    onLiveAlertsDisplayModeChange: (LiveAlertsDisplayMode) -> Unit,
    onDownloadFailedAcknowledged: () -> Unit,
    onBuyProVersion: () -> Boolean,
    onChangeThemeColor: (ThemeColor) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Called before the column so the dialog is checked on every recomposition regardless of
    // scroll position. It draws above the content.
    DatabaseUpdateStatusDialog(databaseUpdaterState, onDownloadFailedAcknowledged)
    // Horizontal padding is applied before verticalScroll, so the padding stays fixed while the
    // content scrolls.
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp)
            .verticalScroll(rememberScrollState())
    ) {
        SettingsSectionHeader(stringResource(Res.string.settings_general))
        DropdownPreference(
            title = stringResource(Res.string.theme_mode),
            map = mapOf(
                0 to stringResource(Res.string.theme_mode_light),
                1 to stringResource(Res.string.theme_mode_dark),
                2 to stringResource(Res.string.theme_mode_system)
            ),
            selected = currentThemeMode.id,
            onValueChange = { onThemeModeChange(ThemeMode.entries.first { mode -> mode.id == it }) }
        )
        // Only Android offers an in-app language picker. Other platforms show the current language
        // and open the application settings instead. There, a language id missing from
        // displayNames shows the literal "ENGLISH".
        if (currentPlatform == Platform.Android) {
            DropdownPreference(
                title = stringResource(Res.string.language),
                map = Language.displayNames(),
                selected = currentLanguage.id,
                onValueChange = { onLanguageChange(Language.entries.first { language -> language.id == it }) }
            )
        } else {
            SettingsLinkItem(
                title = stringResource(Res.string.language),
                subTitle = Language.displayNames()[currentLanguage.id] ?: "ENGLISH",
                onClick = openApplicationSettings,
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        }
        // Keys are City ids listed in the order 1, 3, 2, which is the order shown. Disabled cities
        // are matched by id against these keys.
        DropdownPreference(
            title = stringResource(Res.string.city),
            map = mapOf(
                1 to stringResource(Res.string.city_1),
                3 to stringResource(Res.string.city_3),
                2 to stringResource(Res.string.city_2)
            ),
            selected = city.id,
            onValueChange = { onCityChange(City.entries.first { item -> item.id == it }) },
            disabledItems = disabledCities.map { it.id }
        )
        HorizontalDivider()
        SettingsSectionHeader(stringResource(Res.string.settings_display))
        // The switch's new value is ignored and a toggle is requested instead. The displayed state
        // changes only when showDestinationName comes back updated.
        SwitchPreference(
            title = stringResource(Res.string.show_destination_name),
            description = stringResource(Res.string.show_destination_name_description),
            checked = showDestinationName,
            onCheckedChange = { onToggleDestinationName() }
        )
        // Options map ids 0 to 3 to SortFavoriteType entries. A missing entry id makes first throw
        // when that option is picked.
        DropdownPreference(
            title = stringResource(Res.string.sort_favorites),
            map = mapOf(
                0 to stringResource(Res.string.sort_favorites_type_0),
                1 to stringResource(Res.string.sort_favorites_type_1),
                2 to stringResource(Res.string.sort_favorites_type_2),
                3 to stringResource(Res.string.sort_favorites_type_3)
            ),
            selected = sortFavoritesType.id,
            onValueChange = { onSortFavoriteTypeChange(SortFavoriteType.entries.first { type -> type.id == it }) }
        )
        // Only ids 0 and 1 exist as options. A stored mode with another id shows "Unknown" until
        // the user picks one.
        DropdownPreference(
            title = stringResource(Res.string.live_alerts_display_mode),
            map = mapOf(
                0 to stringResource(Res.string.live_alerts_display_mode_0),
                1 to stringResource(Res.string.live_alerts_display_mode_1)
            ),
            selected = liveAlertsDisplayMode.id,
            onValueChange = {
                onLiveAlertsDisplayModeChange(LiveAlertsDisplayMode.entries.first { mode -> mode.id == it })
            }
        )
        // Like the destination switch, this asks for a toggle rather than passing the checked
        // value.
        SwitchPreference(
            title = stringResource(Res.string.swipe_gesture),
            description = stringResource(Res.string.swipe_gesture_description),
            checked = swipeGestureEnabled,
            onCheckedChange = { onToggleSwipeGesture() }
        )
        HorizontalDivider()
        SettingsSectionHeader(stringResource(Res.string.settings_appearance))
        // The lambda drops the Boolean returned by onBuyProVersion, because AppearanceSection
        // expects a callback returning Unit.
        AppearanceSection(proVersionStatus, themeColor, onChangeThemeColor, { onBuyProVersion() })
        // Shows the raw databaseVersion number in small grey text at the end of the scrolled
        // content.
        Text(
            text = "IDB Version: $databaseVersion",
            modifier = Modifier.padding(9.dp),
            color = Color.Gray,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Only the Switch reacts to taps; the title and description column is not clickable. When checked,
 * the thumb shows a check icon sized to SwitchDefaults.IconSize. When unchecked, thumbContent is
 * null and the thumb is plain.
 */
@Composable
fun SwitchPreference(
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text column take all the width the switch leaves, pushing the switch
        // to the row's end.
        Column(modifier = Modifier.weight(1f).fillMaxWidth().padding(8.dp)) {
            Text(text = title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
            Text(
                text = description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            thumbContent = if (checked) {
                {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(SwitchDefaults.IconSize)
                    )
                }
            } else null,
            colors = SwitchDefaults.colors(checkedThumbColor = MaterialTheme.colorScheme.inverseOnSurface)
        )
    }
}
