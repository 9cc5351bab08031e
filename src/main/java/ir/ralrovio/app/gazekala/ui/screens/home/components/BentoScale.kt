package ir.ralrovio.app.gazekala.ui.screens.home.components

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Scales design sizes of the Bento grid by a fixed [factor].
 */
internal class BentoScale(
    private val factor: Float,
    private val density: Density,
) {
    fun dp(value: Float): Dp = Dp(value * factor)

    /**
     * Going through dp divides out the font scale, so text renders at the scaled dp size.
     */
    fun sp(value: Float): TextUnit = with(density) { dp(value).toSp() }
}
