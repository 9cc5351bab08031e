/*
 * Adapts a per-peer content-type function to an index-based one by looking each index up in the
 * captured list.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

internal class PeerPickerContentType(
    private val contentType: (PeerConfirmerUiModel) -> Any?,
    private val items: List<PeerConfirmerUiModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
