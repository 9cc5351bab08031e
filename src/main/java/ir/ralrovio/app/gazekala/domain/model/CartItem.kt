package ir.ralrovio.app.gazekala.domain.model

/**
 * A line in the shopping cart.
 *
 * [priceId] may be null; [cartId] defaults to null.
 */
data class CartItem(
    val productId: String,
    val priceId: Int?,
    val title: String,
    val imageUrl: String,
    val unitPrice: Long,
    val oldUnitPrice: Long?,
    val quantity: Int,
    val stock: Int?,
    val maxAllowToCart: Int?,
    val weight: String?,
    val cartId: Int? = null,
) {
    /**
     * Long multiplication; e.g. unitPrice 12000 and quantity 3 give 36000.
     */
    val lineTotal: Long get() = unitPrice * quantity

    /**
     * Per-item quantity cap. Taken as the lower of [stock] and [maxAllowToCart]
     * (compared independently). When neither is set, falls back to [DEFAULT_MAX_QUANTITY].
     * Never returns a negative ceiling.
     */
    val maxSelectable: Int
        get() = listOfNotNull(stock, maxAllowToCart).minOrNull()?.coerceAtLeast(0)
            ?: DEFAULT_MAX_QUANTITY

    /**
     * E.g. stock 5 and maxAllowToCart 3 give 3, stock -2 gives 0, and both null give 99.
     */
    private companion object {
        const val DEFAULT_MAX_QUANTITY = 99
    }
}
