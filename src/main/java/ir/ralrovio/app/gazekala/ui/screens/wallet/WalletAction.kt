/*
 * Models each wallet screen action as a sealed type, so a `when` over them can be exhaustive.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

sealed class WalletAction {
    object RefreshWallet : WalletAction()
    object ToggleBalanceVisibility : WalletAction()
    object ChargeWalletClick : WalletAction()
    object TransferClick : WalletAction()
    object MyQrClick : WalletAction()
    object ShowSecurityInfo : WalletAction()
    object BackClick : WalletAction()
    object SeeAllTransactionsClick : WalletAction()
    /**
     * Only these two actions carry data; the rest are singletons.
     */
    data class FilterTransactions(val filter: TransactionFilter) : WalletAction()
    data class LoadMoreTransactions(val page: Int) : WalletAction()
}
