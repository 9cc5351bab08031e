package ir.ralrovio.app.gazekala.ui.screens.product_detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

// One card per clean alternative, each compared against the current product's purity
internal fun LazyListScope.cleanAlternativeItems(
    alternatives: List<ProductUiModel>,
    currentPurity: Int,
    onProductClick: (ProductUiModel) -> Unit
) {
    // Items have no key, so list state follows position. Each click lambda captures its own
    // alternative.
    items(alternatives) { alternative ->
        CleanAlternativeCard(
            alternative,
            currentPurity,
            { onProductClick(alternative) }
        )
    }
}
