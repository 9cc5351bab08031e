/*
 * Lists the user actions the missions screen sends: refresh and retry, filter changes, opening a
 * link, and marking a mission done. Marking a mission done uses separate click, confirm and
 * dismiss-sheet events.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.missions

sealed interface CampaignMissionsEvent {

    data object Refresh : CampaignMissionsEvent

    data object RetryClicked : CampaignMissionsEvent

    data class FilterChanged(val filter: MissionFilter) : CampaignMissionsEvent

    data class MissionDoneClicked(
        val missionId: String,
    ) : CampaignMissionsEvent

    data class ConfirmMissionDone(
        val missionId: String,
    ) : CampaignMissionsEvent

    data object DismissConfirmSheet : CampaignMissionsEvent

    data class OpenLinkClicked(val url: String) : CampaignMissionsEvent
}
