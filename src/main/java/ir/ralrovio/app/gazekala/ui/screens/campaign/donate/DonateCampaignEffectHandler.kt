/*
 * Routes each one-shot donation-screen effect to its callback: back navigation, or showing the
 * effect's message string.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.donate

class DonateCampaignEffectHandler(
    private val onBack: () -> Unit,
    private val onMessage: (String) -> Unit,
) {
    suspend fun handle(effect: DonateCampaignContract.Effect) {
        when (effect) {
            DonateCampaignContract.Effect.NavigateBack -> onBack()
            is DonateCampaignContract.Effect.ShowMessage -> onMessage(effect.message)
        }
    }
}
