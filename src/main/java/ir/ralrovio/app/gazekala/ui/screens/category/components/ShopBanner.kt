package ir.ralrovio.app.gazekala.ui.screens.category.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

/** Label of the banner's retry button. */
internal val RetryButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.retry),
        fontWeight = FontWeight.Bold,
    )
}
