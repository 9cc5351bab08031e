/*
 * Holds a shared composable lambda for row content that shows the localized retry label text.
 */
package ir.ralrovio.app.gazekala.ui.screens.category.legacy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

internal val retryLabel: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.retry))
}
