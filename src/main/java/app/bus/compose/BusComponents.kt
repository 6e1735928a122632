/**
 * Компоненты UI для отображения информации об автобусах
 */
package app.bus.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.bus.model.RouteState
import app.bus.theme.DepartingNowColor
import app.bus.theme.HighlightColor
import app.ui.theme.isAppInDarkTheme
import app.generated.resources.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Ряд анимированных стрелочек
 *
 * @param direction направление стрелочек
 * @param color цвет, к которому переходит анимация
 * @param modifier модификатор ряда
 * @param count количество стрелочек
 */
@Composable
fun AnimatedChevrons(
    direction: ChevronDirection,
    color: Color,
    modifier: Modifier = Modifier,
    count: Int = 6
) {
    // Each chevron gets its own infinite transition and its own start delay. Because every icon
    // shares the same tween lengths, the staggered delays make the colour and size changes sweep
    // across the row as a wave.
    Row(modifier = modifier) {
        // The index runs from 0 to count - 1, so a count of zero or less draws an empty row.
        repeat(count) { index ->
            val transition = rememberInfiniteTransition(label = "infinite transition $index")
            // Задержка зависит от направления, чтобы волна шла в сторону стрелочек
            val delay = when (direction) {
                // With the default count of 6, index 0 waits 600 ms and index 5 waits 100 ms. The
                // rightmost chevron therefore starts first, and the wave travels leftward, the way
                // the arrows point.
                ChevronDirection.LEFT -> (count - index) * 100
                // For RIGHT, index 0 starts at once and index 5 starts after 500 ms, so the wave
                // moves rightward.
                ChevronDirection.RIGHT -> index * 100
            }
            // Reverse mode plays the 750 ms tween forward and then backward. The tint therefore
            // swings from onSurface to the given colour and back again, over and over.
            val animatedColor by transition.animateColor(
                initialValue = MaterialTheme.colorScheme.onSurface,
                targetValue = color,
                animationSpec = infiniteRepeatable(
                    animation = tween(750),
                    repeatMode = RepeatMode.Reverse,
                    initialStartOffset = StartOffset(delay)
                ),
                label = "chevron color $index"
            )
            // Only the height pulses, from 16 to 18 dp over 1000 ms, while the width stays at 16
            // dp. Because this period differs from the colour's 750 ms, colour and size drift out
            // of step after their shared start offset.
            val chevronSize by transition.animateValue(
                initialValue = 16.dp,
                targetValue = 18.dp,
                typeConverter = Dp.VectorConverter,
                animationSpec = infiniteRepeatable(
                    animation = tween(1000),
                    repeatMode = RepeatMode.Reverse,
                    initialStartOffset = StartOffset(delay)
                ),
                label = "chevron size $index"
            )
            // The when expression above has no else branch, so the enum has only LEFT and RIGHT,
            // and this else branch always means LEFT.
            val painter = if (direction == ChevronDirection.RIGHT) {
                painterResource(Res.drawable.chevron_right)
            } else {
                painterResource(Res.drawable.chevron_left)
            }
            // A null contentDescription marks the chevrons as decorative, so accessibility
            // services skip them.
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(width = 16.dp, height = chevronSize),
                tint = animatedColor
            )
        }
    }
}

/**
 * Диалог с пояснением к выделенному времени
 *
 * @param onDialogDismiss обработчик закрытия диалога
 */
@Composable
fun HighlightInfoDialog(onDialogDismiss: () -> Unit) {
    // A tap outside the dialog and the OK button both call the same onDialogDismiss. The caller
    // owns the visibility flag and must clear it there, or the dialog stays on screen.
    AlertDialog(
        onDismissRequest = onDialogDismiss,
        confirmButton = {
            TextButton(onClick = onDialogDismiss) {
                Text(text = stringResource(Res.string.ok))
            }
        },
        title = { Text(text = stringResource(Res.string.highlight_dialog_title)) },
        text = { Text(text = stringResource(Res.string.highlight_dialog_text)) },
        containerColor = MaterialTheme.colorScheme.background
    )
}

/**
 * Индикатор загрузки по центру экрана
 *
 * @param modifier модификатор контейнера
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // fillMaxSize is appended to the caller's modifier, so the spinner is centred in whatever
    // space the parent allows.
    Box(modifier = modifier.fillMaxSize()) {
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}

/**
 * Горизонтальный список номеров автобусов
 *
 * @param busInfo данные об автобусах
 * @param color цвет карточек
 * @param onBusClick обработчик нажатия на номер автобуса
 */
@Composable
fun BusList(
    busInfo: RouteState,
    color: Color = MaterialTheme.colorScheme.surface,
    onBusClick: (String) -> Unit
) {
    // The route numbers are Ints and are turned into strings here. onBusClick therefore receives
    // the displayed text, such as "42", not the Int itself.
    LazyRow(modifier = Modifier.padding(horizontal = 4.dp)) {
        items(busInfo.routes) { route ->
            BusNumberCard(busNumber = route.toString(), onBusClick = onBusClick, color = color)
        }
    }
}

/**
 * Карточка с номером автобуса
 *
 * @param busNumber номер автобуса
 * @param onBusClick обработчик нажатия
 * @param color цвет карточки
 */
@Composable
fun BusNumberCard(
    busNumber: String,
    onBusClick: (String) -> Unit,
    color: Color
) {
    // Padding comes before clip and clickable, so the 4 dp gap lies outside the tap area. Clip
    // comes before clickable, so the ripple follows the medium shape.
    Card(
        modifier = Modifier
            .padding(4.dp)
            .clip(MaterialTheme.shapes.medium)
            .clickable { onBusClick(busNumber) },
        colors = CardDefaults.cardColors(containerColor = color)
    ) {
        Text(
            text = busNumber,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
        )
    }
}

/**
 * Блок со временем прибытия
 *
 * @param title заголовок
 * @param minutes количество минут
 * @param drawableResId иконка
 * @param isHighlighted признак выделенного времени; по нажатию показывается пояснение
 */
@Composable
fun BusTiming(
    title: String,
    minutes: String,
    drawableResId: DrawableResource,
    isHighlighted: Boolean = false
) {
    // remember keeps this flag only while BusTiming stays in the composition, and it is reset if
    // the block leaves and comes back.
    var showDialog by remember { mutableStateOf(false) }
    // The colour follows a fixed priority: a minutes value of exactly "0" wins over highlighting,
    // and onSurface is the fallback. The match is an exact string compare, so "00" or " 0" counts
    // as a normal value. With "0" and isHighlighted true, the departing colour shows, but the
    // block can still open the dialog.
    val timeColor = if (minutes == "0") {
        // In the dark theme, plain Color.Green is used instead of DepartingNowColor.
        if (isAppInDarkTheme()) Color.Green else DepartingNowColor
    } else if (isHighlighted) {
        HighlightColor
    } else {
        MaterialTheme.colorScheme.onSurface
    }
    // The dialog is composed only while the flag is true. Dismissing it resets the flag, and the
    // next recomposition removes it.
    if (showDialog) {
        HighlightInfoDialog(onDialogDismiss = { showDialog = false })
    }
    // aspectRatio(2f) makes the height half of whatever width the parent gives the block.
    val baseModifier = Modifier
        .aspectRatio(2f)
        .clip(MaterialTheme.shapes.large)
    // Only highlighted blocks get clickable, so plain blocks show no ripple and cannot open the
    // dialog. Padding is added after clip and clickable, so the 2 dp vertical padding lies inside
    // the tap area.
    Column(
        modifier = (if (isHighlighted) baseModifier.then(Modifier.clickable { showDialog = true }) else baseModifier)
            .padding(vertical = 2.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
        // A new minutes string, for example "5" to "4", cross-fades the old text out and the new
        // text in. An unchanged string causes no transition.
        AnimatedContent(
            targetState = minutes,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "timing_change_animation"
        ) { targetMinutes ->
            Text(text = targetMinutes, color = timeColor)
        }
        // The icon is fixed at 42 by 8 dp whatever the drawable's own size. Its description comes
        // from a shared string resource.
        Image(
            painter = painterResource(drawableResId),
            contentDescription = stringResource(Res.string.timing_icon_description),
            modifier = Modifier.width(42.dp).height(8.dp)
        )
    }
}

/**
 * Компонент заголовка в верхнем регистре
 *
 * @param text текст заголовка
 * @param modifier модификатор
 */
@Composable
fun HeaderText(
    text: String,
    modifier: Modifier
) {
    // Kotlin's uppercase() does not depend on the device locale, so the header looks the same in
    // every language setting.
    Text(
        text = text.uppercase(),
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * Компонент текста преобразованный в верхний регистр
 *
 * @param text текст для отображения
 * @param modifier модификатор
 * @param color цвет текста
 */
@Composable
fun UppercaseText(
    text: String,
    modifier: Modifier,
    color: Color = MaterialTheme.colorScheme.onSurfaceVariant
) {
    // This matches HeaderText except that it has no centre alignment and takes a caller-chosen
    // colour, which defaults to onSurfaceVariant.
    Text(
        text = text.uppercase(),
        modifier = modifier,
        color = color,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * Карточка со списком автобусов
 *
 * @param busInfo данные об автобусах
 * @param onBusClick обработчик нажатия на номер автобуса
 */
@Composable
fun BusCard(
    busInfo: RouteState,
    onBusClick: (String) -> Unit
) {
    // Only the top corners are rounded; the bottom corners stay square. The 1 dp border uses
    // inverseOnSurface.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        shadowElevation = 16.dp,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.inverseOnSurface)
    ) {
        Column {
            Text(
                text = stringResource(Res.string.buses_title).uppercase(),
                modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // The cards are given surfaceVariant, so they stand apart from the Surface's default
            // container colour.
            BusList(busInfo, MaterialTheme.colorScheme.surfaceVariant, onBusClick)
        }
    }
}

/**
 * Фон заданной формы
 *
 * @param shape форма фона
 */
fun Modifier.themedBackground(shape: Shape): Modifier = composed {
    // composed is needed because MaterialTheme.colorScheme can be read only in a composable
    // context. A plain Modifier extension is not one, so the colour is resolved each time the
    // modifier is applied in composition.
    background(MaterialTheme.colorScheme.surfaceVariant, shape)
}

/**
 * Показывает снекбар в указанной корутине
 *
 * @param coroutineScope область корутин
 * @param snackbarHostState состояние снекбара
 * @param message сообщение
 * @param actionLabel текст действия
 * @param duration длительность показа
 * @param onAction обработчик нажатия на действие
 * @param onDismiss обработчик закрытия
 */
fun showSnackbarMessage(
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    message: String,
    actionLabel: String? = null,
    duration: SnackbarDuration = SnackbarDuration.Short,
    onAction: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // launch returns at once, and the callbacks run later inside the given scope. If that scope is
    // cancelled while showSnackbar is suspended, neither callback runs.
    coroutineScope.launch {
        // While another snackbar is showing, showSnackbar waits its turn before this message
        // appears.
        val result = snackbarHostState.showSnackbar(
            message = message,
            actionLabel = actionLabel,
            duration = duration
        )
        // Dismissed covers both a timeout and a swipe or other dismissal. A null callback is
        // simply skipped through the safe call.
        when (result) {
            SnackbarResult.ActionPerformed -> onAction?.invoke()
            SnackbarResult.Dismissed -> onDismiss?.invoke()
        }
    }
}
