package ir.ralrovio.app.gazekala.ui.screens.home

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A service tile's icon: a Material vector or a drawable resource.
 */
sealed interface HomeServiceIcon {
    data class Vector(val imageVector: ImageVector) : HomeServiceIcon

    data class Res(@DrawableRes val resId: Int) : HomeServiceIcon
}
