/*
 * Models a barcode lookup result: a found product with clean alternatives, or not registered.
 */
package ir.ralrovio.app.gazekala.domain.model

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

sealed interface BarcodeLookup {
    data class Found(
        val product: ProductUiModel,
        val cleanAlternatives: List<ProductUiModel>,
    ) : BarcodeLookup

    data object NotRegistered : BarcodeLookup
}
