package ir.ralrovio.app.gazekala.domain.model

/**
 * One unfinished activity the user can resume:
 * - [Operation]: an in-progress operation.
 * - [Order]: an order that is still in progress.
 */
sealed interface OngoingActivity {
    /**
     * endsAt is kept as an unparsed string and may be null.
     */
    data class Operation(
        val operationId: Long,
        val title: String,
        /** Progress 0..100, or null when it is unknown. */
        val progressPercent: Int?,
        val rewardAmount: Int,
        val endsAt: String?,
    ) : OngoingActivity

    /**
     * Carries both the numeric orderId and the string uniqid, the same two identifiers as
     * OrderDetail.
     */
    data class Order(
        val orderId: Long,
        val uniqid: String,
        val deliveryStatus: DeliveryStatus?,
        val itemCount: Int,
        /** Estimated delivery time, or null when it is unknown. */
        val deliveryEta: String?,
    ) : OngoingActivity
}
