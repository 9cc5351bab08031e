/*
 * Immutable state for the campaign screen: progress toward a target count, participant and
 * business figures, join status and display labels. Every field has a default.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign

data class CampaignUiState(
    val title: String = "",
    val description: String = "",
    val bannerUrl: String = "",
    val participants: Int = 0,
    val businesses: Int = 0,
    val revenue: Int = 0,
    val replacedItems: Int = 0,
    val currentCount: Int = 0,
    val targetCount: Int = 0,
    val membersCount: Int = 0,
    val isJoined: Boolean = false,
    val statusText: String = "فعال",
    val lastUpdateText: String = "به‌روزرسانی امروز",
    val scopeLabel: String = "همگانی"
)
