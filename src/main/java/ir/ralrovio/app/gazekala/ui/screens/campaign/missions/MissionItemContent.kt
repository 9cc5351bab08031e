package ir.ralrovio.app.gazekala.ui.screens.campaign.missions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Per-item content composable for [LazyListScope.items] — renders a single mission card
 * and wires its interactions to [MissionCard]'s parameters.
 */
internal class MissionItemContent(
    val items: List<CampaignMissionItem>,
    val onEvent: (CampaignMissionsEvent) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val mission = items[index]
        // Argument order matters: the first lambda marks the mission done, the second receives a
        // link url.
        MissionCard(
            mission,
            {
                // The mission id is captured when this item composes.
                onEvent(CampaignMissionsEvent.MissionDoneClicked(mission.id))
            },
            { url ->
                onEvent(CampaignMissionsEvent.OpenLinkClicked(url))
            },
        )
    }
}
