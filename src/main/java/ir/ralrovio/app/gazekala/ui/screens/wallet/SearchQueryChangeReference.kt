/*
 * Wraps SendMoneyViewModel.onSearchQueryChange as a (String) -> Unit, passing each search query
 * through unchanged.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

private class SearchQueryChangeReference(
    private val viewModel: SendMoneyViewModel
) : (String) -> Unit {
    override fun invoke(query: String) {
        viewModel.onSearchQueryChange(query)
    }
}
