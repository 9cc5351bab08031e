package ir.ralrovio.app.gazekala.ui.screens.campaign.missions

/**
 * Per-item key function for [LazyListScope.items] — retrieves the key from the
 * [CampaignMissionItem] at the given index.
 */
internal class ItemKeyAt(
    val key: (CampaignMissionItem) -> Any,
    val items: List<CampaignMissionItem>,
) : (Int) -> Any {
    /**
     * The index must be within items; otherwise the list lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
