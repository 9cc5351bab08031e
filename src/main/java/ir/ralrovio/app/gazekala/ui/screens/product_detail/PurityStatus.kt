package ir.ralrovio.app.gazekala.ui.screens.product_detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import ir.ralrovio.app.gazekala.R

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

/** The colour that marks a status: primary for clean, tertiary for semi-clean, error for unclean. */
@Composable
fun mainColor(status: PurityStatus): Color = when (status) {
    PurityStatus.CLEAN -> MaterialTheme.colorScheme.primary
    PurityStatus.SEMI_CLEAN -> MaterialTheme.colorScheme.tertiary
    PurityStatus.UNCLEAN -> MaterialTheme.colorScheme.error
}

@Composable
fun label(status: PurityStatus): String = stringResource(
    when (status) {
        PurityStatus.CLEAN -> R.string.purity_status_high
        PurityStatus.SEMI_CLEAN -> R.string.purity_status_medium
        PurityStatus.UNCLEAN -> R.string.purity_status_low
    },
)
