/*
 * Builds a fixed loading placeholder for the opportunity detail screen out of skeleton shapes laid
 * down in one vertical column. First comes a raised card holding an avatar circle, two title
 * lines, a pill badge and a caption line. Below it are a heading line, three pill chips, four body
 * lines and a wide block. It takes no data and holds no state, so only the caller's modifier
 * changes it.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonBox
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonCircle
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonLine
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.designsystem.appSurfaceDepth
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/** Loading placeholder for the opportunity detail card, chips and paragraph stack. */
@Composable
fun OpportunityDetailSkeleton(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so any size or padding it sets wraps around this full
    // width and outer padding.
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = AppSpacing.md).padding(top = AppSpacing.sm)) {
        // Clipping before the background makes the card colour follow the card shape, and the
        // trailing padding lies inside that colour.
        Column(
            modifier = Modifier.fillMaxWidth().appSurfaceDepth(AppShapes.card).clip(AppShapes.card)
                .background(AppTheme.extendedColors.card).padding(AppSpacing.md),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                SkeletonCircle(56.dp)
                Spacer(Modifier.width(AppSpacing.sm + 4.dp))
                // Weight 1f gives the two text lines all the width left after the 56dp circle, the
                // gap and the 64dp pill, which pushes the pill to the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    SkeletonLine(height = 15.dp, fraction = 0.55f)
                    Spacer(Modifier.height(6.dp))
                    SkeletonLine(height = 11.dp, fraction = 0.35f)
                }
                SkeletonBox(Modifier.width(64.dp).height(20.dp), AppShapes.pill)
            }
            Spacer(Modifier.height(AppSpacing.md))
            SkeletonLine(height = 11.dp, fraction = 0.6f)
        }
        Spacer(Modifier.height(AppSpacing.lg))
        SkeletonLine(height = 20.dp, fraction = 0.75f)
        Spacer(Modifier.height(AppSpacing.md))
        Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs + 2.dp), verticalAlignment = Alignment.Top) {
            repeat(3) { SkeletonBox(Modifier.width(76.dp).height(26.dp), AppShapes.pill) }
        }
        Spacer(Modifier.height(AppSpacing.lg))
        // Only the last of the four lines (index 3) is half width, like a paragraph's short final
        // line. The spacer also follows that last line, so sm and then md separate it from the
        // block.
        repeat(4) { paraIndex ->
            SkeletonLine(height = 12.dp, fraction = if (paraIndex == 3) 0.5f else 1f)
            Spacer(Modifier.height(AppSpacing.sm))
        }
        Spacer(Modifier.height(AppSpacing.md))
        SkeletonBox(Modifier.fillMaxWidth().height(96.dp), AppShapes.sm)
    }
}
