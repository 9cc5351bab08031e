/*
 * Immutable state for the campaign missions screen. Every derived value is recomputed on each read
 * from missions, filter, loading and error, so copies made with copy() stay consistent.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.missions

import ir.ralrovio.app.gazekala.util.UiText

data class CampaignMissionsUiState(
    val title: String = "",
    val subtitle: String = "",
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val missions: List<CampaignMissionItem> = emptyList(),
    val filter: MissionFilter = MissionFilter.All,
    val error: UiText? = null,
    val confirmMissionId: String? = null,
) {
    /** Filtered missions based on current filter selection. */
    val filteredMissions: List<CampaignMissionItem>
        get() = when (filter) {
            MissionFilter.All -> missions
            MissionFilter.Done -> missions.filter { it.isDone }
            MissionFilter.Pending -> missions.filter { !it.isDone }
        }

    val completedCount: Int get() = missions.count { it.isDone }

    val totalCount: Int get() = missions.size

    /**
     * When there are no missions this gives 0 instead of dividing by zero; for example, 3 done out
     * of 4 gives 0.75.
     */
    val progress: Float
        get() = if (totalCount == 0) 0f else completedCount.toFloat() / totalCount.toFloat()

    /**
     * Uses the filtered list, so a filter that matches nothing counts as empty.
     */
    val isEmpty: Boolean
        get() = !isLoading && error == null && filteredMissions.isEmpty()

    /**
     * If missions are already loaded, an error does not take over the whole screen.
     */
    val showFullScreenError: Boolean get() = error != null && missions.isEmpty()
}
