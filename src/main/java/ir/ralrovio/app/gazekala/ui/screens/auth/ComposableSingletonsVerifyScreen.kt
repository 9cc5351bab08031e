/*
 * Holds two reusable composable lambdas: a verified-badge icon styled like the login icon, and a
 * VerifyScreen rendered with fixed arguments.
 */
package ir.ralrovio.app.gazekala.ui.screens.auth

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("unused")
internal object `ComposableSingletons$VerifyScreenKt` {

    /**
     * Uses the same 16dp inset and onPrimary tint as the phone icon.
     */
    internal val `lambda$_1428288314`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Verified, contentDescription = "Verify Icon", modifier = Modifier.fillMaxSize().padding(16.dp), tint = MaterialTheme.colorScheme.onPrimary)
    }

    /**
     * Passes a fixed number string and callbacks that do nothing, so the screen renders without
     * any navigation effect.
     */
    internal val `lambda$_266663444`: @Composable () -> Unit = {
        VerifyScreen("09000000000", { _: Boolean -> }, { })
    }
}
