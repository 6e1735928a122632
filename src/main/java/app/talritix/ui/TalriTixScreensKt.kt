/*
 * Draws the card screen for each UI state. Loading shows a centred icon with a message, NFC-off
 * adds a button, and the transactions state shows a notice. Success shows a row of card details
 * above a lazy list of transaction rows. TalriTixContent is the entry point and dispatches on the
 * state, and the other composables are its building blocks. Amounts are held in cents and divided
 * by 100 for display, with any sign dropped.
 */
package app.talritix.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.talritix.model.TalriTixCardModel
import app.talritix.model.TalriTixTransaction
import app.format.formatDate
import app.graphics.JsValues
import app.resources.Res
import app.resources.balance_label
import app.resources.card_icon_description
import app.resources.card_number_label
import app.resources.date_label
import app.resources.loading_message
import app.resources.nfc_disabled_message
import app.resources.transactions_message
import app.resources.transactions_title
import app.resources.turn_on_nfc
import com.google.android.gms.internal.measurement.z1_2
import org.jetbrains.compose.resources.stringResource
import java.util.Locale
import kotlin.math.abs

@Composable
fun TalriTixCard(card: TalriTixCardModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        DetailRow(stringResource(Res.string.card_number_label), card.cardNumber)
        // The absolute value is used, so a balance of -1250 cents shows the same as 1250, passed
        // on as 12.5.
        val abs = abs(card.balance)
        DetailRow(stringResource(Res.string.balance_label), "\$" + z1_2.o(2, abs / 100.0f))
        DetailRow(stringResource(Res.string.date_label), formatDate(false, card.date))
    }
}

/**
 * Stacks an uppercased caption above its value, centred, with the caption in a muted colour and
 * the value in the stronger surface colour.
 */
@Composable
fun DetailRow(title: String, text: String) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Locale.ROOT keeps the uppercasing the same whatever the device locale, avoiding
        // locale-specific case rules such as the Turkish dotted i.
        Text(
            text = title.uppercase(Locale.ROOT),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall
        )
    }
}

@Composable
fun TalriTixContent(
    talriTixUiState: TalriTixUiState,
    onTurnOnNFC: () -> Unit,
    onTransactionClick: (TalriTixTransaction) -> Unit
) {
    // LoadingState and NfcOffState are matched by equality and the other two by type. Only the
    // success branch reads data from the state; the transactions branch ignores it.
    when (talriTixUiState) {
        LoadingState -> LoadingContent()
        NfcOffState -> NfcDisabledContent(onTurnOnNFC)
        is TransactionsState -> TransactionsContent()
        is TalriTixSuccessState -> TransactionItem(talriTixUiState.card, onTransactionClick)
    }
}

/**
 * Renders the whole success screen: the card summary on top, then the card's transactions in list
 * order.
 */
@Composable
fun TransactionItem(card: TalriTixCardModel, onTransactionClick: (TalriTixTransaction) -> Unit) {
    Column(verticalArrangement = Arrangement.Top) {
        TalriTixCard(card)
        LazyColumn(
            modifier = Modifier.padding(
                horizontal = 4.dp,
                vertical = 8.dp
            ),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // No key is given, so rows are keyed by position. Each row's click lambda captures its
            // own transaction, so the callback receives the tapped item.
            items(card.transactions) { transaction ->
                TransactionRow(transaction, onClick = { onTransactionClick(transaction) })
            }
        }
    }
}

/**
 * Uses the same icon-over-text layout as the NFC and transactions screens, but offers no action.
 */
@Composable
fun LoadingContent() {
    // The Box fills the screen and centres the Column, so the icon and text sit mid-screen
    // whatever their size.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = JsValues.icon(),
                contentDescription = stringResource(Res.string.card_icon_description),
                modifier = Modifier.size(96.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                text = stringResource(Res.string.loading_message),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}

@Composable
fun NfcDisabledContent(onTurnOnNFC: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = JsValues.icon(),
                contentDescription = stringResource(Res.string.card_icon_description),
                modifier = Modifier.size(96.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                text = stringResource(Res.string.nfc_disabled_message),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleSmall
            )
            // The button does nothing itself; turning NFC on is left to the callback supplied by
            // the caller.
            Button(onClick = onTurnOnNFC) {
                Text(stringResource(Res.string.turn_on_nfc))
            }
        }
    }
}

/**
 * Shows a fixed title and a centred message; no transaction data is passed in.
 */
@Composable
fun TransactionsContent() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = JsValues.icon(),
                contentDescription = stringResource(Res.string.card_icon_description),
                modifier = Modifier.size(96.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                text = stringResource(Res.string.transactions_title),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = stringResource(Res.string.transactions_message),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

// Formats an amount given in cents as dollars.
fun formatAmount(i: Int): String {
    // Zero is handled on its own and returns a fixed two-line string instead of going through the
    // shared formatting call.
    if (i == 0) {
        return "\$0.00\nTRF"
    }
    // Negative amounts lose their sign: -250 becomes 250, then 2.5 after the division, before
    // formatting.
    return "\$" + z1_2.o(2, abs(i) / 100.0f)
}
