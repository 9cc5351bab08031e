package ir.ralrovio.app.gazekala.ui.screens.mokebselection

// Default per-item content type: none.
internal object ItemListItemsNoKey : (Any) -> Nothing? {
    /**
     * Returns null for any item, so all rows share one content type.
     */
    override fun invoke(p1: Any) = null
}
