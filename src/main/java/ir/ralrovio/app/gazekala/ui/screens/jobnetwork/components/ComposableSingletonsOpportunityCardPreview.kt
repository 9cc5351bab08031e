/*
 * Holds five shared no-argument composable bodies that each render CardGallery. The bodies match,
 * but each passes its own key to composableLambdaInstance, so each is a separate instance and
 * callers do not share one.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$OpportunityCardPreviewKt` {
    /**
     * All five are created together when this object is first accessed, then reused unchanged
     * since they capture nothing.
     */
    val `lambda$-1920225401`: @Composable (() -> Unit) =
        composableLambdaInstance(-1920225401, false, @Composable {
            CardGallery()
        }) as @Composable (() -> Unit)

    val `lambda$970633515`: @Composable (() -> Unit) =
        composableLambdaInstance(970633515, false, @Composable {
            CardGallery()
        }) as @Composable (() -> Unit)

    val `lambda$1851330011`: @Composable (() -> Unit) =
        composableLambdaInstance(1851330011, false, @Composable {
            CardGallery()
        }) as @Composable (() -> Unit)

    val `lambda$-229729893`: @Composable (() -> Unit) =
        composableLambdaInstance(-229729893, false, @Composable {
            CardGallery()
        }) as @Composable (() -> Unit)

    val `lambda$-1277592688`: @Composable (() -> Unit) =
        composableLambdaInstance(-1277592688, false, @Composable {
            CardGallery()
        }) as @Composable (() -> Unit)
}
