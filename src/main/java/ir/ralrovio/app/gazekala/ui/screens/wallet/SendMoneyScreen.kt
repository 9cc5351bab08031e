/*
 * Runs a money transfer as a four-step flow whose current step, inputs and results all live in
 * SendMoneyViewModel's uiState. The screen only renders the step and forwards events to the view
 * model. Search picks a receiver, amount collects currency, amount and message, confirm starts PIN
 * verification, and result shows the outcome. Back navigation is routed step by step through the
 * view model for the amount and confirm steps. The PIN sheet is drawn outside the step content
 * whenever the state asks for it, and the snackbar reports an amount rejected by the screen
 * itself.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import kotlinx.coroutines.launch

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.data.remote.dto.WalletReceiverResponse
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.screens.wallet.pin.WalletPinBottomSheet
import ir.ralrovio.app.gazekala.ui.util.ThousandsSeparatorTransformation
import ir.ralrovio.app.gazekala.ui.util.formatGroupedNumber
import ir.ralrovio.app.gazekala.ui.util.toEnglishDigits

/**
 * Sends money to another user in steps: find the receiver (or come with a scanned wallet code),
 * choose currency and amount, confirm with the wallet PIN, see the result.
 */
@Composable
fun SendMoneyScreen(
    onBackClick: () -> Unit,
    onSuccess: () -> Unit,
    viewModel: SendMoneyViewModel = hiltViewModel(),
) {
    // Every step reads from this one snapshot, so any view-model update recomposes the current
    // step.
    val state by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Resolved here during composition because stringResource cannot be called inside the
    // coroutine launched from the click.
    val invalidAmount = stringResource(R.string.error_invalid_amount)
    // Only the amount and confirm steps step back inside the flow. On search and result, system
    // back is not intercepted and the toolbar's back leaves through onBackClick.
    val stepBack = state.step == TransferStep.AMOUNT || state.step == TransferStep.CONFIRM
    // Disabled outside those two steps, so the system back then pops the screen as usual.
    BackHandler(enabled = stepBack) { viewModel.goToPreviousStep() }

    Scaffold(
        topBar = {
            AppToolbar(
                title = stringResource(R.string.transfer_to_others),
                onBackClick = { if (stepBack) viewModel.goToPreviousStep() else onBackClick() },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Exactly one step's content is shown; the view model alone changes state.step.
            when (state.step) {
                TransferStep.SEARCH -> SearchStep(state, viewModel::onSearchQueryChange, viewModel::onReceiverSelected)
                // The amount is checked here before confirm. Empty text parses as null and falls
                // back to 0, so "" is rejected, while "0005000" parses to 5000 and goes on. The
                // field keeps at most 12 digits, so toLongOrNull cannot overflow a Long.
                TransferStep.AMOUNT -> AmountStep(
                    state = state,
                    onCurrencyChange = viewModel::onCurrencyChange,
                    onAmountChange = viewModel::onAmountChange,
                    onMessageChange = viewModel::onMessageChange,
                    onContinue = {
                        if ((state.amount.toLongOrNull() ?: 0) <= 0) {
                            // showSnackbar suspends until the message is dismissed, so it runs in
                            // the screen's coroutine scope rather than in the click handler.
                            scope.launch { snackbarHostState.showSnackbar(invalidAmount) }
                        } else {
                            viewModel.goToConfirm()
                        }
                    },
                )
                // Confirm does not submit directly. It asks the view model for PIN verification,
                // which is expected to show the sheet below.
                TransferStep.CONFIRM -> ConfirmStep(state, viewModel::requestPinVerification)
                TransferStep.RESULT -> ResultStep(state, onSuccess)
            }
        }
    }

    // Drawn outside the Scaffold so it covers any step. Its visibility is owned by the view model,
    // and both dismissal and success are reported back there.
    if (state.isPinSheetVisible) {
        WalletPinBottomSheet(onDismiss = viewModel::dismissPinSheet, onVerified = viewModel::onPinVerified)
    }
}

/**
 * The loading indicator, the error and the single result are each shown on their own flag, so they
 * can appear together. Only a tap on the result card selects a receiver.
 */
@Composable
private fun SearchStep(
    state: SendMoneyUiState,
    onQueryChange: (String) -> Unit,
    onReceiverSelected: (WalletReceiverResponse) -> Unit,
) {
    OutlinedTextField(
        value = state.searchQuery,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(R.string.search_receiver)) },
        supportingText = { Text(stringResource(R.string.receiver_search_hint)) },
        singleLine = true,
    )
    if (state.isLoading) CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
    state.searchError?.let {
        Text(text = it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
    }
    state.searchResult?.let { receiver ->
        ReceiverCard(receiver, Modifier.clickable { onReceiverSelected(receiver) })
    }
}

/**
 * The caller's modifier makes the card clickable in search and leaves it inert in the amount and
 * confirm steps. A missing name falls back to a generic label, and the mobile line appears only
 * when present.
 */
@Composable
private fun ReceiverCard(receiver: WalletReceiverResponse, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Outlined.Person, null, tint = MaterialTheme.colorScheme.primary)
            Column(Modifier.padding(start = 12.dp)) {
                Text(
                    text = receiver.name ?: stringResource(R.string.receiver),
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Bold,
                )
                receiver.mobile?.let {
                    Text(
                        text = it,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                        localizeDigits = true,
                    )
                }
            }
        }
    }
}

/**
 * Every value shown comes from state. Each edit goes straight to the view model, and the continue
 * action is the screen's validation above.
 */
@Composable
private fun AmountStep(
    state: SendMoneyUiState,
    onCurrencyChange: (CurrencyType) -> Unit,
    onAmountChange: (String) -> Unit,
    onMessageChange: (String) -> Unit,
    onContinue: () -> Unit,
) {
    state.selectedReceiver?.let { ReceiverCard(it) }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // One chip per CurrencyType entry. Selection is state.currency, so exactly one chip is
        // selected when that matches an entry.
        CurrencyType.entries.forEach { currency ->
            FilterChip(
                selected = state.currency == currency,
                onClick = { onCurrencyChange(currency) },
                label = { Text(currencyName(currency)) },
            )
        }
    }
    // Any currency other than RIAL reads the salavat balance.
    val balance = if (state.currency == CurrencyType.RIAL) state.rialBalance else state.salavatBalance
    // A null balance hides the available-balance line rather than showing zero.
    balance?.let {
        Text(
            text = stringResource(R.string.wallet_available_balance, formatGroupedNumber(it), currencyName(state.currency)),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
            localizeDigits = true,
        )
    }
    OutlinedTextField(
        value = state.amount,
        onValueChange = { onAmountChange(it.toEnglishDigits().filter(Char::isDigit).take(12)) },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(R.string.transfer_amount)) },
        suffix = { Text(currencyName(state.currency)) },
        visualTransformation = ThousandsSeparatorTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
    )
    // Free text with no length limit or single-line rule, and the message is optional.
    OutlinedTextField(
        value = state.message,
        onValueChange = onMessageChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(R.string.transfer_message)) },
    )
    AppButton(text = stringResource(R.string.wallet_continue), onClick = onContinue, modifier = Modifier.fillMaxWidth())
}

/**
 * The amount is parsed again from the stored digits, with 0 when unparsable, and shown in the
 * chosen currency. A submit error from the view model appears above the button.
 */
@Composable
private fun ConfirmStep(state: SendMoneyUiState, onConfirm: () -> Unit) {
    state.selectedReceiver?.let { ReceiverCard(it) }
    Text(
        text = stringResource(
            R.string.transfer_confirm_amount,
            formatGroupedNumber(state.amount.toLongOrNull() ?: 0),
            currencyName(state.currency),
        ),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold,
        localizeDigits = true,
    )
    if (state.message.isNotBlank()) {
        Text(text = state.message, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
    state.errorMessage?.let {
        Text(text = it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
    }
    // The button shows its loading state while state.isSubmitting is true.
    AppButton(
        text = stringResource(R.string.transfer_confirm),
        onClick = onConfirm,
        modifier = Modifier.fillMaxWidth(),
        loading = state.isSubmitting,
    )
}

/**
 * The amount shown comes from the transfer result, not from the typed text, while the currency
 * label still comes from state. Done leaves through onSuccess.
 */
@Composable
private fun ResultStep(state: SendMoneyUiState, onDone: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 48.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(Icons.Outlined.CheckCircle, null, Modifier.size(64.dp), tint = WalletColors.CreditColor)
        Text(
            text = stringResource(R.string.transfer_success),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // Without a result only the success title and the button are shown.
        state.transferResult?.let {
            Text(
                text = stringResource(
                    R.string.transfer_confirm_amount,
                    formatGroupedNumber(it.amount),
                    currencyName(state.currency),
                ),
                localizeDigits = true,
            )
        }
        AppButton(text = stringResource(R.string.wallet_done), onClick = onDone, modifier = Modifier.fillMaxWidth())
    }
}

/** Rial amounts here are typed and sent in rial, as the transfer takes them. */
@Composable
private fun currencyName(currency: CurrencyType): String = stringResource(
    if (currency == CurrencyType.RIAL) R.string.currency_rial else R.string.currency_salavat,
)
