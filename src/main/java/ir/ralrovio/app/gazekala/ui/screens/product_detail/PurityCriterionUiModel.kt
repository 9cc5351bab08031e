/*
 * One labelled purity criterion with its whole-number percentage value.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

data class PurityCriterionUiModel(
    val label: String,
    val percentage: Int
)
