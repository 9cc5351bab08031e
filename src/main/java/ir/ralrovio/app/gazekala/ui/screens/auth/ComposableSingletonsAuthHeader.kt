/*
 * Holds one reusable composable lambda that draws the ic_login drawable scaled to fill whatever
 * space its caller gives it, with no content description.
 */
package ir.ralrovio.app.gazekala.ui.screens.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import ir.ralrovio.app.gazekala.R

@Suppress("unused")
internal object `ComposableSingletons$AuthHeaderKt` {

    /**
     * Created once and shared by every caller.
     */
    internal val `lambda$886719970`: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_login),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    }
}
