package ir.ralrovio.app.gazekala.domain.model

/**
 * Summary of an existing order.
 */
data class OrderSummary(
    val orderId: Long,
    val uniqid: String,
    val amount: Long,
    val remainingOrderPrice: Long,
    val statusPayment: String,
    val reservedUntil: String? = null,
    val createdAt: String? = null,
    /** Where the order stands in delivery, if known. */
    val deliveryStatus: DeliveryStatus? = null,
    /** Estimated delivery window, when one was provided. */
    val deliveryEta: String? = null,
) {
    /**
     * Matching ignores case, so "PAID" also counts as paid. Any status other than paid or
     * cancelled, including an unrecognised one, makes isUnpaid true.
     */
    val isPaid: Boolean get() = statusPayment.equals(PlacedOrder.STATUS_PAID, ignoreCase = true)
    val isCancelled: Boolean get() = statusPayment.equals(PlacedOrder.STATUS_CANCELLED, ignoreCase = true)

    /** An order still awaiting payment (not paid, not cancelled). */
    val isUnpaid: Boolean get() = !isPaid && !isCancelled

    /**
     * True when an unpaid order's reservation has lapsed at [nowMillis], so it can no longer be
     * paid. False for paid or cancelled orders.
     */
    fun isPaymentWindowClosed(nowMillis: Long): Boolean =
        isUnpaid && reservationLapsed(reservedUntil, nowMillis)
}
