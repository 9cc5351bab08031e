/*
 * Provides two fixed shimmer palettes, light and dark, which share timing, band width and corner
 * radius and differ only in colors. defaultConfig picks one from the system dark-theme setting.
 */
package ir.ralrovio.app.gazekala.ui.components.loading

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object AppShimmerDefaults {
    val Light = ShimmerConfig(
        baseColor = Color(0xFFE7EAF0),
        highlightColor = Color(0xFFF6F8FB),
        durationMillis = 1200,
        shimmerWidth = 360f,
        cornerRadius = 12.dp
    )

    val Dark = ShimmerConfig(
        baseColor = Color(0xFF20242C),
        highlightColor = Color(0xFF2E3440),
        durationMillis = 1200,
        shimmerWidth = 360f,
        cornerRadius = 12.dp
    )

    @Composable
    fun defaultConfig(): ShimmerConfig {
        // This follows the device setting, so the palette switches when the system theme changes
        // and recomposition runs.
        return if (isSystemInDarkTheme()) Dark else Light
    }
}
