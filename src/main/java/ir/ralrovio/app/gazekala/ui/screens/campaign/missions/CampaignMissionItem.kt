/*
 * Holds one campaign mission. The image and external link may be null, and isDone marks
 * completion.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.missions

data class CampaignMissionItem(
    val id: String,
    val title: String,
    val description: String,
    val imageUrl: String?,
    val externalLinkUrl: String?,
    val isDone: Boolean,
)
