/*
 * Shows the one-time-code entry screen for a phone number and drives verification through
 * AuthViewModel, with LanguageViewModel supplying only the text direction for the code field. The
 * view model's state flows are collected as Compose state, and every redraw reads them: the code
 * text, the resend countdown, whether resending is allowed and the verify result. User input goes
 * back to the view model through updateOtp, verifyOtp and resendOtp. One effect starts the
 * countdown once, and another reacts to each new verify result by navigating or showing an error,
 * then clears that result.
 */
package ir.ralrovio.app.gazekala.ui.screens.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.components.input.OtpInputField
import ir.ralrovio.app.gazekala.ui.components.snackbar.LocalSnackbarController
import ir.ralrovio.app.gazekala.ui.components.snackbar.SnackbarType
import ir.ralrovio.app.gazekala.ui.screens.language.LanguageViewModel
import ir.ralrovio.app.gazekala.ui.theme.GazeKalaTheme
import ir.ralrovio.app.gazekala.util.formatAsTime

/**
 * onVerificationSuccess receives whether the verified user has any mokebes, so the caller can
 * choose where to go next. onNavigateBack is accepted but never called in this body.
 */
@Composable
fun VerifyScreen(
    phoneNumber: String,
    onVerificationSuccess: (hasMokebs: Boolean) -> Unit,
    onNavigateBack: () -> Unit
) {
    val otp = remember { mutableStateOf("") }
    val viewModel: AuthViewModel = hiltViewModel()
    val languageViewModel: LanguageViewModel = hiltViewModel()

    // The display value fills the code field and also sets whether the confirm button is enabled.
    val otpDisplay by viewModel.otpDisplay.collectAsState()
    val isRtl by languageViewModel.isRtl.collectAsState()

    val remainingTime by viewModel.remainingTime.collectAsState()
    val canResend by viewModel.canResend.collectAsState()
    val verifyState by viewModel.uiVerifyState.collectAsState()
    val snackbarController = LocalSnackbarController.current

    // Resolved here because stringResource is composable and cannot be called inside the
    // LaunchedEffect body below.
    val generalErrorMessage = stringResource(R.string.error_occurred)

    val iconSize = 70.dp
    // Half the icon size, 35.dp, pushes the card down so the icon straddles its top edge. The
    // column inside adds 24.dp more, so its content starts 59.dp into the card.
    val topOffset = (iconSize / 2)

    // شروع تایمر موقع نمایش صفحه
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the screen enters composition and is not repeated on
        // recomposition.
        viewModel.startOtpTimer()
    }
    // مدیریت رخدادهای تأیید کد
    LaunchedEffect(verifyState) {
        // مدیریت موفقیت
        if (verifyState.isSuccess) {
            // This is true only when user, mokebes and the list are all present and the list is
            // non-empty. A null user or a null list gives null == true, which is false.
            val hasMokebs = verifyState.user?.mokebes?.isNotEmpty() == true
            viewModel.resetVerifyState() // Reset state before navigation
            onVerificationSuccess(hasMokebs)
        }

        verifyState.errorMessage?.let { errorMessage ->
            // استفاده از پیام دریافتی از ViewModel یا پیام پیش‌فرض
            val displayMessage = errorMessage.ifEmpty { generalErrorMessage }
            snackbarController.showMessage(displayMessage, SnackbarType.ERROR)
            viewModel.resetVerifyState()
        }
    }
    // verticalScroll together with imePadding lets the card scroll when the keyboard shrinks the
    // available height.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 32.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // Card
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = topOffset),
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = topOffset + 24.dp, end = 24.dp, bottom = 32.dp), // فاصله بالا مهم
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "کد تایید",
                        style = MaterialTheme.typography.titleLarge,

                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "کد ارسال شده به $phoneNumber را وارد کنید",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(48.dp))

                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The field is fixed at 5 digits. onChange passes both the displayed and
                        // the raw value to the view model, and filling every digit calls verifyOtp
                        // without a button press. isRtl is passed by position as the third
                        // argument.
                        OtpInputField(
                            value = otpDisplay,
                            length = 5,
                            isRtl,
                            onChange = { displayVal, rowVal -> viewModel.updateOtp(displayVal, rowVal) },
                            onComplete = { viewModel.verifyOtp(phoneNumber) },
                        )
                    }

                    Spacer(modifier = Modifier.height(24.dp))
                    // canResend switches between a tappable resend link and a countdown. Both come
                    // from the view model, so the countdown has to flip canResend for the link to
                    // appear.
                    if (canResend) {
                        Text(
                            text = "ارسال دوباره کد",
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.titleMedium,
                            modifier = Modifier.clickable {
                                // The phone number is passed again because the screen keeps no
                                // session of its own.
                                viewModel.resendOtp(phoneNumber)
                            }
                        )
                    }
                    else {
                        Text(
                            text = "ارسال مجدد تا ${remainingTime.formatAsTime()}",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }

                    Spacer(modifier = Modifier.height(48.dp))

                    // The button is the second way to call verifyOtp, next to onComplete. It is
                    // enabled only when the display length equals 5, so that check must change
                    // together with the field's length. verifyState.isLoading shows the loading
                    // state while a request runs.
                    AppButton(
                        text = "تایید و ورود",
                        onClick = { viewModel.verifyOtp(phoneNumber) },
                        enabled = otpDisplay.length == 5,
                        loading = verifyState.isLoading
                    )
                }
            }

            // The overlay sits at the top of the outer box. Its 86.dp background circle centres
            // the 70.dp icon at 43.dp, so the icon spans 8 to 78.dp and crosses the card's top at
            // 35.dp. The card's content starts at 94.dp, below the circle.
            Box(
                modifier = Modifier.align(Alignment.TopCenter),
                contentAlignment = Alignment.TopStart
            ) {
                // Background circle behind the icon (uses the theme background color)
                Box(
                    modifier = Modifier
                        .size(iconSize + 16.dp) // Background slightly larger
                        .align(Alignment.Center) // Center the background
                        .background(
                            color = MaterialTheme.colorScheme.background,
                            shape = CircleShape
                        )
                )

                // The verified icon on a primary circle
                Surface(
                    modifier = Modifier
                        .size(iconSize)
                        .align(Alignment.Center),
                    // Center the icon
                    shape = CircleShape, // Custom Mask
                    color = MaterialTheme.colorScheme.primary,
                    shadowElevation = 5.dp,
                    content = `ComposableSingletons$VerifyScreenKt`.`lambda$_1428288314`
                )
            }
        }
    }
}

@Preview(showSystemUi = true, locale = "ar")
@Composable
fun VerifyScreenPreview() {
    // Preview forces the light theme and uses the locale set in the annotation above.
    GazeKalaTheme(darkTheme = false, content = `ComposableSingletons$VerifyScreenKt`.`lambda$_266663444`)
}
