/*
 * Maps a list index to the key of the peer at that index in the captured list.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

internal class PeerPickerItemKey(
    private val key: (PeerConfirmerUiModel) -> Any,
    private val items: List<PeerConfirmerUiModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
