package ir.ralrovio.app.gazekala.ui.screens.home

import ir.ralrovio.app.gazekala.domain.model.DeliveryStatus

/**
 * A renderable row in the 'در جریان' (ongoing) sections. Distinct from the
 * backend-shaped [OngoingActivity] contract: this is purely the UI model.
 */
sealed interface OngoingItem {
    /**
     * Prefixed with the row type so an Operation and an Order that share id 5 still get distinct
     * keys ("operation_5" vs "order_5").
     */
    val key: String

    data class Operation(
        val id: String,
        val title: String,
        /** 0f..1f */
        val progress: Float?,
        val rewardAmount: Int,
        val daysLeft: Int?,
    ) : OngoingItem {
        override val key: String
            get() = "operation_$id"
    }

    data class Order(
        val orderId: Long,
        val itemCount: Int,
        val status: DeliveryStatus,
        val etaDays: Int?,
    ) : OngoingItem {
        override val key: String
            get() = "order_$orderId"

        /** 0-based index into the fixed four-stage orders order-journey tracker. */
        val stage: Int
            get() = when (status) {
                // The mapper drops cancelled orders, so this branch only applies to an Order built
                // directly; it then shows at the first stage.
                DeliveryStatus.Processing, DeliveryStatus.Cancelled -> 0
                DeliveryStatus.Packed -> 1
                DeliveryStatus.Shipped -> 2
                // The last stage is ORDER_STAGE_COUNT - 1.
                DeliveryStatus.Delivered -> 3
            }
    }

    data class Appointment(
        val id: String,
        val serviceName: String,
        val specialistName: String,
        val slotLabel: String,
    ) : OngoingItem {
        override val key: String
            get() = "appointment_$id"
    }

    companion object {
        /** The orders order-journey tracker's fixed stages: processing, packed, shipped, delivered. */
        const val ORDER_STAGE_COUNT = 4
    }
}
