package ir.ralrovio.app.gazekala.ui.screens.auth

import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

@Composable
fun AuthHeader() {
    // Read out here so the content lambda captures it: a lambda that captures nothing would be
    // compiled into a ComposableSingletons$AuthHeaderKt, a name the checked-in object already holds.
    val appName = stringResource(R.string.app_name)
    // The box is a fixed 156dp. Background colour plus a 12dp shadow makes it read as a raised
    // card rather than blending into the screen.
    Surface(
        modifier = Modifier.size(156.dp),
        shape = MaterialTheme.shapes.extraLarge,
        color = MaterialTheme.colorScheme.background,
        tonalElevation = 2.dp,
        shadowElevation = 12.dp
    ) { 
        Text(
            text = appName
        )
    }
}
