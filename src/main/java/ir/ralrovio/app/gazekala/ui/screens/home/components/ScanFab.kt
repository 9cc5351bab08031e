package ir.ralrovio.app.gazekala.ui.screens.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Scan floating action button.
 *
 * Visual spec:
 *  • **Size** 54.dp with a 20.dp corner radius; the QR glyph inside is 22.dp.
 *  • **Colour** emerald background with a bottom-bar coloured 4.dp border and the
 *    QR icon tinted gold.
 *  • **Shadow** a 10.dp emerald-tinted shadow.
 *
 * Accessibility bits:
 *  • **Role.Button** keeps screen readers from announcing it as a generic Box.
 *  • The content description comes from `R.string.scan_fab_description`.
 */
val ScanFabLift = 16.dp

@Composable
fun ScanFab(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val extendedColors = AppTheme.extendedColors
    // One shape feeds the shadow, clip and border, so all three follow the same 20.dp rounded
    // outline.
    val shape = RoundedCornerShape(20.dp)
    // Resolved here because the semantics block below is not composable and cannot call
    // stringResource.
    val description = stringResource(id = R.string.scan_fab_description)

    // Modifier order matters: shadow sits before clip so it is drawn outside the rounded edge, and
    // clickable follows clip so the ripple stays inside it.
    Box(
        modifier = modifier
            .size(54.dp)
            .shadow(
                elevation = 10.dp,
                shape = shape,
                ambientColor = extendedColors.emerald.copy(alpha = 0.35f),
                spotColor = extendedColors.emerald.copy(alpha = 0.45f),
            )
            .clip(shape)
            .background(extendedColors.emerald)
            .border(width = 4.dp, color = extendedColors.bottomBar, shape = shape)
            .clickable(
                role = Role.Button,
                onClick = onClick,
            )
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center,
    ) {
        // A null description leaves the Box's label as the only one, so screen readers announce
        // the button once.
        Icon(
            painter = painterResource(id = R.drawable.ic_qr),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = extendedColors.gold,
        )
    }
}
