/*
 * Draws a one-time-code entry as a row of square boxes over a single BasicTextField that keeps no
 * text of its own. Each edit is reduced to at most length Latin digits and reported through
 * onChange, and the caller's new value is then what both the field and the boxes show. The box
 * after the last filled one gets a thicker primary border. The boxes are forced left to right, so
 * digit order matches what was typed in any layout direction.
 */
package ir.ralrovio.app.gazekala.ui.components.input

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.ui.components.AppNumerals
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppDimensions
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * One box per digit of a [length]-digit code, always laid out left to right, narrower where the
 * width given holds no [length] full-size boxes. Stateless: [value] is
 * what the boxes show. Typed Latin, Persian or Arabic digits reach [onChange] twice: as shown
 * (Persian digits when [isRtl]) and raw (Latin digits); [onComplete] gets the raw code once all
 * boxes are filled.
 */
@Composable
fun OtpInputField(
    value: String,
    length: Int,
    isRtl: Boolean = false,
    onChange: (display: String, raw: String) -> Unit,
    onComplete: (String) -> Unit = {},
    autoFocus: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // remember keeps one FocusRequester across recompositions. It is attached through the modifier
    // below, and it must be attached before requestFocus can work.
    val focusRequester = remember { FocusRequester() }
    // LaunchedEffect(Unit) runs once when the field enters composition, after the modifier is
    // attached. Later recompositions do not ask for focus again.
    if (autoFocus) LaunchedEffect(Unit) { focusRequester.requestFocus() }
    // Each edit goes through three steps. The input is converted to Latin digits, everything
    // outside 0 to 9 is dropped, and the result is cut to length; with length 4, "12a345" becomes
    // "1234". onComplete fires only when the new raw code is full and differs from the raw form of
    // the current value. For example, value "123" plus a typed 4 gives "1234" and fires once, but
    // an edit that yields the same full code again does not fire it.
    BasicTextField(
        value = value,
        onValueChange = { input ->
            val raw = AppNumerals.LATIN.convert(input).filter { it in '0'..'9' }.take(length)
            onChange(if (isRtl) AppNumerals.PERSIAN.convert(raw) else raw, raw)
            if (raw.length == length && raw != AppNumerals.LATIN.convert(value).filter { it in '0'..'9' }) onComplete(raw)
        },
        modifier = modifier.focusRequester(focusRequester),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        singleLine = true,
        decorationBox = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // The Row sits inside an Ltr layout direction, so box 0 is always the leftmost box
                // even when the screen is RTL. Boxes are spaced by sm.
                Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
                    // current marks the box at index value.length, which is the next empty one.
                    // With value "12" and length 4, box 2 is highlighted. Once value is full, no
                    // index matches, so no box is highlighted.
                    repeat(length) { index ->
                        val current = index == value.length
                        // weight(1f, fill = false) gives each box an equal share of the row, and
                        // widthIn caps that share at otpBoxSize. aspectRatio then sets the height
                        // to the width, so on a narrow screen the squares shrink together.
                        Box(
                            modifier = Modifier
                                .weight(1f, fill = false)
                                .widthIn(max = AppDimensions.otpBoxSize)
                                .aspectRatio(1f)
                                .border(
                                    width = if (current) 2.dp else 1.dp,
                                    color = if (current) MaterialTheme.colorScheme.primary
                                    else AppTheme.extendedColors.fieldBorder,
                                    shape = AppShapes.sm,
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Each box shows the character of value at its index, or nothing past
                            // the end. Because value is what the caller passes back, the boxes
                            // show Persian digits when the display form from onChange is used.
                            Text(
                                text = value.getOrNull(index)?.toString().orEmpty(),
                                style = MaterialTheme.typography.titleLarge,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
            }
        },
    )
}
