/*
 * Shows a full-screen scanner on a black background and hands the scanning itself to
 * QrScannerScreen. QR results go to onCodeScanned and product barcodes go to onBarcodeCodeScanned,
 * so the caller decides how each kind of code is handled. Codes that match neither kind are
 * reported as a warning through the app's snackbar controller.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.snackbar.LocalSnackbarController
import ir.ralrovio.app.gazekala.ui.components.snackbar.SnackbarType

@Composable
fun ScannerRoute(
    onCodeScanned: (String) -> Unit,
    onBarcodeCodeScanned: (productBarcode: String) -> Unit,
    onBackClick: () -> Unit
) {
    val snackbarHostState = LocalSnackbarController.current
    // stringResource is composable and cannot be called inside the onInvalidQr lambda. The text is
    // therefore resolved here during composition and captured by the lambda.
    val invalidCodeText = stringResource(R.string.scanner_invalid_code)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        QrScannerScreen(
            onQrScanned = onCodeScanned,
            onBack = onBackClick,
            onInvalidQr = { snackbarHostState.showMessage(invalidCodeText, SnackbarType.WARNING) },
            modifier = Modifier.navigationBarsPadding(),
            onProductBarcodeScanned = onBarcodeCodeScanned,
            scanHintText = stringResource(R.string.scanner_hint_any)
        )
    }
}
