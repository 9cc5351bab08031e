// Stand-in for the scanner's camera, a device that is not rebuilt: the live preview and the
// barcode decoder behind it. The preview is a plain dark area; each text handed to
// CameraScanner.scan reaches the open scanner as a code the decoder has read. What the text is
// (a product barcode, a wallet code or neither) is the app's own logic, in QrScannerScreen.
package stubs.camera

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.MutableSharedFlow

object CameraScanner {
    internal val decoded = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /** Hands [text] to the scanner on screen, as the decoder would; with none open, nothing reads it. */
    fun scan(text: String) {
        decoded.tryEmit(text)
    }
}

/** The camera preview: calls [onScanned] with each text the decoder reads while it is shown. */
@Composable
fun CameraPreview(onScanned: (String) -> Unit, modifier: Modifier = Modifier) {
    val currentOnScanned by rememberUpdatedState(onScanned)
    LaunchedEffect(Unit) { CameraScanner.decoded.collect { currentOnScanned(it) } }
    Box(modifier.background(Color(0xFF1C1C1C)))
}
