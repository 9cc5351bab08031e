/*
 * Carries a payment outcome: success flag, optional tracking code and message.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.donate

data class DonatePaymentResult(
    val success: Boolean,
    val trackingCode: String?,
    val message: String,
)
