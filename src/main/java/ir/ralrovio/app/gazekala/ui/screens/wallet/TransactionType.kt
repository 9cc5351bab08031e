/*
 * Kinds of wallet transaction, with incoming and outgoing transfers kept apart.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

enum class TransactionType {
    PURCHASE, CHARGE, REWARD, TRANSFER_IN, TRANSFER_OUT, REFUND, EXPIRE
}
