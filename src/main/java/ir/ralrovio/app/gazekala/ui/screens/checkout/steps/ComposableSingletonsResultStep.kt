/*
 * Holds three `RowScope` label blocks for the result step, one reading
 * `checkout_result_back_to_cart` and two reading `checkout_result_done`. Each block only resolves
 * a string resource and shows it with the default text style.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

/**
 * Composable singletons of the result step's action button labels
 * (the `checkout_result_*` string items).
 */
object `ComposableSingletons$ResultStepKt` {
    internal val `lambda$_321648766`: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.checkout_result_back_to_cart),
        )
    }
    /**
     * This block and the next show the same done text, so a change to one must be made to the
     * other as well.
     */
    internal val `lambda$_1829805753`: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.checkout_result_done),
        )
    }
    internal val `lambda$811224038`: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.checkout_result_done),
        )
    }
}
