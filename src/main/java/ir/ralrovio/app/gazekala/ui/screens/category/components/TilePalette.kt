package ir.ralrovio.app.gazekala.ui.screens.category.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Colours for one tile: the background fill, the circle fill, and the ink.
 */
data class TilePalette(val background: Color, val circle: Color, val ink: Color)

/** The tile colours cycle green, gold, stone by list position; the circle is a light wash of the ink. */
@Composable
fun tilePalette(index: Int): TilePalette {
    val colors = AppTheme.extendedColors
    return when (index.mod(3)) {
        0 -> TilePalette(colors.shopTileGreen, colors.emerald.copy(alpha = CIRCLE_ALPHA), colors.emerald)
        1 -> TilePalette(colors.goldContainer, colors.goldDeep.copy(alpha = CIRCLE_ALPHA), colors.goldDeep)
        else -> TilePalette(colors.shopTileStone, colors.onMedal.copy(alpha = CIRCLE_ALPHA), colors.onMedal)
    }
}

private const val CIRCLE_ALPHA = 0.10f
