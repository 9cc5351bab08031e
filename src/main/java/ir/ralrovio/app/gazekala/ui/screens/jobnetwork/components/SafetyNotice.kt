/*
 * Two small job-network composables that show fixed text from string resources. One is a
 * warning-colored banner with an icon beside the safety notice, and the other is a plain line of
 * disclaimer text. Neither holds state or takes callbacks, so callers pass only a modifier to
 * place them.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/** Warning banner with the safety notice text. */
@Composable
fun SafetyNotice(modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so its constraints act before the full width, clip
    // and background. Clipping before the background keeps the warning fill inside the
    // AppShapes.sm outline, and padding after it insets the content within the colored area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(AppShapes.sm)
            .background(AppTheme.extendedColors.warningContainer)
            .padding(AppSpacing.sm + 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // contentDescription is null, so screen readers skip the icon and read only the notice
        // text beside it. Alignment.Top keeps the 18dp icon level with the first line when the
        // text wraps.
        Icon(
            imageVector = Icons.Outlined.WarningAmber,
            contentDescription = null,
            tint = AppTheme.extendedColors.onWarningContainer,
            modifier = Modifier.size(18.dp),
        )
        // This fixed AppSpacing.sm gap separates the icon from the text.
        Spacer(Modifier.width(AppSpacing.sm))
        // The text and icon share onWarningContainer, so both contrast with the warningContainer
        // fill.
        Text(
            text = stringResource(R.string.jn_safety_notice),
            style = MaterialTheme.typography.bodySmall,
            color = AppTheme.extendedColors.onWarningContainer,
        )
    }
}

/** Trust/disclaimer microcopy. */
@Composable
fun TrustDisclaimer(modifier: Modifier = Modifier) {
    // Unlike SafetyNotice, the caller's modifier goes straight to the Text with no width,
    // background or padding, so the caller decides layout and spacing. labelSmall and textTertiary
    // keep it visually secondary.
    Text(
        text = stringResource(R.string.jn_trust_disclaimer),
        style = MaterialTheme.typography.labelSmall,
        color = AppTheme.extendedColors.textTertiary,
        modifier = modifier,
    )
}
