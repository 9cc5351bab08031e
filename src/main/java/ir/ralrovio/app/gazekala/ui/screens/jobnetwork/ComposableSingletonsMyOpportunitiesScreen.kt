/*
 * Holds fixed composable lambdas for the my-opportunities screen: button labels and a progress
 * footer for a lazy list. Each one is an object-level val, so every use shares a single instance.
 * createListingLabel and retryLabel use the same string resources as the job network screen, but
 * this retryLabel passes no labelLarge style.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing

// Static composable lambdas shared by the "my opportunities" screen.
object ComposableSingletonsMyOpportunitiesScreen {

    internal val createListingLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.jn_create_listing))
    }

    /**
     * The LazyItemScope receiver lets this be passed as lazy list item content. fillMaxWidth with
     * Alignment.Center centres the 26dp spinner across the list width, and the md vertical padding
     * spaces it from neighbouring items.
     */
    internal val loadingMoreIndicator: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppSpacing.md),
            contentAlignment = Alignment.Center,
        ) {
            // No progress value is passed, so the indicator is indeterminate and keeps spinning
            // while it stays in composition.
            CircularProgressIndicator(
                modifier = Modifier.size(26.dp),
                strokeWidth = 2.5.dp,
            )
        }
    }

    internal val retryLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.jn_retry))
    }

    /**
     * Like the job network labels, this has a RowScope receiver and labelLarge style, so it fits a
     * row content slot.
     */
    internal val editListingLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.jn_edit_listing),
            style = MaterialTheme.typography.labelLarge
        )
    }
}
