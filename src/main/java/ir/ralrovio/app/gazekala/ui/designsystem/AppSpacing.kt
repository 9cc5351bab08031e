/*
 * Defines six spacing steps, each a multiple of 4dp, from 4dp to 48dp.
 */
package ir.ralrovio.app.gazekala.ui.designsystem

import androidx.compose.ui.unit.dp

/** 4dp-based spacing scale. */
object AppSpacing {
    val xs = 4.dp
    val sm = 8.dp
    val md = 16.dp
    val lg = 24.dp
    val xl = 32.dp
    val xxl = 48.dp
}
