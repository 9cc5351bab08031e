package ir.ralrovio.app.gazekala.ui.screens.category.components

import androidx.compose.ui.graphics.Color

/**
 * Colours for one tile: the background fill, the circle fill, and the ink.
 */
internal data class TilePalette(val background: Color, val circle: Color, val ink: Color)
