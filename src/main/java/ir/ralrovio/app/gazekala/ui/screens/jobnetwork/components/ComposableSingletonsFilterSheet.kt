/*
 * Keeps one shared composable body for a RowScope slot that shows the localized clear-filters
 * label; it captures nothing, so this single instance serves every composition.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

internal object `ComposableSingletons$FilterSheetKt` {
    // Content of the "clear filters" text button
    val `lambda$-1378362477`: @Composable (RowScope.() -> Unit) =
        composableLambdaInstance(-1378362477, false, @Composable fun RowScope.() {
            // Style and colour come from the enclosing MaterialTheme at composition, so the label
            // follows the caller's theme.
            Text(
                text = stringResource(id = R.string.jn_clear_filters),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }) as @Composable (RowScope.() -> Unit)
}
