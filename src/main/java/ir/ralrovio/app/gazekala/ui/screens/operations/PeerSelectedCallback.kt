/*
 * Binds one peer to the selection callback, giving a no-argument function that reports that peer.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

private class PeerSelectedCallback(
    private val onPeerSelected: (PeerConfirmerUiModel) -> Unit,
    private val peer: PeerConfirmerUiModel,
) : () -> Unit {
    override fun invoke() {
        onPeerSelected(peer)
    }
}
