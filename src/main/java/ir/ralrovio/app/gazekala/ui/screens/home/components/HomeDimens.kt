/*
 * Holds the fixed dp sizes and rounded-corner shapes the home screen components read, so a
 * spacing, radius or card size changed here reaches each component that refers to it.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Single source for the spacing/radius system. */
object HomeDimens {
    val screenPadding = 20.dp
    val sectionGap = 28.dp
    val blockGap = 16.dp
    val gridGap = 10.dp

    /**
     * Corner radii step down by size of element, from 24 dp on large cards to 14 dp on chips.
     */
    val heroShape = RoundedCornerShape(22.dp)
    val largeCardShape = RoundedCornerShape(24.dp)
    val tileShape = RoundedCornerShape(20.dp)
    val chipShape = RoundedCornerShape(14.dp)
    val buttonShape = RoundedCornerShape(16.dp)

    val avatar = 48.dp
    val headerButton = 46.dp
    val searchHeight = 54.dp
    val walletButton = 44.dp
    val iconChip = 40.dp

    /**
     * OngoingItemContent applies these two sizes as the fixed 236 × 118 dp card size.
     */
    val ongoingCardWidth = 236.dp
    val ongoingCardHeight = 118.dp
    val progressRing = 60.dp

    val productCardWidth = 156.dp
    val productCardHeight = 252.dp
    val productImageHeight = 136.dp
    val productImageShape = RoundedCornerShape(18.dp)

    val specialistCardWidth = 148.dp
    val jobAvatar = 46.dp

    val tabsHeight = 44.dp
}
