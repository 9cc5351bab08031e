/*
 * Defines the loading placeholders for the recommendation rows as `LazyItemScope` item lambdas
 * that ignore their `Int` index, so every placeholder slot looks the same. The product placeholder
 * stacks an image block and two text bars inside a card of `HomeDimens` product size. The
 * specialist placeholder is a single rounded box.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonBox

/** Composable lambdas reused by the recommendation tabs. */
internal object ComposableSingletonsRecommendationTabsKt {
    /** Placeholder product card shown while products load. */
    internal val productSkeletonItem: @Composable LazyItemScope.(Int) -> Unit = {
        Column(modifier = Modifier.width(HomeDimens.productCardWidth)
            .height(HomeDimens.productCardHeight)
            .homeCard()
            .padding(6f.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // The image block takes the card's full inner width and uses the `HomeDimens` product
            // image height and shape.
            SkeletonBox(modifier = Modifier.fillMaxWidth()
                .height(HomeDimens.productImageHeight),
                shape = HomeDimens.productImageShape)
            Spacer(modifier = Modifier.height(10.dp))
            // The padding comes after `fillMaxWidth`, so the bar's content width is the inner
            // width minus 8dp, with 4dp on each side.
            SkeletonBox(modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 4f.dp)
                .height(14f.dp))
            Spacer(modifier = Modifier.height(6f.dp))
            // The padding comes after the fixed width, so this shorter bar's content is 82dp wide
            // (90 − 2×4).
            SkeletonBox(modifier = Modifier.width(90.dp)
                .padding(horizontal = 4f.dp)
                .height(14f.dp))
        }
    }

    /** Placeholder specialist card shown while specialists load. */
    internal val specialistSkeletonItem: @Composable LazyItemScope.(Int) -> Unit = {
        SkeletonBox(modifier = Modifier.width(HomeDimens.specialistCardWidth)
            .height(190.dp),
            shape = HomeDimens.tileShape)
    }
}
