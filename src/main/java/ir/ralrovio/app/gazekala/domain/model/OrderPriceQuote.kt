package ir.ralrovio.app.gazekala.domain.model

/**
 * Pricing breakdown for the current checkout selection.
 */
data class OrderPriceQuote(
    val subtotal: Long,
    val amazing: Long,
    val discount: Long,
    val discountId: Int?,
    val shipping: Long,
    /** What the buyer pays. */
    val payable: Long,
    val quantity: Int,
    val addressId: Int?,
    val shipmentId: Int?,
)
