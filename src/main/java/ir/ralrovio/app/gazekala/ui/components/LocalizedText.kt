/*
 * Wraps Material's Text so that digit localisation and text selection are switches on one call.
 * The locale comes from the current Configuration, so the text recomposes when the language
 * changes. The same drawing block is either shown as it is or placed inside a SelectionContainer.
 * LocalizedText is a narrower entry point: it forwards its arguments with localizeDigits forced
 * on, and leaves fontSize, alignment and the other options at Text's defaults.
 */
package ir.ralrovio.app.gazekala.ui.components

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnit.Companion.Unspecified
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * The app's text. With [localizeDigits] the digits are written in the numerals of the current
 * language (see [AppNumerals]); with [selectable] the user can select and copy the text.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = Unspecified,
    fontWeight: FontWeight? = null,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: TextStyle = LocalTextStyle.current,
    localizeDigits: Boolean = false,
    selectable: Boolean = false,
) {
    // The first entry is the user's top preferred locale. An empty list makes it null, and the
    // fallback to Locale.getDefault() then applies.
    val locales = ConfigurationCompat.getLocales(LocalConfiguration.current)
    // Conversion happens only when localizeDigits is true; otherwise the string is drawn exactly
    // as passed. AppNumerals.of picks the numeral set for the chosen locale, and convert rewrites
    // the digits in text.
    val shown = if (localizeDigits) AppNumerals.of(locales[0] ?: Locale.getDefault()).convert(text) else text
    // The call is held in a lambda so the same argument list can run either inside
    // SelectionContainer or bare, without being written out twice.
    val draw = @Composable {
        androidx.compose.material3.Text(
            text = shown,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight,
            overflow = overflow,
            softWrap = softWrap,
            maxLines = maxLines,
            minLines = minLines,
            style = style,
        )
    }
    // The selection container wraps only this one text, so a selection cannot extend into
    // neighbouring composables.
    if (selectable) SelectionContainer { draw() } else draw()
}

/** [Text] whose digits follow the current language's numerals. */
@Composable
fun LocalizedText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) = Text(
    text = text,
    modifier = modifier,
    color = color,
    fontWeight = fontWeight,
    overflow = overflow,
    maxLines = maxLines,
    style = style,
    localizeDigits = true,
)
