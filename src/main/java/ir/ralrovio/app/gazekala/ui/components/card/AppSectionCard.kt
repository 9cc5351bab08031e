/*
 * Builds reusable Compose pieces for grouped content: a rounded full-width card, a 1dp divider and
 * a label/value row. AppSectionCard pads a column with contentPadding. It draws the private
 * SectionHeader only when a title is given, then runs the caller's content below it. AppHairline
 * and AppPriceRow do not depend on the card and can be placed inside its content lambda. Colors
 * come from MaterialTheme and AppTheme.extendedColors, and shapes and spacing come from AppShapes
 * and AppSpacing.
 */
package ir.ralrovio.app.gazekala.ui.components.card

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppElevation
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * A grouped, rounded section card with an optional icon + title header row and an
 * optional trailing header action. Visual-only — content is supplied by the caller.
 */
@Composable
fun AppSectionCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    icon: ImageVector? = null,
    headerAction: (@Composable RowScope.() -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(AppSpacing.md),
    content: @Composable ColumnScope.() -> Unit,
) {
    // animateContentSize lets the card grow or shrink smoothly when its content changes size,
    // instead of jumping.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(),
        shape = AppShapes.card,
        color = AppTheme.extendedColors.card,
        tonalElevation = AppElevation.level0,
    ) {
        // contentPadding wraps both the header and the content, so the header lines up with the
        // content's edges.
        Column(modifier = Modifier.padding(contentPadding)) {
            // With a null title, icon and headerAction are ignored entirely, even if they are
            // supplied.
            if (title != null) {
                SectionHeader(title = title, icon = icon, headerAction = headerAction)
                // An empty Spacer with top padding is AppSpacing.sm tall, so this gap between
                // header and content appears only when a header exists.
                Spacer(Modifier.padding(top = AppSpacing.sm))
            }
            content()
        }
    }
}

/**
 * Private helper that only AppSectionCard calls, and only with a non-null title.
 */
@Composable
private fun SectionHeader(
    title: String,
    icon: ImageVector?,
    headerAction: (@Composable RowScope.() -> Unit)?,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) {
            // The 18dp icon is centred in a 32dp tinted square, which leaves 7dp on each side.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(AppShapes.xs)
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.10f)),
                contentAlignment = Alignment.Center,
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it and read only the title.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
            // This gap is added only with an icon, so a header with no icon starts the title at
            // the row's edge.
            Spacer(Modifier.width(AppSpacing.sm))
        }
        // weight(1f) gives the title all the width that remains, which pushes headerAction to the
        // trailing end of the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall,
        )
        // The action runs in RowScope, so it can use Row modifiers such as weight or align.
        if (headerAction != null) headerAction()
    }
}

/** Full-width 1dp divider in the theme's hairline color. */
@Composable
fun AppHairline(modifier: Modifier = Modifier) {
    // fillMaxWidth is chained after the caller's modifier, so the divider stays full width
    // whatever modifier is passed.
    HorizontalDivider(
        modifier = modifier.fillMaxWidth(),
        thickness = 1.dp,
        color = AppTheme.extendedColors.hairline,
    )
}

/** A label/value row used inside section cards. */
@Composable
fun AppPriceRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    valueColor: Color = MaterialTheme.colorScheme.onSurface,
    emphasized: Boolean = false,
    highlighted: Boolean = true,
) {
    // Vertical padding is AppSpacing.xs when emphasized and a fixed 6dp otherwise. SpaceBetween
    // puts the label at the start and the value at the end.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = if (emphasized) AppSpacing.xs else 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = if (emphasized) MaterialTheme.colorScheme.onSurface
            else MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
            style = if (emphasized) MaterialTheme.typography.titleSmall
            else MaterialTheme.typography.bodyMedium,
        )
        // The highlighted flag is passed on as localizeDigits and is true by default.
        Text(
            text = value,
            color = valueColor,
            fontWeight = if (emphasized) FontWeight.ExtraBold else FontWeight.Medium,
            style = if (emphasized) MaterialTheme.typography.titleMedium
            else MaterialTheme.typography.bodyMedium,
            localizeDigits = highlighted,
        )
    }
}
