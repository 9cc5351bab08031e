/*
 * Describes a discount code in use: optional id, percent and amount.
 */
package ir.ralrovio.app.gazekala.domain.model

data class AppliedDiscount(
    val discountId: Int?,
    val code: String,
    val percent: Int,
    val amount: Long,
)
