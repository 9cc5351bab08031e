/*
 * Renders the peer at a given list index as a PeerConfirmerRow whose click hands that peer to
 * onPeerSelected.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class PeerPickerItemContent(
    private val items: List<PeerConfirmerUiModel>,
    private val onPeerSelected: (PeerConfirmerUiModel) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Reading the peer once here means the click lambda reports this exact peer object.
        val peer = items[index]
        PeerConfirmerRow(
            peer = peer,
            onClick = { onPeerSelected(peer) },
        )
    }
}
