/*
 * Holds two `RowScope` content blocks for the payment step. Both show the same
 * `checkout_result_retry` text with default color and style, so either can fill a row-shaped slot
 * such as a button's content.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

/**
 * Composable singletons of the payment step's retry button labels
 * (the `checkout_result_retry` string item).
 */
object `ComposableSingletons$PaymentStepKt` {
    /**
     * The block below is identical to this one, so a change to the label or style must be made in
     * both.
     */
    internal val `lambda$1401233270`: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.checkout_result_retry),
        )
    }
    internal val `lambda$316393375`: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.checkout_result_retry),
        )
    }
}
