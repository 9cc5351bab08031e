/*
 * Lists the one-off side effects the missions screen emits: opening an external URL, or showing a
 * UiText message.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.missions

import ir.ralrovio.app.gazekala.util.UiText

sealed interface CampaignMissionsEffect {

    data class OpenExternalLink(val url: String) : CampaignMissionsEffect

    data class ShowMessage(val message: UiText) : CampaignMissionsEffect
}
