/*
 * Supplies an extension, usable only where this object is in scope, that passes each
 * CampaignMissionsEvent unchanged to the view model's onEvent.
 */
package ir.ralrovio.app.gazekala.ui.navigation

import ir.ralrovio.app.gazekala.ui.screens.campaign.missions.CampaignMissionsEvent
import ir.ralrovio.app.gazekala.ui.screens.campaign.missions.CampaignMissionsViewModel

/**
 * Routes [CampaignMissionsEvent]s into [CampaignMissionsViewModel.onEvent].
 */
internal object CampaignMissionsEventHandler {
    fun CampaignMissionsViewModel.handle(
        event: CampaignMissionsEvent,
    ) = onEvent(event)
}
