/*
 * One delivery option, with its cost and whether payment happens on delivery.
 */
package ir.ralrovio.app.gazekala.domain.model

data class ShippingMethod(
    val shipmentId: Int,
    val name: String,
    val slug: String?,
    val cost: Long,
    val payOnDelivery: Boolean,
)
