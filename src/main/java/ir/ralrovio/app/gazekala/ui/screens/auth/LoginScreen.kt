/*
 * Collects AuthViewModel's state and keeps the typed phone in saveable local state, which survives
 * rotation. A tap sends the phone to requestOtp. A LaunchedEffect keyed on the view model's state
 * then acts on the result: success navigates with the phone, and an error shows a snackbar. Both
 * outcomes call resetState so each result is acted on once. While a request is loading, the field
 * is disabled and the button shows progress.
 */
package ir.ralrovio.app.gazekala.ui.screens.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.components.snackbar.LocalSnackbarController
import ir.ralrovio.app.gazekala.ui.components.snackbar.SnackbarType
import ir.ralrovio.app.gazekala.ui.components.textfield.AppPhoneTextField

/**
 * Phone entry: the field keeps digits only (at most 11), the button asks the backend for a code
 * and, once it is sent, hands the number to onNavigateToVerify. A refusal shows the backend's
 * message and stays here.
 */
@Composable
fun LoginScreen(
    onNavigateToVerify: (phoneNumber: String) -> Unit
) {
    // hiltViewModel ties the view model to the nearest ViewModelStoreOwner, so its state outlives
    // recomposition and configuration changes.
    val viewModel: AuthViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectAsState()
    var phone by rememberSaveable { mutableStateOf("") }
    val snackbarController = LocalSnackbarController.current
    // This is resolved during composition because stringResource is composable and cannot be
    // called inside the effect's coroutine.
    val generalErrorMessage = stringResource(R.string.error_occurred)

    // Keyed on the whole state, the effect starts again for each new state value. Success and
    // error are checked separately, not as exclusive branches.
    LaunchedEffect(uiState) {
        if (uiState.isSuccess) {
            // Reset first, so coming back from Verify does not navigate again.
            viewModel.resetState()
            // The field is disabled while loading, so phone still holds the number that was sent.
            onNavigateToVerify(phone)
        }
        // An empty backend message falls back to the generic error_occurred text. A non-empty one
        // is shown as it is, as an ERROR snackbar.
        uiState.errorMessage?.let { errorMessage ->
            snackbarController.showMessage(errorMessage.ifEmpty { generalErrorMessage }, SnackbarType.ERROR)
            // Clearing the error means it is shown once, not again whenever this effect next
            // starts with the same state.
            viewModel.resetState()
        }
    }

    // System-bar and keyboard insets are applied before the scroll, so the scrollable area ends
    // above the keyboard and the button can be scrolled into view.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 70dp raised circle in the primary colour; its content is a fixed lambda that reads
        // none of this screen's state.
        Surface(
            modifier = Modifier.size(70.dp),
            shape = CircleShape,
            color = MaterialTheme.colorScheme.primary,
            shadowElevation = 5.dp,
            content = `ComposableSingletons$LoginScreenKt`.`lambda$2072322839`
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.login_or_register),
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.enter_phone_number),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The field is disabled during a request, so the number cannot change between sending it
        // and navigating. The button below is enabled for any non-empty phone.
        AppPhoneTextField(
            phone = phone,
            onPhoneChange = { phone = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = !uiState.isLoading
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The backend judges the number; the field already keeps it to at most 11 digits.
        AppButton(
            text = stringResource(R.string.send_verify_code),
            onClick = { viewModel.requestOtp(phone) },
            enabled = phone.isNotEmpty(),
            loading = uiState.isLoading
        )
    }
}
