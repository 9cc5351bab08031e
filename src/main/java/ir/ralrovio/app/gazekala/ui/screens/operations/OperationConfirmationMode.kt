/*
 * The two modes by which an operation's contributions can be confirmed: SELF or PEER.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

enum class OperationConfirmationMode {
    SELF,
    PEER,
}
