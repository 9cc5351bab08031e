/*
 * Each function wraps one Text call so that screens get consistent styling from the current
 * MaterialTheme. Every role fixes a typography style and a color slot, and the titles, BodyBold
 * and Price also make the text bold. The Int overloads look up a string resource during
 * composition and pass no alignment, so their text always starts at the default edge.
 */
package ir.ralrovio.app.gazekala.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

/** Shared text hierarchy: screen title, section title, body, caption and price. */
object AppText {

    /**
     * TextAlign.Start follows layout direction, so by default the title sits on the right in
     * right-to-left locales.
     */
    @Composable
    fun ScreenTitle(text: String, modifier: Modifier = Modifier, textAlign: TextAlign = TextAlign.Start) =
        Text(
            text = text,
            modifier = modifier,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            textAlign = textAlign,
        )

    /**
     * Delegates to the String overload, so any change to title styling applies to both.
     */
    @Composable
    fun ScreenTitle(resId: Int, modifier: Modifier = Modifier) =
        ScreenTitle(stringResource(resId), modifier)

    @Composable
    fun SectionTitle(text: String, modifier: Modifier = Modifier) =
        Text(
            text = text,
            modifier = modifier,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )

    @Composable
    fun SectionTitle(resId: Int, modifier: Modifier = Modifier) =
        SectionTitle(stringResource(resId), modifier)

    @Composable
    fun Body(text: String, modifier: Modifier = Modifier, textAlign: TextAlign = TextAlign.Start) =
        Text(
            text = text,
            modifier = modifier,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = textAlign,
        )

    /**
     * Copies the String overload's styling instead of delegating to it, so a change to Body's look
     * must be made in both places.
     */
    @Composable
    fun Body(resId: Int, modifier: Modifier = Modifier) =
        Text(
            text = stringResource(resId),
            modifier = modifier,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )

    @Composable
    fun BodyBold(text: String, modifier: Modifier = Modifier) =
        Text(
            text = text,
            modifier = modifier,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
        )

    /**
     * Uses the outline color slot with labelSmall, unlike the body roles, which use
     * onSurfaceVariant.
     */
    @Composable
    fun Caption(text: String, modifier: Modifier = Modifier) =
        Text(
            text = text,
            modifier = modifier,
            color = MaterialTheme.colorScheme.outline,
            style = MaterialTheme.typography.labelSmall,
        )

    /**
     * Same style and weight as SectionTitle; only the primary color differs.
     */
    @Composable
    fun Price(text: String, modifier: Modifier = Modifier) =
        Text(
            text = text,
            modifier = modifier,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
}
