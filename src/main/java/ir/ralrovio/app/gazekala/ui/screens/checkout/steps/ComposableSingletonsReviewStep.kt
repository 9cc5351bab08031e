/*
 * Holds the fixed slot contents of the review step: retry labels, the discount remove, apply and
 * hint texts, a padded badge label, a badge column, and the labels for adding and managing
 * addresses. Each block resolves its string resource at composition time and takes its colors and
 * type styles from `MaterialTheme` or `AppTheme`. Nearly all are `RowScope` blocks for row-shaped
 * slots. The hint and badge blocks take no receiver, and one block is a `ColumnScope` block.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Composable singletons of the review step's button, hint, badge and tile
 * contents (the `checkout_*` string items).
 */
object `ComposableSingletons$ReviewStepKt` {
    /**
     * This block and the next both show `checkout_result_retry` unstyled, so any change must be
     * made to both.
     */
    internal val `lambda$54520141`: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.checkout_result_retry),
        )
    }
    internal val `lambda$247134971`: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.checkout_result_retry),
        )
    }
    /**
     * Uses `onSuccessContainer` from `AppTheme.extendedColors` rather than the Material scheme, so
     * the text is meant to sit on a success-container background.
     */
    internal val `lambda$947201960`: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.checkout_discount_remove),
            color = AppTheme.extendedColors.onSuccessContainer,
            style = MaterialTheme.typography.labelMedium,
        )
    }
    /**
     * Has no receiver scope, unlike the button labels, so it can fill a plain composable slot; it
     * uses the muted `onSurfaceVariant` color.
     */
    internal val `lambda$_148884612`: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(R.string.checkout_discount_hint),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    internal val `lambda$274193276`: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.checkout_discount_apply),
            style = MaterialTheme.typography.labelLarge,
        )
    }
    /**
     * The 2dp vertical and `AppSpacing.sm` horizontal padding fit the label inside the bounds of a
     * small badge.
     */
    internal val `lambda$739891794`: @Composable () -> Unit = @Composable {
        Text(
            modifier = Modifier.padding(
                horizontal = AppSpacing.sm,
                vertical = 2.dp,
            ),
            text = stringResource(R.string.checkout_address_default_badge),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelSmall,
        )
    }
    /**
     * Puts an xs gap above `DefaultBadge` inside a column, so the badge sits just below whatever
     * precedes it.
     */
    internal val `lambda$_695716969`: @Composable (ColumnScope.() -> Unit) = @Composable {
        Spacer(modifier = Modifier.height(AppSpacing.xs))
        DefaultBadge()
    }
    internal val `lambda$_659416007`: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.checkout_address_add),
            style = MaterialTheme.typography.labelLarge,
        )
    }
    internal val `lambda$776515696`: @Composable (RowScope.() -> Unit) = @Composable {
        // Takes `onSurfaceVariant`, so this label looks quieter than the add label above, which
        // keeps the default color.
        Text(
            text = stringResource(R.string.checkout_address_manage),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
