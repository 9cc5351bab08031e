package ir.ralrovio.app.gazekala.ui.screens.product_detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Each purity level fixes its icon. A new level must supply one in its constructor.
 */
enum class PurityStatus(val glyphIcon: ImageVector) {
    CLEAN(Icons.Default.CheckCircle),
    SEMI_CLEAN(Icons.Default.Warning),
    UNCLEAN(Icons.Default.Error)
}

/**
 * The purity level of a percentage: CLEAN from 80 (the high-purity threshold the product filters
 * use), SEMI_CLEAN from 50, UNCLEAN below.
 */
fun purityStatusOf(percent: Int): PurityStatus = when {
    percent >= 80 -> PurityStatus.CLEAN
    percent >= 50 -> PurityStatus.SEMI_CLEAN
    else -> PurityStatus.UNCLEAN
}
