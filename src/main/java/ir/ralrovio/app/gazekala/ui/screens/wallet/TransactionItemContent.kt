package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MotionScheme
import androidx.compose.ui.Modifier

/**
 * Transaction rows for the `LazyColumn`, each animating its fade-in and placement
 * with the effects and spatial specs of [motionScheme].
 */
internal fun LazyListScope.transactionItems(
    items: List<TransactionUiModel>,
    key: (TransactionUiModel) -> Any,
    motionScheme: MotionScheme,
) {
    // key gives each row a stable identity so animateItem can track moves. Keys must be unique,
    // because LazyColumn throws on duplicate keys.
    items(items, key = key) { transaction ->
        TransactionItem(
            transaction,
            Modifier.animateItem(
                fadeInSpec = motionScheme.defaultEffectsSpec(),
                placementSpec = motionScheme.defaultSpatialSpec(),
            ),
        )
    }
}
