/*
 * Draws a placeholder layout for the products screen while its content loads. It shows a
 * full-width box sized like the screen's control bar, followed by placeholder cards whose
 * arrangement follows the chosen ProductsViewMode. GRID shows rows of two GridCardSkeleton cards
 * and LIST shows a column of ListRowSkeleton rows. Sizes and shapes come from ProductsDimens and
 * ShopDimens.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonBox
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonLine
import ir.ralrovio.app.gazekala.ui.screens.category.components.ShopDimens
import ir.ralrovio.app.gazekala.ui.screens.category.components.shopCard
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsViewMode

/**
 * Total placeholder count, so both modes show the same number; GRID uses integer division, so 6
 * gives 3 rows of 2, while 7 would still give 3 rows and 6 cards.
 */
private const val SKELETON_ITEMS = 6

@Composable
fun ProductsSkeleton(mode: ProductsViewMode, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = ProductsDimens.screenPadding, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(ProductsDimens.itemGap),
    ) {
        // Stands in for the control bar, taking its height and shape from ProductsDimens.
        SkeletonBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(ProductsDimens.controlSize),
            shape = ProductsDimens.controlShape,
        )

        when (mode) {
            // Two cards per row
            ProductsViewMode.GRID -> repeat(SKELETON_ITEMS / 2) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(ProductsDimens.itemGap),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each card gets weight(1f), so the two split the row width equally after the
                    // itemGap spacing.
                    repeat(2) { GridCardSkeleton(modifier = Modifier.weight(1f)) }
                }
            }

            ProductsViewMode.LIST -> repeat(SKELETON_ITEMS) { ListRowSkeleton() }
        }
    }
}

@Composable
private fun GridCardSkeleton(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so the row's weight applies before the shopCard styling
    // and padding.
    Column(
        modifier = modifier
            .shopCard()
            .padding(6.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        SkeletonBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(ProductsDimens.gridImageHeight),
            shape = ShopDimens.cardImageShape,
        )
        // Two text lines stand in for the card's text; the second passes fraction 0.5f.
        SkeletonLine(modifier = Modifier.padding(horizontal = 4.dp), height = 12.dp)
        SkeletonLine(modifier = Modifier.padding(horizontal = 4.dp), height = 12.dp, fraction = 0.5f)
    }
}

@Composable
private fun ListRowSkeleton() {
    // The image box has a fixed size, and the text column takes the rest of the width through
    // weight(1f).
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shopCard(shape = ProductsDimens.listCardShape)
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        SkeletonBox(
            modifier = Modifier.size(ProductsDimens.listImageSize),
            shape = ProductsDimens.listImageShape,
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = 6.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Placeholder lines with heights 12, 12 and 16 dp, the last two passing fractions 0.4f
            // and 0.5f.
            SkeletonLine(height = 12.dp)
            SkeletonLine(height = 12.dp, fraction = 0.4f)
            SkeletonLine(height = 16.dp, fraction = 0.5f)
        }
    }
}
