/*
 * Bundles a product card's five no-argument action handlers into one value.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.components

data class CardCallbacks(
    val onClick: () -> Unit,
    val onAdd: () -> Unit,
    val onIncrease: () -> Unit,
    val onDecrease: () -> Unit,
    val onNotify: () -> Unit
)
