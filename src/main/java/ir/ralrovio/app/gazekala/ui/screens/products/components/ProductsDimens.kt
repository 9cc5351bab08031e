/*
 * Fixed dp sizes and rounded-corner shapes grouped for the products screen: screen padding and
 * gaps, control sizes, list and grid image sizes, and the cart bar.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object ProductsDimens {
    val screenPadding = 20.dp
    val itemGap = 12.dp
    val controlSize = 44.dp
    val controlHeight = 42.dp
    val controlShape = RoundedCornerShape(14.dp)
    val listCardShape = RoundedCornerShape(22.dp)
    val listImageShape = RoundedCornerShape(16.dp)
    val listImageSize = 104.dp
    val listCounterWidth = 124.dp
    val gridImageHeight = 164.dp
    val gridImageContentHeight = 118.dp
    val cartBarHeight = 64.dp
    val cartBarShape = RoundedCornerShape(22.dp)
}
