/*
 * Wraps SendMoneyViewModel.onAmountChange as a (String) -> Unit, passing each amount string
 * through unchanged.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

private class AmountChangeReference(
    private val viewModel: SendMoneyViewModel
) : (String) -> Unit {
    override fun invoke(amount: String) {
        viewModel.onAmountChange(amount)
    }
}
