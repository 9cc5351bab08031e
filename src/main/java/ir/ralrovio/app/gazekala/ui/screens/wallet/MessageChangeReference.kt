/*
 * Wraps SendMoneyViewModel.onMessageChange as a (String) -> Unit, passing each message string
 * through unchanged.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

private class MessageChangeReference(
    private val viewModel: SendMoneyViewModel
) : (String) -> Unit {
    override fun invoke(message: String) {
        viewModel.onMessageChange(message)
    }
}
