package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonBox
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonCard
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing

/**
 * Initial-load placeholders of the review and payment steps. The card bodies are the composable
 * singletons of this file, so this file declares no lambdas of its own.
 */
private val Cards = `ComposableSingletons$CheckoutSkeletonsKt`

/** Address and shipping, the items row, then the discount field and the totals. */
@Composable
fun ReviewStepSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(AppSpacing.md),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.md),
    ) {
        SkeletonCard(content = Cards.`lambda$1556775775`)
        SkeletonCard(content = Cards.`lambda$_1922867690`)
        SkeletonCard(content = Cards.`lambda$_1123293161`)
    }
}

/** The order card, the payment methods, then the wallet rows. */
@Composable
fun PaymentStepSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(AppSpacing.md),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.md),
    ) {
        SkeletonBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp),
            shape = AppShapes.card,
        )
        SkeletonCard(content = Cards.`lambda$1078695947`)
        SkeletonCard(content = Cards.`lambda$583930932`)
    }
}
