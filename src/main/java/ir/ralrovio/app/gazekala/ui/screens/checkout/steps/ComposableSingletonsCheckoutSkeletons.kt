/*
 * Holds five fixed placeholder layouts for the checkout screen's first load, each a `ColumnScope`
 * block that stacks shared skeleton shapes in the shape of one checkout card. The blocks share no
 * state and take no parameters, so each draws the same thing every time. A caller places each one
 * inside its own column, and the only vertical gaps set here are the explicit `Spacer` calls.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.ui.components.card.AppHairline
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonBox
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonKeyValueRow
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonLine
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonListRow
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonThumbnail
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing

/**
 * Composable singletons of the checkout initial-load skeleton cards, built
 * from the shared skeleton components ([SkeletonListRow],
 * [SkeletonKeyValueRow], [SkeletonThumbnail]).
 */
object `ComposableSingletons$CheckoutSkeletonsKt` {
    /**
     * Draws a list row, then a hairline with an `AppSpacing.sm` gap on each side, then a short
     * title line at 28% of the width, then two stacked full-width 60dp boxes with tile corners.
     */
    internal val `lambda$1556775775`: @Composable (ColumnScope.() -> Unit) = @Composable {
        SkeletonListRow()
        Spacer(modifier = Modifier.height(AppSpacing.sm))
        AppHairline()
        Spacer(modifier = Modifier.height(AppSpacing.sm))
        SkeletonLine(height = 13.dp, fraction = 0.28f)
        repeat(2) {
            SkeletonBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                shape = AppShapes.tile,
            )
        }
    }
    internal val `lambda$_1922867690`: @Composable (ColumnScope.() -> Unit) = @Composable {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            SkeletonLine(modifier = Modifier.weight(0.4f), height = 15.dp)
            Spacer(modifier = Modifier.weight(1f))
            SkeletonLine(modifier = Modifier.weight(0.2f), height = 12.dp)
        }
        // Four 52dp thumbnails in a row with `AppSpacing.xs` gaps, so the strip is 4 × 52dp plus
        // three gaps wide and does not fill the width.
        Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs)) {
            repeat(4) { SkeletonThumbnail(size = 52.dp) }
        }
    }
    /**
     * A title line at 30% width over a 56dp full-width box with text-field corners, then a
     * hairline between xs gaps, three default key-value rows, another hairline, and one last
     * key-value row with its own 0.25/0.35 weights.
     */
    internal val `lambda$_1123293161`: @Composable (ColumnScope.() -> Unit) = @Composable {
        SkeletonLine(height = 15.dp, fraction = 0.3f)
        SkeletonBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            shape = AppShapes.textField,
        )
        Spacer(modifier = Modifier.height(AppSpacing.xs))
        AppHairline()
        Spacer(modifier = Modifier.height(AppSpacing.xs))
        repeat(3) { SkeletonKeyValueRow() }
        AppHairline()
        SkeletonKeyValueRow(keyWeight = 0.25f, valueWeight = 0.35f)
    }
    /**
     * A title line at 32% width, an xs gap, then three stacked full-width 60dp tile boxes.
     */
    internal val `lambda$1078695947`: @Composable (ColumnScope.() -> Unit) = @Composable {
        SkeletonLine(height = 15.dp, fraction = 0.32f)
        Spacer(modifier = Modifier.height(AppSpacing.xs))
        repeat(3) {
            SkeletonBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                shape = AppShapes.tile,
            )
        }
    }
    /**
     * Two key-value rows, the second with explicit 0.28/0.3 weights instead of the defaults.
     */
    internal val `lambda$583930932`: @Composable (ColumnScope.() -> Unit) = @Composable {
        SkeletonKeyValueRow()
        SkeletonKeyValueRow(keyWeight = 0.28f, valueWeight = 0.3f)
    }
}
