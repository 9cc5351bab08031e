package ir.ralrovio.app.gazekala.ui.screens.campaign.missions

/** Default content type for [LazyListScope.items] — every item gets a null content type. */
internal object DefaultContentType : (Any?) -> Any? {
    /**
     * Every item reports the same null content type, whatever the item.
     */
    override fun invoke(item: Any?): Any? = null
}
