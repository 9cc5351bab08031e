/*
 * Pairs a title resource and vector icon with a route string.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

import androidx.compose.ui.graphics.vector.ImageVector

data class ActivityShortcut(
    val id: String,
    val titleRes: Int,
    val icon: ImageVector,
    val route: String,
)
