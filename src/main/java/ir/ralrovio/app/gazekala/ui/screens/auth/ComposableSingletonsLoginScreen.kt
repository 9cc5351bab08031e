/*
 * Holds one reusable composable lambda that draws the filled phone icon, inset by 16dp and tinted
 * with the theme's onPrimary colour, which is read from MaterialTheme at composition time.
 */
package ir.ralrovio.app.gazekala.ui.screens.auth

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("unused")
internal object `ComposableSingletons$LoginScreenKt` {

    /**
     * Padding is applied after fillMaxSize, so the icon shrinks inward by 16dp on each side of the
     * parent's space.
     */
    internal val `lambda$2072322839`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.PhoneAndroid,
            contentDescription = "Login Icon",
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }
}
