/*
 * Shows a wallet PIN bottom sheet whose body is picked from the view model's mode. Each mode's
 * body is a private composable that keeps only its own typed digits and step, and passes finished
 * input back through view model method references. The sheet starts the model once, forwards every
 * verified token to the caller, and shows the model's error message under whichever body is
 * active. The setup and reset-code bodies run a small step machine: a PIN is typed and stored, the
 * same field is cleared for the confirmation, and a mismatch sends the user back to retype the new
 * PIN.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.pin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.components.input.OtpInputField

/**
 * Number of digits for a wallet PIN in the setup, verify and reset fields.
 */
private const val PIN_LENGTH = 4
/**
 * Length of the reset code field; once it is filled, the reset flow moves on to the new-PIN step.
 */
private const val RESET_CODE_LENGTH = 5

/**
 * Modal bottom sheet driven by [WalletPinViewModel.state]. Shows a spinner while checking, then,
 * depending on the mode, the set / confirm flow, the enter flow with a forgot link, the
 * reset-request flow (button sends the code), or the reset-code flow (code + new PIN + confirm).
 * [onVerified] receives each token emitted by [WalletPinViewModel.verifiedToken].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalletPinBottomSheet(
    onDismiss: () -> Unit,
    onVerified: (token: String) -> Unit,
    modifier: Modifier = Modifier,
    model: WalletPinViewModel = hiltViewModel(),
) {
    // Every new state from the view model recomposes the sheet, and a change of mode swaps the
    // body below.
    val state by model.state.collectAsState()
    // skipPartiallyExpanded opens the sheet at full height instead of stopping at a half-expanded
    // state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Keyed on Unit, so start runs once when the sheet enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { model.start() }
    // Also keyed on Unit: collection lasts as long as the sheet is composed, and the onVerified
    // lambda captured at that first composition is the one called for each token.
    LaunchedEffect(Unit) { model.verifiedToken.collect { onVerified(it) } }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface,
    ) {
        // imePadding on the body lifts the content above the keyboard.
        Column(
            Modifier
                .fillMaxWidth()
                .imePadding()
                .padding(horizontal = 24.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A change of mode removes the previous body from composition, so its remembered step
            // and digits are dropped; coming back to a mode starts that flow from its first step.
            when (state.mode) {
                WalletPinMode.CHECKING -> Box(Modifier.padding(vertical = 32.dp), Alignment.TopStart) {
                    CircularProgressIndicator(Modifier.size(28.dp), strokeWidth = 2.dp)
                }
                // setPin is reached only after the PIN has been typed twice with the same digits.
                WalletPinMode.SET -> PinSetupContent(state.isLoading, model::setPin)
                // verifyPin gets each completed entry; success comes back through verifiedToken,
                // not through this call.
                WalletPinMode.VERIFY -> PinVerifyContent(state.isLoading, model::verifyPin, model::goToForgotPin)
                WalletPinMode.RESET_REQUEST ->
                    PinResetRequestContent(state.isLoading, model::requestResetCode, model::cancelReset)
                // resetCode receives the reset code and the confirmed new PIN together in one
                // call.
                WalletPinMode.RESET_CODE ->
                    PinResetCodeContent(state.isLoading, model::resetPin, model::cancelReset)
            }

            // This error block is shared by every mode and appears under the active body, even
            // under the checking spinner.
            state.error?.let {
                Spacer(Modifier.height(12.dp))
                Icon(
                    Icons.Outlined.ErrorOutline, null,
                    Modifier.size(20.dp), MaterialTheme.colorScheme.error,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = it,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}

@Composable
private fun PinHeader(icon: ImageVector, title: String, subtitle: String) {
    Icon(
        imageVector = icon, contentDescription = null,
        modifier = Modifier.size(36.dp), tint = MaterialTheme.colorScheme.primary,
    )
    Spacer(Modifier.height(12.dp))
    Text(
        text = title,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleMedium,
    )
    Spacer(Modifier.height(4.dp))
    Text(
        text = subtitle,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(24.dp))
}

/**
 * Two-pass PIN entry through a single field: step 0 records the PIN, step 1 compares the
 * confirmation against it.
 */
@Composable
private fun PinSetupContent(loading: Boolean, onComplete: (pin: String) -> Unit) {
    var step by remember { mutableStateOf(0) } // 0 = enter, 1 = confirm
    var firstPin by remember { mutableStateOf("") }
    var pin by remember { mutableStateOf("") }
    var mismatch by remember { mutableStateOf(false) }

    PinHeader(
        Icons.Outlined.Lock,
        if (step == 0) "تنظیم رمز کیف پول" else "تکرار رمز کیف پول",
        if (step == 0) {
            "برای انجام عملیات مالی، یک رمز ۴ رقمی برای کیف پول خود تنظیم کنید"
        } else {
            "برای اطمینان، رمز را دوباره وارد کنید"
        },
    )

    OtpInputField(
        value = pin,
        onChange = { p, _ -> pin = p; mismatch = false },
        length = PIN_LENGTH,
        autoFocus = true,
        onComplete = { entered ->
            if (step == 0) {
                // Clearing pin empties the same field for the confirmation pass, while firstPin
                // keeps the first entry for comparison.
                firstPin = entered; pin = ""; step = 1
            } else if (entered == firstPin) {
                // Example: first pass 1234 and confirmation 1234 calls setPin with "1234"; a
                // confirmation of 1243 falls to the branch below.
                onComplete(entered)
            } else {
                // A mismatch restarts from the first pass with both entries discarded; the notice
                // stays until the next keystroke.
                mismatch = true; pin = ""; step = 0; firstPin = ""
            }
        },
    )

    if (mismatch) {
        Spacer(Modifier.height(8.dp))
        Text(
            "رمزها یکسان نبودند، دوباره تلاش کنید",
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    // Loading only adds a spinner; the input field stays on screen.
    if (loading) {
        Spacer(Modifier.height(20.dp)); CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
    }
}

/**
 * Single entry with no local check; this composable never resets pin itself, so typed digits
 * remain until the field reports a change.
 */
@Composable
private fun PinVerifyContent(loading: Boolean, onVerified: (pin: String) -> Unit, onForgot: () -> Unit) {
    var pin by remember { mutableStateOf("") }

    PinHeader(
        Icons.Outlined.Lock,
        "رمز کیف پول را وارد کنید",
        "برای تکمیل این عملیات مالی، رمز کیف پول خود را وارد کنید",
    )

    OtpInputField(
        value = pin,
        onChange = { p, _ -> pin = p },
        length = PIN_LENGTH,
        autoFocus = true,
        onComplete = { entered -> onVerified(entered) },
    )

    Spacer(Modifier.height(16.dp))

    if (loading) {
        CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp); Spacer(Modifier.height(8.dp))
    }

    // The forgot link only calls onForgot; any move to the reset flow comes from the model's
    // state, not from this body.
    Text(
        "رمز را فراموش کرده‌اید؟",
        modifier = Modifier.padding(top = 4.dp).clickable(onClick = onForgot),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
private fun PinResetRequestContent(
    loading: Boolean,
    onSend: () -> Unit,
    onCancel: () -> Unit,
) {
    PinHeader(
        Icons.Outlined.Lock,
        "بازنشانی رمز کیف پول",
        "کد تأیید به شماره موبایل ثبت‌شده شما پیامک می‌شود",
    )

    // The button shows the loading state itself, and sending the code happens entirely in onSend.
    AppButton(text = "ارسال کد تأیید", onClick = onSend, loading = loading)

    Spacer(Modifier.height(8.dp))

    Text(
        text = "انصراف",
        modifier = Modifier.padding(8.dp).clickable(onClick = onCancel),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Three steps: step 0 collects the reset code in its own field, then one shared PIN field handles
 * both the new PIN and its confirmation.
 */
@Composable
private fun PinResetCodeContent(
    loading: Boolean,
    onSubmit: (code: String, newPin: String) -> Unit,
    onCancel: () -> Unit,
) {
    var step by remember { mutableStateOf(0) } // 0 = code, 1 = new pin, 2 = confirm new pin
    var code by remember { mutableStateOf("") }
    var newPin by remember { mutableStateOf("") }
    var confirmPin by remember { mutableStateOf("") }
    var mismatch by remember { mutableStateOf(false) }

    PinHeader(
        Icons.Outlined.Lock,
        when (step) {
            0 -> "کد ارسال‌شده را وارد کنید"
            1 -> "رمز جدید را وارد کنید"
            else -> "تکرار رمز جدید"
        },
        when (step) {
            0 -> "کد تأیید پیامک‌شده را وارد کنید"
            1 -> "یک رمز ۴ رقمی جدید انتخاب کنید"
            else -> "برای اطمینان، رمز جدید را دوباره وارد کنید"
        },
    )

    // code keeps its value after step 0, so it is still available to send together with the
    // confirmed PIN.
    if (step == 0) {
        OtpInputField(
            value = code,
            onChange = { c, _ -> code = c },
            length = RESET_CODE_LENGTH,
            autoFocus = true,
            onComplete = { step = 1 },
        )
    } else {
        // The same field and the same confirmPin variable serve both step 1 and step 2; newPin
        // holds the first entry once step 1 completes.
        OtpInputField(
            value = confirmPin,
            onChange = { p, _ -> confirmPin = p; mismatch = false },
            length = PIN_LENGTH,
            autoFocus = true,
            onComplete = { entered ->
                if (step == 1) {
                    // Example: with code 12345 and new PIN 5678 stored here, the field clears;
                    // confirming with 5678 calls onSubmit("12345", "5678").
                    newPin = entered; confirmPin = ""; step = 2
                } else if (entered == newPin) {
                    onSubmit(code, entered)
                } else {
                    // A mismatch goes back only to the new-PIN step; the reset code is kept, so
                    // the user does not type it again.
                    mismatch = true; confirmPin = ""; step = 1; newPin = ""
                }
            },
        )
    }

    if (mismatch) {
        Spacer(Modifier.height(8.dp))
        Text(
            "رمزها یکسان نبودند، دوباره تلاش کنید",
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    // The spinner appears under whichever step is showing; the fields stay on screen while
    // loading.
    if (loading) {
        Spacer(Modifier.height(20.dp)); CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
    }

    Spacer(Modifier.height(12.dp))
    // Cancel stays available at every step and hands control back to the model through onCancel.
    Text(
        text = "انصراف",
        modifier = Modifier.padding(8.dp).clickable(onClick = onCancel),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}
