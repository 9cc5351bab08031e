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

/** Purity from 80 % up is clean, from 50 % semi-clean, below that unclean. */
fun purityStatusOf(percent: Int): PurityStatus = when {
    percent >= CLEAN_FROM -> PurityStatus.CLEAN
    percent >= SEMI_CLEAN_FROM -> PurityStatus.SEMI_CLEAN
    else -> PurityStatus.UNCLEAN
}

private const val CLEAN_FROM = 80
private const val SEMI_CLEAN_FROM = 50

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
