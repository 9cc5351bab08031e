package ir.ralrovio.app.gazekala.ui.screens.mokebselection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

/**
 * Cached `TextButton` contents for the mokeb review pane.
 *
 * - [reviewChangeActionLambda]: "change" label (primary / Bold).
 * - [reviewSkipActionLambda]: "skip" label (onSurfaceVariant).
 */

/** "Change" action label, bold in the primary color. */
internal val reviewChangeActionLambda: @Composable RowScope.() -> Unit =
    @Composable {
        // The color is read from MaterialTheme at composition time, so this label follows the
        // enclosing theme's primary color.
        Text(
            text = stringResource(R.string.mokeb_review_action_change),
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary,
        )
    }

/** "Skip" action label in the onSurfaceVariant color. */
internal val reviewSkipActionLambda: @Composable RowScope.() -> Unit =
    @Composable {
        // No fontWeight is passed, so this label keeps the Text default weight, unlike the bold
        // change action.
        Text(
            text = stringResource(R.string.mokeb_selection_action_skip),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
