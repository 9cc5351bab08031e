/*
 * Gives cards one shared look: a Surface in the theme's card colour and card shape, at elevation
 * level 0, with the caller's content stacked in a Column inside it.
 */
package ir.ralrovio.app.gazekala.ui.components.card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ir.ralrovio.app.gazekala.ui.designsystem.AppElevation
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/** A plain rounded card in the theme's card colour; the content brings its own padding. */
@Composable
fun AppCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = AppShapes.card,
        color = AppTheme.extendedColors.card,
        tonalElevation = AppElevation.level0,
    ) {
        // The content lambda runs inside a Column, which gives it ColumnScope, so children stack
        // vertically and can use Column modifiers such as weight.
        Column(content = content)
    }
}
