package ir.ralrovio.app.gazekala.ui.screens.products.components

import ir.ralrovio.app.gazekala.ui.screens.products.ProductsChip

// Ignores the new toggle state and reports the chip itself.
internal class ChipToggleListener(
    private val onChipClick: (ProductsChip) -> Unit,
    private val chip: ProductsChip,
) : (Boolean) -> Unit {
    /**
     * The chip fires the same callback whether it is being turned on or off.
     */
    override fun invoke(ignored: Boolean) = onChipClick(chip)
}
