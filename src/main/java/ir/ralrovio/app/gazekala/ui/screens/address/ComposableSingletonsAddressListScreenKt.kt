/*
 * Holds three action labels as fixed composable lambdas for a RowScope. Each one shows a localized
 * string through the shared Text component, so callers reuse one lambda object per label.
 */
package ir.ralrovio.app.gazekala.ui.screens.address

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

// Button labels used by the address list actions.
internal object ComposableSingletonsAddressListScreenKt {
    /**
     * Label for the action that makes an address the default.
     */
    internal val setDefaultLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.address_set_default))
    }

    /**
     * Edit label, drawn with default text styling.
     */
    internal val editLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.address_edit_action))
    }

    /**
     * Delete uses the theme's error color, which sets it apart from the other labels.
     */
    internal val deleteLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.address_delete_action),
            color = MaterialTheme.colorScheme.error
        )
    }
}
