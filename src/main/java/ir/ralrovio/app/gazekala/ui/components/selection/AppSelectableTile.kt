/*
 * Draws one option as a card-coloured surface whose selectable modifier turns the whole tile into
 * a single radio-role tap target that calls onClick. The caller owns the selection state; the tile
 * only reflects it through the border and the radio mark. The icon, meta and trailing slots are
 * drawn only when given, in a fixed start-to-end order inside a padded row.
 */
package ir.ralrovio.app.gazekala.ui.components.selection

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * One option of a single-choice list: a radio mark, an optional [icon], the [title] with an
 * optional [subtitle] and [meta] line under it, and an optional [trailing] slot. The whole tile is
 * the tap target; the selected tile gets a primary border.
 */
@Composable
fun AppSelectableTile(
    selected: Boolean,
    onClick: () -> Unit,
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    icon: (@Composable () -> Unit)? = null,
    meta: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
) {
    // The caller's modifier comes before fillMaxWidth and selectable, so any padding the caller
    // adds lies outside the tap area. The border's width and colour both follow selected: 2dp
    // primary when true, 1dp hairline when false.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .selectable(selected = selected, role = Role.RadioButton, onClick = onClick),
        shape = AppShapes.tile,
        color = AppTheme.extendedColors.card,
        border = BorderStroke(
            width = if (selected) 2.dp else 1.dp,
            color = if (selected) MaterialTheme.colorScheme.primary else AppTheme.extendedColors.hairline,
        ),
    ) {
        Row(
            modifier = Modifier.padding(AppSpacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tile handles the tap, so the radio mark only shows the state.
            RadioButton(selected = selected, onClick = null)
            // This gap always follows the radio mark, whether or not an icon is given.
            Spacer(Modifier.width(AppSpacing.sm))
            // The icon brings its own trailing gap, so a missing icon leaves a single gap rather
            // than two.
            if (icon != null) {
                icon()
                Spacer(Modifier.width(AppSpacing.sm))
            }
            // The weighted column is measured after the radio, icon and trailing slot, so a long
            // title wraps instead of pushing trailing off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                )
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Meta sits under the subtitle, or directly under the title when there is no
                // subtitle.
                meta?.invoke()
            }
            // Trailing is unweighted, so it keeps its natural width at the row's end.
            trailing?.invoke()
        }
    }
}
