/*
 * Lays out a placeholder card made only of skeleton shapes, in four bands: a header row, a title
 * with two body lines, a row of chips, and a footer row. It takes no data, so every size here is
 * fixed and only the outer modifier comes from the caller.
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

@Composable
internal fun OpportunityCardSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .appSurfaceDepth(AppShapes.card)
            .clip(AppShapes.card)
            .background(AppTheme.extendedColors.card)
            .padding(AppSpacing.md)
    ) {
        // Header skeleton
        Row(verticalAlignment = Alignment.CenterVertically) {
            SkeletonCircle(size = OpportunityAvatarSize)
            Spacer(Modifier.width(10.dp))
            SkeletonLine(height = 13.dp, fraction = 0.4f)
            // This weighted spacer takes all the leftover row width, which pushes the 64 by 20 dp
            // pill to the right edge.
            Spacer(Modifier.weight(1f))
            SkeletonBox(
                modifier = Modifier
                    .width(64.dp)
                    .height(20.dp),
                shape = AppShapes.pill
            )
        }
        Spacer(Modifier.height(AppSpacing.md))

        // Title skeleton
        SkeletonLine(height = 16.dp, fraction = 0.7f)
        Spacer(Modifier.height(AppSpacing.sm))

        // Body lines skeleton
        SkeletonLine(height = 11.dp, fraction = 1f)
        // This gap is xs plus 2 dp, the same spacing used between the chips below.
        Spacer(Modifier.height(AppSpacing.xs + 2.dp))
        SkeletonLine(height = 11.dp, fraction = 0.55f)
        Spacer(Modifier.height(AppSpacing.md))

        // Meta chips skeleton
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs + 2.dp),
            verticalAlignment = Alignment.Top
        ) {
            // This draws three equal 58 dp pills, and spacedBy puts the gap only between
            // neighbours, not before the first or after the last.
            repeat(3) {
                SkeletonBox(
                    modifier = Modifier
                        .width(58.dp)
                        .height(20.dp),
                    shape = AppShapes.pill
                )
            }
        }
        Spacer(Modifier.height(AppSpacing.lg))

        // Footer skeleton
        Row(verticalAlignment = Alignment.CenterVertically) {
            SkeletonLine(height = 11.dp, fraction = 0.35f)
            // The same weighted spacer pushes the 96 by 36 dp pill to the right end of the footer.
            Spacer(Modifier.weight(1f))
            SkeletonBox(
                modifier = Modifier
                    .width(96.dp)
                    .height(36.dp),
                shape = AppShapes.pill
            )
        }
    }
}
