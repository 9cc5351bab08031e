package ir.ralrovio.app.gazekala.ui.screens.home.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonBox

/** Composable lambdas reused by the wallet strip. */
internal object ComposableSingletonsWalletStripKt {
    /** Placeholder for a wallet value while it loads. */
    internal val labelSkeleton: @Composable () -> Unit = {
        SkeletonBox(modifier = Modifier.width(72.dp)
            .height(16.dp),
            shape = RoundedCornerShape(6f.dp))
    }
}
