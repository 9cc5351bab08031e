/*
 * Classifies each text the camera reads and routes it to the barcode callback, the wallet-code
 * callback or the invalid callback, and handles the camera permission in three states. The
 * permission state is held in composition. It starts from a plain check. A launched request then
 * refines it to DENIED or PERMANENTLY_DENIED, and a resume after the settings screen can lift it
 * to GRANTED. Only when that state is GRANTED does the screen compose the camera preview with its
 * frame and hint. Otherwise it shows the permission request, whose button either asks again or
 * opens the app's settings page. The back button is laid out last in both cases.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import stubs.camera.CameraPreview

/** What the scanner makes of a text that the camera has read. */
internal enum class ScannedCode { PRODUCT_BARCODE, WALLET_CODE, INVALID }

/** Product barcodes are GTINs: 8, 12, 13 or 14 digits. */
private val productBarcodePattern = Regex("\\d{8}|\\d{12,14}")

/** Wallet codes (the token of someone's wallet QR) are 8 to 128 letters, digits, '-' or '_'. */
private val walletCodePattern = Regex("[A-Za-z0-9_-]{8,128}")

/** A text of digits alone is a barcode or nothing; it is never taken for a wallet code. */
internal fun scannedCodeOf(text: String): ScannedCode = when {
    // Order matters: a 12-digit text matches here first and never reaches the wallet check.
    // Examples: "12345678" is a barcode, "ab12-cd34_x" (11 allowed characters, with letters) is a
    // wallet code, and "1234567890" (10 digits) is invalid.
    productBarcodePattern.matches(text) -> ScannedCode.PRODUCT_BARCODE
    // The non-digit guard catches digit-only texts of 9 to 11 or 15 to 128 characters, which fit
    // the wallet pattern but are not barcodes.
    walletCodePattern.matches(text) && text.any { !it.isDigit() } -> ScannedCode.WALLET_CODE
    else -> ScannedCode.INVALID
}

/**
 * The camera scanner. Each read text goes to [onProductBarcodeScanned] or [onQrScanned] by what it
 * is; anything else calls [onInvalidQr] and the camera keeps scanning. Without the camera
 * permission it asks for it, and once refused for good it points to the app's settings.
 */
@Composable
fun QrScannerScreen(
    onQrScanned: (String) -> Unit,
    onBack: () -> Unit,
    onInvalidQr: () -> Unit,
    modifier: Modifier = Modifier,
    onProductBarcodeScanned: (String) -> Unit,
    scanHintText: String,
) {
    // Used both for permission checks and for launching the settings intent, so it must be the
    // current composition's context.
    val context = LocalContext.current
    // The initial value can only be GRANTED or DENIED, because cameraPermissionOf cannot tell a
    // permanent refusal before a request has been made.
    var permission by remember { mutableStateOf(cameraPermissionOf(context)) }
    // Each request result overwrites the state. A refusal is only called permanent when no
    // Activity can be found or Android no longer offers a rationale.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val activity = context.findActivity()
        permission = when {
            granted -> PermissionState.GRANTED
            // Android stops asking (and stops showing the rationale) once the user has said no
            // for good; only the settings screen can grant it then.
            activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA) ->
                PermissionState.DENIED
            else -> PermissionState.PERMANENTLY_DENIED
        }
    }
    // Keyed on Unit, so the request fires once when the screen enters composition, not on every
    // recomposition. On a permanent refusal the system answers at once with false, which lands in
    // PERMANENTLY_DENIED.
    LaunchedEffect(Unit) {
        if (permission != PermissionState.GRANTED) launcher.launch(Manifest.permission.CAMERA)
    }
    // Back from the settings screen with the permission granted there.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // This only ever raises the state to GRANTED and never lowers it. A refusal stays as the
        // launcher last set it.
        if (cameraPermissionOf(context) == PermissionState.GRANTED) permission = PermissionState.GRANTED
    }

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The preview is not composed at all without the permission, so the camera is never opened
        // before it is granted.
        if (permission == PermissionState.GRANTED) {
            CameraPreview(
                onScanned = { scanned ->
                    val text = scanned.trim()
                    when (scannedCodeOf(text)) {
                        ScannedCode.PRODUCT_BARCODE -> onProductBarcodeScanned(text)
                        ScannedCode.WALLET_CODE -> onQrScanned(text)
                        ScannedCode.INVALID -> onInvalidQr()
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
            // A fixed 260dp frame centred by the parent Box's alignment; it sits over the preview.
            Box(
                Modifier
                    .size(260.dp)
                    .border(3.dp, Color.White, RoundedCornerShape(24.dp)),
            )
            Text(
                text = scanHintText,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 32.dp, vertical = 48.dp),
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
        } else {
            // The button's action follows the same permanently-denied flag as the message, so the
            // user is never offered a request that Android would refuse without asking.
            CameraPermissionRequest(
                permanentlyDenied = permission == PermissionState.PERMANENTLY_DENIED,
                onGrant = { launcher.launch(Manifest.permission.CAMERA) },
                onOpenSettings = {
                    context.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)),
                    )
                },
            )
        }
        // Placed after both branches so it draws on top of the preview or the request. The
        // status-bar padding keeps it below the system bar.
        IconButton(
            onClick = onBack,
            modifier = Modifier
                .align(Alignment.TopStart)
                .statusBarsPadding()
                .padding(8.dp),
        ) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
        }
    }
}

/**
 * Stateless: the caller supplies the permanently-denied flag and both actions, and the flag picks
 * the message, the button label and the button action together.
 */
@Composable
private fun CameraPermissionRequest(permanentlyDenied: Boolean, onGrant: () -> Unit, onOpenSettings: () -> Unit) {
    Column(
        modifier = Modifier.padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(Icons.Outlined.CameraAlt, null, Modifier.size(48.dp), tint = Color.White)
        Text(
            text = stringResource(R.string.permission_required_title),
            color = Color.White,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = stringResource(
                if (permanentlyDenied) R.string.permission_permanently_denied_message
                else R.string.permission_rationale_message,
            ),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        Button(onClick = if (permanentlyDenied) onOpenSettings else onGrant) {
            Text(
                stringResource(
                    if (permanentlyDenied) R.string.scanner_open_settings else R.string.grant_permission_button,
                ),
            )
        }
    }
}

/**
 * Reports only whether the permission is held right now; the permanent case comes solely from the
 * launcher's result.
 */
private fun cameraPermissionOf(context: Context): PermissionState =
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        PermissionState.GRANTED
    } else {
        PermissionState.DENIED
    }

/**
 * Walks the chain of ContextWrapper base contexts until it meets an Activity. It returns null for
 * a context that is neither; tailrec turns the walk into a loop.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
