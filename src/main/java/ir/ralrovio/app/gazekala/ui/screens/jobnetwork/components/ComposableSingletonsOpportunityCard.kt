/*
 * Keeps one shared RowScope composable body showing the localized direct-contact label in semibold
 * medium type; since it captures no state, the same instance is handed to every card rather than
 * rebuilt on each recomposition.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

internal object `ComposableSingletons$OpportunityCardKt` {
    // Content of the "direct contact" outlined button
    val `lambda$299748105`: @Composable (RowScope.() -> Unit) =
        composableLambdaInstance(299748105, false, @Composable fun RowScope.() {
            // A maxLines of 1 limits the label to a single line inside the button row, whatever
            // the length of the translation.
            Text(
                text = stringResource(id = R.string.jn_direct_contact),
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
        }) as @Composable (RowScope.() -> Unit)
}
