/*
 * Carries a placed order's amounts, item count, reservation time and payment status, and answers
 * status checks by comparing the string without regard to case.
 */
package ir.ralrovio.app.gazekala.domain.model

data class PlacedOrder(
    val orderId: Long,
    val uniqid: String,
    val amount: Long,
    val remainingOrderPrice: Long,
    val quantityItem: Int,
    val statusPayment: String,
    val reservedUntil: String?,
) {
    val isPaid: Boolean get() = statusPayment.equals(STATUS_PAID, ignoreCase = true)

    /**
     * The order was cancelled instead of being paid.
     */
    val isCancelled: Boolean get() = statusPayment.equals(STATUS_CANCELLED, ignoreCase = true)

    /**
     * OrderSummary compares its own status against these same values, so editing them changes both
     * classes.
     */
    companion object {
        const val STATUS_PAID = "paid"
        const val STATUS_CANCELLED = "cancelled"
        const val STATUS_UNPAID = "unpaid"
    }
}
