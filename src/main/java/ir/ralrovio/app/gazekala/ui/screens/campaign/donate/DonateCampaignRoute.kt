/*
 * Runs a donation form around DonateCampaignViewModel in a one-way loop: the route collects
 * UiState and sends every user action back as a DonateCampaignContract.Event. One-off effects
 * arrive on a separate flow and go to DonateCampaignEffectHandler, which is given a back callback
 * and a snackbar callback. The private screen holds no state of its own; it draws preset chips,
 * three fields, a pay button and a result dialog that exists only while the state carries a
 * payment result.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.donate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text

/**
 * Donation to a campaign. The view model is not a Hilt one: it is built with its own fake payment
 * repository.
 */
@Composable
fun DonateCampaignRoute(
    campaignId: String?,
    title: String,
    onBackClick: () -> Unit,
    viewModel: DonateCampaignViewModel = viewModel(),
) {
    // collectAsState recomposes the screen each time the view model publishes a new UiState.
    val state by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on campaignId and title, so Initialize is sent on first composition and sent again
    // whenever either value changes.
    LaunchedEffect(campaignId, title) {
        viewModel.onEvent(DonateCampaignContract.Event.Initialize(campaignId, title))
    }
    // Keyed on the view model, so effect collection starts once per instance and is cancelled when
    // the route leaves composition.
    LaunchedEffect(viewModel) {
        // showSnackbar suspends until the snackbar is gone, so each message is launched in its own
        // child coroutine; otherwise the next effect would wait behind it.
        val handler = DonateCampaignEffectHandler(onBack = onBackClick, onMessage = { launch { snackbarHostState.showSnackbar(it) } })
        viewModel.effect.collect { handler.handle(it) }
    }
    // viewModel::onEvent is the single path from the screen back to the view model.
    DonateCampaignScreen(state, snackbarHostState, viewModel::onEvent)
}

/**
 * Stateless rendering of the form. Each interaction becomes one Event, and nothing here changes
 * state directly.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DonateCampaignScreen(
    state: DonateCampaignContract.UiState,
    snackbarHostState: SnackbarHostState,
    onEvent: (DonateCampaignContract.Event) -> Unit,
) {
    Scaffold(
        topBar = { AppToolbar(title = state.campaignTitle, onBackClick = { onEvent(DonateCampaignContract.Event.OnBackClicked) }) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(stringResource(R.string.campaign_donate_title), style = MaterialTheme.typography.titleMedium)
            // FlowRow wraps the preset chips onto further lines when they do not fit the width.
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A chip shows as selected when parsedAmount equals its amount, so typing a preset
                // value by hand also highlights that chip.
                state.presetAmounts.forEach { amount ->
                    FilterChip(
                        selected = state.parsedAmount == amount,
                        onClick = { onEvent(DonateCampaignContract.Event.OnPresetAmountClicked(amount)) },
                        label = { Text(formatToman(amount)) },
                    )
                }
            }
            // The field shows error styling and text only while errorMessage is non-null;
            // otherwise the let yields null, so no supporting slot is drawn. The number keyboard
            // limits typical entry to digits.
            OutlinedTextField(
                value = state.amountInput,
                onValueChange = { onEvent(DonateCampaignContract.Event.OnAmountChanged(it)) },
                label = { Text(stringResource(R.string.campaign_donate_amount_label)) },
                isError = state.errorMessage != null,
                supportingText = state.errorMessage?.let { { Text(it) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = state.donorName,
                onValueChange = { onEvent(DonateCampaignContract.Event.OnDonorNameChanged(it)) },
                label = { Text(stringResource(R.string.campaign_donate_name_label)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = state.donorMobile,
                onValueChange = { onEvent(DonateCampaignContract.Event.OnDonorMobileChanged(it)) },
                label = { Text(stringResource(R.string.campaign_donate_mobile_label)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // Disabled while submitting so that a second pay event cannot be sent, and its label
            // is swapped for a 20dp spinner in the meantime.
            Button(
                onClick = { onEvent(DonateCampaignContract.Event.OnPayClicked) },
                enabled = !state.isSubmitting,
                modifier = Modifier.fillMaxWidth().height(52.dp),
            ) {
                if (state.isSubmitting) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                else Text(stringResource(R.string.campaign_donate_pay))
            }
        }
    }

    // The dialog lives as long as paymentResult is non-null. Both confirming and dismissing send
    // OnDismissResult, and a retry button is offered only when the payment failed.
    state.paymentResult?.let { result ->
        AlertDialog(
            onDismissRequest = { onEvent(DonateCampaignContract.Event.OnDismissResult) },
            title = { Text(stringResource(if (result.success) R.string.campaign_donate_success else R.string.campaign_donate_failed)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(result.message)
                    Text(formatToman(result.amount))
                    // The tracking line appears only when a code exists, and the code is filled
                    // into the resource's format argument.
                    result.trackingCode?.let { Text(stringResource(R.string.campaign_donate_tracking, it)) }
                }
            },
            confirmButton = {
                TextButton(onClick = { onEvent(DonateCampaignContract.Event.OnDismissResult) }) { Text(stringResource(R.string.confirm)) }
            },
            dismissButton = if (result.success) null else {
                { TextButton(onClick = { onEvent(DonateCampaignContract.Event.OnRetryPaymentClicked) }) { Text(stringResource(R.string.retry)) } }
            },
        )
    }
}

/**
 * Groups digits with the default locale's separator and appends the toman unit; for example, 50000
 * becomes "50,000" followed by the currency string. It is composable only because it reads a
 * string resource.
 */
@Composable
private fun formatToman(amount: Long): String = "${String.format("%,d", amount)} ${stringResource(R.string.currency_toman)}"
