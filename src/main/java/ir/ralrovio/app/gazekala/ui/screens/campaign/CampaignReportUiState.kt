/*
 * Immutable snapshot of what the campaign report screen shows. Every field has a default, so an
 * empty instance still renders with placeholder text and zero counts until a view model replaces
 * it.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign

data class CampaignReportUiState(
    val title: String = "",
    val bannerUrl: String = "",
    val statusText: String = "فعال",
    val lastUpdateText: String = "به‌روزرسانی امروز",

    val realParticipants: Int = 0,
    val groupParticipants: Int = 0,
    val totalParticipants: Int = 0,

    val totalRevenue: Long = 0L,
    val salavatCount: Int = 0,
    val replacedItemsCount: Int = 0,
    val completedMissionsCount: Int = 0,

    val aboutTitle: String = "عنوان پویش",
    val aboutDescription: String = "",
    val aboutImageUrl: String = ""
)
