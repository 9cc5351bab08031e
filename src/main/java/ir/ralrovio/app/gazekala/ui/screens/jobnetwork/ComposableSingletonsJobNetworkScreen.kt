/*
 * Holds fixed composable lambdas for the job network screen: two text labels, a load-more slot and
 * the two search field icons. Each one is an object-level val, so every use shares a single lambda
 * instance rather than building a new one. Labels typed as RowScope lambdas fit row slots, and the
 * rest take no receiver.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

// Static composable lambdas shared by the job network screen.
object ComposableSingletonsJobNetworkScreen {

    /**
     * The RowScope receiver lets this go straight into a row content slot, such as a Material3
     * button's content, and labelLarge sets the label text style.
     */
    internal val myListingsLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.jn_my_listings),
            style = MaterialTheme.typography.labelLarge
        )
    }

    /**
     * Unlike myListingsLabel, this has no receiver and passes no style, so it fits a plain () ->
     * Unit slot.
     */
    internal val createListingLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.jn_create_listing))
    }

    internal val loadMoreSpinner: @Composable () -> Unit = {
        LoadMoreSpinner()
    }

    /**
     * A content description is given so accessibility services announce the clear action, and the
     * onSurfaceVariant tint matches searchIcon.
     */
    internal val clearSearchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Close,
            contentDescription = stringResource(R.string.jn_search_clear),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * A null contentDescription makes accessibility services treat this icon as decorative.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Search,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    internal val retryLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.jn_retry),
            style = MaterialTheme.typography.labelLarge
        )
    }
}
