/*
 * Defines five rising dp elevation steps from 0dp to 12dp; appSurfaceDepth defaults to level1.
 */
package ir.ralrovio.app.gazekala.ui.designsystem

import androidx.compose.ui.unit.dp

object AppElevation {
    val level0 = 0.dp
    val level1 = 1.dp
    val level2 = 3.dp
    val level3 = 6.dp
    val level4 = 12.dp
}
