/*
 * Draws a small pill that tags a job-network role, taking the role's palette from colors() and its
 * localized name from label(). RoleDot paints a circle in the role's accent color. RoleBadge
 * places that dot and the label in a row over the role's container color, and hides the dot from
 * accessibility so only the text is announced. RoleBadgeGallery stacks one badge per role, and the
 * two previews render it under the light and dark theme.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.GazeKalaTheme

/**
 * Default diameter for RoleDot; callers can pass another size.
 */
private val DotSize = 6.dp

/** Small role-colored dot. */
@Composable
fun RoleDot(
    role: OpportunityRole,
    modifier: Modifier = Modifier,
    size: Dp = DotSize,
) {
    // The size is set before the background, so the circle exactly fills the box, which is 6 by 6
    // dp with the default size.
    Box(
        modifier = modifier
            .size(size)
            .background(color = role.colors().accent, shape = CircleShape),
    )
}

/**
 * Soft role-colored pill with a dot lead and a `label`-coloured label.
 */
@Composable
fun RoleBadge(role: OpportunityRole, modifier: Modifier = Modifier) {
    // The palette is read once, so the container and the label colors come from the same set.
    val c = role.colors()
    Row(
        modifier = modifier
            .background(color = c.container, shape = AppShapes.pill)
            .padding(horizontal = AppSpacing.sm, vertical = 3.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The dot is decorative; the label already names the role for screen readers.
        RoleDot(role = role, modifier = Modifier.clearAndSetSemantics {})
        // A fixed 5 dp gap, not an AppSpacing token.
        Spacer(Modifier.width(5.dp))
        Text(
            text = role.label(),
            color = c.label,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

// Previews for both the light and the dark palette.
@Preview(name = "light", showBackground = true)
@Composable
private fun RoleBadgesLightPreview() = GazeKalaTheme(darkTheme = false) { RoleBadgeGallery() }

/**
 * Same gallery as the light preview; only the darkTheme flag differs, so the two palettes can be
 * compared side by side.
 */
@Preview(name = "dark", showBackground = true)
@Composable
private fun RoleBadgesDarkPreview() = GazeKalaTheme(darkTheme = true) { RoleBadgeGallery() }

@Composable
internal fun RoleBadgeGallery() {
    Column(
        modifier = Modifier.padding(AppSpacing.md),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        // Iterates the enum entries in declaration order, so a new role shows up here once
        // colors() and labelRes handle it.
        OpportunityRole.entries.forEach { RoleBadge(role = it) }
    }
}
