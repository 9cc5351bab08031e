/*
 * Names the four stages a wallet transfer can be in.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

enum class TransferStep {
    SEARCH,
    AMOUNT,
    CONFIRM,
    RESULT
}
