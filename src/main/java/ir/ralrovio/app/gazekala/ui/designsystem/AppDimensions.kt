/*
 * Holds constant dp sizes for buttons, text fields and otp boxes.
 */
package ir.ralrovio.app.gazekala.ui.designsystem

import androidx.compose.ui.unit.dp

/** Named, reusable component heights. */
object AppDimensions {
    val buttonHeight = 50.dp
    val textFieldHeight = 56.dp
    val otpBoxSize = 48.dp
}
