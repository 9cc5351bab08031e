/*
 * Pairs an attribute name with a list of values, so one attribute can hold several values.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

data class ProductAttributeUiModel(
    val name: String,
    val values: List<String>
)
