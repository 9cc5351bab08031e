/*
 * Filters for the transaction list, each with its Persian display label.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

enum class TransactionFilter(val label: String) {
    ALL("همه"), INCOME("واریز"), EXPENSE("برداشت"),
}
