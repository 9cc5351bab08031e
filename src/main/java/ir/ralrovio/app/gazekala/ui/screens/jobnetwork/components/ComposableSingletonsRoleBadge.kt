/*
 * Holds two shared no-argument composable bodies that render RoleBadgeGallery; each has its own
 * key, so they stay separate instances, created once when the object is first accessed.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$RoleBadgeKt` {
    val `lambda$1752917114`: @Composable (() -> Unit) =
        composableLambdaInstance(1752917114, false, @Composable {
            RoleBadgeGallery()
        }) as @Composable (() -> Unit)

    val `lambda$1373448236`: @Composable (() -> Unit) =
        composableLambdaInstance(1373448236, false, @Composable {
            RoleBadgeGallery()
        }) as @Composable (() -> Unit)
}
