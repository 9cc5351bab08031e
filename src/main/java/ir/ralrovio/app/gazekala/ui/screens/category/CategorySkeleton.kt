/*
 * Shows a static loading placeholder for the category screen: a wide banner block, a short heading
 * line, then nine equal tiles in a three-by-three grid. It keeps no state, and only the optional
 * modifier on the outer column can be set by callers.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonBox
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonLine
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing

@Composable
fun CategoryScreenSkeleton(modifier: Modifier = Modifier) {
    // The caller's modifier is chained first, so its settings come before the full-size fill and
    // the md padding.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .padding(AppSpacing.md),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.md),
    ) {
        // Banner placeholder with a fixed 140dp height whatever the screen width.
        SkeletonBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp),
            shape = AppShapes.card,
        )
        // Short heading stub, sized by a 0.30 fraction and a 16dp height.
        SkeletonLine(height = 16.dp, fraction = 0.30f)
        // Three rows of three category placeholders each
        repeat(3) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm),
            ) {
                repeat(3) {
                    // weight(1f) splits the row width evenly among three tiles after the sm gaps,
                    // and aspectRatio(0.85f) makes each tile taller than wide: 100dp wide gives
                    // about 118dp tall.
                    SkeletonBox(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(0.85f),
                        shape = AppShapes.card,
                    )
                }
            }
        }
    }
}
