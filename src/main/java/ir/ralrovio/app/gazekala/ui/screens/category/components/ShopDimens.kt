/*
 * Holds the fixed spacing, size and corner-shape values for the shop category components in one
 * internal object, so each is defined once as a Dp or a RoundedCornerShape.
 */
package ir.ralrovio.app.gazekala.ui.screens.category.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

internal object ShopDimens {
    val screenPadding = 20.dp
    val sectionGap = 28.dp
    /**
     * Rounds only the two bottom corners by 34 dp; the top-start and top-end radii are zero.
     */
    val heroShape = RoundedCornerShape(0.dp, 0.dp, 34.dp, 34.dp)
    val bannerShape = RoundedCornerShape(26.dp)
    val tileShape = RoundedCornerShape(24.dp)
    val cardShape = RoundedCornerShape(24.dp)
    val cardImageShape = RoundedCornerShape(19.dp)
    val promoShape = RoundedCornerShape(26.dp)
    val middleBannerShape = RoundedCornerShape(22.dp)
    val heroButton = 44.dp
    val searchHeight = 52.dp
    val bannerHeight = 148.dp
    val bannerOverlap = 62.dp
    val heroBottomPadding = 84.dp
    val tileHeight = 124.dp
    val tileGap = 10.dp
    val productCardWidth = 160.dp
    val productImageHeight = 132.dp
    val addButton = 40.dp
    val freshCardWidth = 272.dp
}
