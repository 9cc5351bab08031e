/*
 * Keeps one RowScope content lambda as a single object field, so the same instance is reused. The
 * lambda draws a localized retry label in the theme's bodyMedium style.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

/** Stable slot/callback bodies for [HomeBannerSection]. */
internal object ComposableSingletonsHomeBannerSection {
    val retryLabel: @Composable RowScope.() -> Unit =
        @Composable {
            // The RowScope receiver lets this lambda fill any Row-scoped content slot.
            Text(
                stringResource(R.string.retry),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
}
