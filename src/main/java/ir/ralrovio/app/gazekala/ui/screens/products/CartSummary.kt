/*
 * Groups line and item counts with a total that may be null.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

internal data class CartSummary(
    val lineCount: Int,
    val itemCount: Int,
    val total: Long?,
)
