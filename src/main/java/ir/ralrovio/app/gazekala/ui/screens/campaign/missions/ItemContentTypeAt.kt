package ir.ralrovio.app.gazekala.ui.screens.campaign.missions

/**
 * Per-item content type function for [LazyListScope.items] — retrieves the
 * content type from the [CampaignMissionItem] at the given index.
 */
internal class ItemContentTypeAt(
    val contentType: (CampaignMissionItem) -> Any?,
    val items: List<CampaignMissionItem>,
) : (Int) -> Any? {
    /**
     * Reads items at call time, so an out-of-range index throws here.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
