package ir.ralrovio.app.gazekala.ui.designsystem

import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.ui.theme.AppTheme

// Shadow tint used for both ambient and spot color in light mode.
private val SurfaceShadowTint = Color(0xFF1B2A24)

/**
 * The depth language in one modifier: tinted shadow in light mode,
 * 1dp hairline border in dark mode. [isDark] defaults to [AppTheme.isDark],
 * so the caller must be inside AppTheme.
 */
@Composable
fun Modifier.appSurfaceDepth(
    shape: Shape = AppShapes.card,
    elevation: Dp = AppElevation.level1,
    isDark: Boolean = AppTheme.isDark(),
): Modifier = if (isDark) {
    // Dark mode ignores elevation, so the border is always 1dp whatever level is passed.
    border(1.dp, AppTheme.extendedColors.hairline, shape)
} else {
    // An elevation of 0.dp (level0) draws no shadow at all. The tint replaces the default black
    // for both shadow parts.
    shadow(
        elevation = elevation,
        shape = shape,
        ambientColor = SurfaceShadowTint,
        spotColor = SurfaceShadowTint,
    )
}
