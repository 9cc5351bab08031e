/*
 * Holds the intro screen's composable lambdas as fields. The two previews render IntroScreen with
 * a no-op completion callback. The CTA lambda's AnimatedContentScope receiver means it runs inside
 * AnimatedContent, where the Boolean state picks between the start-app label on the last page and
 * a "next" label with an arrow on every other page.
 */
package ir.ralrovio.app.gazekala.ui.screens.intro

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

/**
 * Composable lambdas used by [ir.ralrovio.app.gazekala.ui.screens.intro.IntroScreen] and its previews.
 */
internal object ComposableSingletons {

    /**
     * Preview of the intro screen.
     */
    internal val previewIntroScreen1: @Composable () -> Unit = {
        IntroScreen(onComplete = {})
    }

    /**
     * Preview of the intro screen.
     */
    internal val previewIntroScreen2: @Composable () -> Unit = {
        IntroScreen(onComplete = {})
    }

    /**
     * Animated CTA content lambda used by [androidx.compose.animation.AnimatedContent].
     */
    internal val animatedContentLambda: @Composable AnimatedContentScope.(Boolean) -> Unit =
        { isLastPage ->
            if (isLastPage) {
                // Final page action starts the app.
                Text(
                    text = stringResource(id = R.string.start_app),
                    style = MaterialTheme.typography.labelLarge
                )
            } else {
                // Intermediate pages show a "next" label with a forward arrow.
                val icon = Icons.AutoMirrored.Rounded.ArrowForward
                // Start arrangement packs the label and arrow from the leading edge, and the
                // auto-mirrored arrow flips direction in right-to-left layouts. Center alignment
                // keeps the 18dp icon level with the text.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Uses the same labelLarge style as the last-page label, so the text size
                    // stays the same when the content switches.
                    Text(
                        text = stringResource(id = R.string.next),
                        style = MaterialTheme.typography.labelLarge
                    )
                    // Fixed 8dp gap between the label and the arrow.
                    Spacer(modifier = Modifier.width(8.dp))
                    // The null content description marks the arrow as decorative, since the text
                    // beside it already says "next".
                    Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(18.dp))
                }
            }
        }
}
