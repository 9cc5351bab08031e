/*
 * Runs a wallet top-up. The typed amount and the chosen gateway live only in this composable,
 * while the view model's state drives the payment URL, the status check, errors and the final
 * result. When state.paymentUrl becomes non-null, it opens in a custom tab and the view model is
 * told. Every ON_RESUME asks the view model to check a pending payment. Once chargeResult is set,
 * a result view replaces the form; its button dismisses the result and, on success only, also
 * calls onPaymentSuccess.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.util.ThousandsSeparatorTransformation
import ir.ralrovio.app.gazekala.ui.util.formatGroupedNumber
import ir.ralrovio.app.gazekala.ui.util.toEnglishDigits
import ir.ralrovio.app.gazekala.util.openUrlWithCustomTabs

/**
 * Charges the wallet through a payment gateway: an amount in rial and a gateway start the charge,
 * the gateway page opens in a custom tab, and each return to the app checks the payment once.
 */
@Composable
fun ChargeScreen(
    onBackClick: () -> Unit,
    onPaymentSuccess: () -> Unit,
    viewModel: ChargeViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Plain remember: the typed amount and the chosen gateway reset on a configuration change. The
    // amount holds digits only, with no separators.
    var amount by remember { mutableStateOf("") }
    // Defaults to the first declared gateway, so the order of the entries decides the
    // preselection.
    var gateway by remember { mutableStateOf(PaymentGateway.entries.first()) }

    // Keyed on paymentUrl, so the effect reruns only when the URL value changes. A null URL does
    // nothing.
    LaunchedEffect(state.paymentUrl) {
        state.paymentUrl?.let {
            openUrlWithCustomTabs(context, it)
            // Called after the tab is launched, so the view model learns the URL has been used.
            viewModel.onPaymentUrlOpened()
        }
    }
    // The gateway page sends the user back here; the payment is then checked.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.checkStatusIfPending() }

    Scaffold(
        topBar = { AppToolbar(title = stringResource(R.string.charge_wallet_title), onBackClick = onBackClick) },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Read once into a local so the null check below smart-casts it; a delegated property
            // cannot be smart-cast.
            val result = state.chargeResult
            if (result != null) {
                ChargeResultContent(result, state.chargedAmount) {
                    viewModel.dismissResult()
                    // dismissResult runs for every result. Only SUCCESS also calls
                    // onPaymentSuccess; PENDING and FAILED do not.
                    if (result == ChargeResult.SUCCESS) onPaymentSuccess()
                }
                // Returning from the Column lambda skips the form, so the result view fully
                // replaces it.
                return@Column
            }
            // Input is cut down to digits from what toEnglishDigits returns and capped at 12
            // characters. For example, "1,200a" becomes "1200". Twelve digits reach at most
            // 999,999,999,999, which fits in a Long, so toLongOrNull below never fails on length.
            // Every edit also clears the shown error.
            OutlinedTextField(
                value = amount,
                onValueChange = {
                    amount = it.toEnglishDigits().filter(Char::isDigit).take(12)
                    viewModel.clearError()
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.enter_amount)) },
                suffix = { Text(stringResource(R.string.currency_rial)) },
                visualTransformation = ThousandsSeparatorTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
            Text(
                text = stringResource(R.string.charge_gateway_title),
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
            )
            // The gateway choice stays local and reaches the view model only when the charge
            // button is pressed.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PaymentGateway.entries.forEach { option ->
                    FilterChip(
                        selected = gateway == option,
                        onClick = { gateway = option },
                        label = { Text(option.displayName) },
                    )
                }
            }
            // The error is shown until an edit to the amount clears it, or until the view model
            // replaces it.
            state.errorMessage?.let {
                Text(text = it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            }
            // Shown while the view model checks a payment, for example after a return from the
            // gateway.
            if (state.isCheckingStatus) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                    Text(stringResource(R.string.charge_checking), style = MaterialTheme.typography.bodySmall)
                }
            }
            // An empty field counts as 0, which the charge itself turns down with its message.
            AppButton(
                text = stringResource(R.string.proceed_to_payment),
                onClick = { viewModel.charge(amount.toLongOrNull() ?: 0, gateway) },
                modifier = Modifier.fillMaxWidth(),
                loading = state.isSubmitting,
            )
        }
    }
}

/**
 * Result view. A null amount is shown as 0 in the message.
 */
@Composable
private fun ChargeResultContent(result: ChargeResult, amount: Long?, onDone: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 48.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each result picks an icon, a wallet colour and a string resource. The string takes the
        // grouped amount and the currency name as its two format arguments.
        val (icon, color, message) = when (result) {
            ChargeResult.SUCCESS -> Triple(Icons.Outlined.CheckCircle, WalletColors.CreditColor, R.string.charge_result_success)
            ChargeResult.PENDING -> Triple(Icons.Outlined.Schedule, WalletColors.PendingColor, R.string.charge_result_pending)
            ChargeResult.FAILED -> Triple(Icons.Outlined.ErrorOutline, WalletColors.DebitColor, R.string.charge_result_failed)
        }
        Icon(icon, null, Modifier.size(64.dp), tint = color)
        Text(
            text = stringResource(message, formatGroupedNumber(amount ?: 0), stringResource(R.string.currency_rial)),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
        )
        // The only way out of this view. onDone decides whether to go back to the form or leave
        // the screen.
        AppButton(text = stringResource(R.string.wallet_done), onClick = onDone, modifier = Modifier.fillMaxWidth())
    }
}
