/*
 * Holds one order's amounts, payment state and lines, and derives three payment flags from
 * statusPayment by case-insensitive text match.
 */
package ir.ralrovio.app.gazekala.domain.model

/**
 * A full order with its amounts, payment status and product lines.
 */
data class OrderDetail(
    val orderId: Long,
    val uniqid: String,
    val grossAmount: Long,
    val amazing: Long,
    val discount: Long,
    val shipping: Long,
    val amount: Long,
    val remainingOrderPrice: Long,
    val quantityItem: Int,
    val statusPayment: String,
    val reservedUntil: String?,
    val items: List<OrderLine>,
    val createdAt: String? = null,
    val deliveryStatus: DeliveryStatus? = null,
    val deliveryEta: String? = null,
) {
    /**
     * Matching ignores case, so "PAID" or "Paid" also count as paid.
     */
    val isPaid: Boolean get() = statusPayment.equals("paid", ignoreCase = true)
    val isCancelled: Boolean get() = statusPayment.equals("cancelled", ignoreCase = true)
    /**
     * Any other status text counts as unpaid, so exactly one of the three flags holds.
     */
    val isUnpaid: Boolean get() = !isPaid && !isCancelled
}
