package ir.ralrovio.app.gazekala.ui.screens.operations

/**
 * Returns null for every item, so all peers share one content type.
 */
internal object PeerPickerNullContentType : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
