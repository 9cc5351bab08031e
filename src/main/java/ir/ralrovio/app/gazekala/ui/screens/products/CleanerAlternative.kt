/*
 * Pairs one product with a second product held as its alternative.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

data class CleanerAlternative(
    val product: ProductUiModel,
    val alternative: ProductUiModel,
)
