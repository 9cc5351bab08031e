package ir.ralrovio.app.gazekala.ui.screens.operations

/**
 * A peer who can confirm, with an optional masked mobile number.
 */
data class PeerConfirmerUiModel(
    val userId: String,
    val name: String,
    val mobileMasked: String? = null
)
