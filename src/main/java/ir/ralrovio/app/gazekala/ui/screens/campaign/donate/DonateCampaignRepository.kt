/*
 * Abstracts the donation payment call so the view model can use a real or fake implementation.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.donate

interface DonateCampaignRepository {
    suspend fun pay(
        campaignId: String,
        amount: Long,
        donorName: String,
        donorMobile: String,
        description: String,
        isAnonymous: Boolean,
    ): DonatePaymentResult
}
