/*
 * Builds shimmering loading placeholders for Compose screens from one primitive, SkeletonBox,
 * which clears accessibility semantics and applies shimmerEffect clipped to a shape. The line,
 * circle and thumbnail variants only size that box and choose a shape. The row, card, address-list
 * and form skeletons arrange those variants into layouts. No state is kept, so each call simply
 * emits layout.
 */
package ir.ralrovio.app.gazekala.ui.components.loading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.designsystem.AppElevation
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * The caller's modifier comes first, so any size or padding it sets is in place before the
 * semantics are cleared and the shimmer is drawn with the given shape.
 */
@Composable
fun SkeletonBox(
    modifier: Modifier = Modifier,
    shape: Shape = AppShapes.sm,
) {
    // Placeholders carry no semantics for accessibility services.
    Box(modifier = modifier.clearAndSetSemantics { }.shimmerEffect(shape))
}

/**
 * Width is a fraction of the available width. For example, 0.45 inside a 200dp column gives a 90dp
 * bar.
 */
@Composable
fun SkeletonLine(
    modifier: Modifier = Modifier,
    height: Dp = 14.dp,
    fraction: Float = 1f,
) {
    SkeletonBox(
        modifier = modifier.fillMaxWidth(fraction).height(height),
        shape = AppShapes.xs,
    )
}

@Composable
fun SkeletonCircle(size: Dp = 40.dp, modifier: Modifier = Modifier) {
    SkeletonBox(modifier = modifier.size(size), shape = CircleShape)
}

@Composable
fun SkeletonThumbnail(size: Dp = 64.dp, modifier: Modifier = Modifier) {
    SkeletonBox(modifier = modifier.size(size), shape = AppShapes.thumbnail)
}

/**
 * The caller's content runs in a padded ColumnScope with small gaps between children. Only the
 * card's width is forced to fill, and its height follows the content.
 */
@Composable
fun SkeletonCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = AppShapes.card,
        color = AppTheme.extendedColors.card,
        tonalElevation = AppElevation.level0,
    ) {
        Column(
            modifier = Modifier.padding(AppSpacing.md),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
            content = content,
        )
    }
}

/**
 * The circle keeps its fixed size. The weighted column takes whatever width is left, so the two
 * line fractions apply to that remainder and not to the whole row.
 */
@Composable
fun SkeletonListRow(modifier: Modifier = Modifier, size: Dp = 44.dp) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SkeletonCircle(size = size)
        Spacer(Modifier.width(AppSpacing.sm))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.xs),
        ) {
            SkeletonLine(fraction = 0.45f, height = 13.dp)
            SkeletonLine(fraction = 0.80f, height = 11.dp)
        }
    }
}

/**
 * The spacer's weight of 1 pushes the two bars to opposite ends. With the defaults the total
 * weight is 1.52, so the key bar gets about 0.30/1.52 ≈ 20% of the row and the value bar about
 * 0.22/1.52 ≈ 14%.
 */
@Composable
fun SkeletonKeyValueRow(
    modifier: Modifier = Modifier,
    keyWeight: Float = .30f,
    valueWeight: Float = .22f,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SkeletonLine(modifier = Modifier.weight(keyWeight), height = 12.dp)
        Spacer(Modifier.weight(1f))
        SkeletonLine(modifier = Modifier.weight(valueWeight), height = 12.dp)
    }
}

@Composable
fun AddressListSkeleton(
    modifier: Modifier = Modifier,
    count: Int = 3,
    contentPadding: PaddingValues = PaddingValues(AppSpacing.md),
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
    ) {
        // A count of zero or less draws no boxes, leaving only the padded, empty column.
        repeat(count) {
            SkeletonBox(
                modifier = Modifier.fillMaxWidth().height(84.dp),
                shape = AppShapes.card,
            )
        }
    }
}

@Composable
fun FormSkeleton(
    modifier: Modifier = Modifier,
    fields: Int = 5,
    contentPadding: PaddingValues = PaddingValues(AppSpacing.md),
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.md),
    ) {
        // Each field is a short label bar above a 56dp input-shaped box. Like the address list,
        // zero fields leaves only the padding.
        repeat(fields) {
            Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.xs)) {
                SkeletonLine(fraction = .30f, height = 12.dp)
                SkeletonBox(
                    modifier = Modifier.fillMaxWidth().height(56.dp),
                    shape = AppShapes.textField,
                )
            }
        }
    }
}
