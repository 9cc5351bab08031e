/*
 * Adapts SendMoneyViewModel.onCurrencyChange to a (CurrencyType) -> Unit, so a currency choice is
 * passed straight to the view model.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

private class CurrencyChangeReference(
    private val viewModel: SendMoneyViewModel
) : (CurrencyType) -> Unit {
    override fun invoke(currency: CurrencyType) {
        viewModel.onCurrencyChange(currency)
    }
}
