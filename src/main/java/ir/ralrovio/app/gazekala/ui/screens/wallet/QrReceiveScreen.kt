/*
 * Shows the current user's name and mobile above a QR bitmap taken from the view model's state,
 * with a button that hands off to the scanner. The screen keeps no state of its own and only reads
 * the collected state. The QR box checks three cases in order: loading comes first even if a
 * bitmap is already present, then the bitmap, then an error text when neither applies.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton

/** The user's own wallet QR code, for others to scan and send money to. */
@Composable
fun QrReceiveScreen(
    onBackClick: () -> Unit,
    onOpenScanner: () -> Unit,
    viewModel: QrReceiveViewModel = hiltViewModel(),
) {
    // Collected as Compose state, so every emission redraws the name, mobile and QR box together.
    val state by viewModel.state.collectAsState()
    Scaffold(
        topBar = { AppToolbar(title = stringResource(R.string.your_qr_code), onBackClick = onBackClick) },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = state.fullName,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = state.mobile,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                localizeDigits = true,
            )
            // The background is fixed white rather than themed, so the code keeps a light border
            // with 16 dp of padding in dark theme too. The 280 dp box minus padding leaves 248 dp
            // for the image.
            Box(
                modifier = Modifier
                    .size(280.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(Color.White)
                    .padding(16.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Copied to a local so the null check below smart-casts it.
                val bitmap = state.qrBitmap
                when {
                    // Loading is checked before the bitmap, so a reload hides an existing code
                    // behind the spinner.
                    state.isLoading -> CircularProgressIndicator()
                    // The Android bitmap is wrapped as an ImageBitmap and fills the padded box.
                    bitmap != null -> Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = stringResource(R.string.your_qr_code),
                        modifier = Modifier.fillMaxSize(),
                    )
                    else -> Text(
                        text = stringResource(R.string.wallet_qr_unavailable),
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // The hint is always shown, whatever state the QR box is in.
            Text(
                text = stringResource(R.string.wallet_qr_hint),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Center,
            )
            // The scan button does not depend on the QR state, so it works even while loading or
            // when the code is unavailable.
            AppButton(text = stringResource(R.string.scan_qr), onClick = onOpenScanner, modifier = Modifier.fillMaxWidth())
        }
    }
}
