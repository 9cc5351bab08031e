package ir.ralrovio.app.gazekala.ui.screens.operations

/**
 * Returns null for every item, so items are keyed by their position.
 */
internal object PeerPickerDefaultKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
