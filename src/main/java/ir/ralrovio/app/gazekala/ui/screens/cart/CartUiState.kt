/*
 * Models the cart screen as exactly one of four states: loading, an error with its text, empty
 * with a default message, or content.
 */
package ir.ralrovio.app.gazekala.ui.screens.cart

import ir.ralrovio.app.gazekala.domain.model.CartItem

sealed interface CartUiState {
    data object Loading : CartUiState
    data class Error(val message: String) : CartUiState
    data class Empty(val message: String = "سبد خرید شما خالی است") : CartUiState
    /**
     * Content carries the items with precomputed money totals and count, plus a validating flag,
     * string-keyed notices and pending line keys, all defaulting to false or empty.
     */
    data class Content(
        val items: List<CartItem>,
        val subtotal: Long,
        val totalDiscount: Long,
        val itemCount: Int,
        val isValidating: Boolean = false,
        val revalidationNotices: Map<String, String> = emptyMap(),
        val pendingLines: Set<String> = emptySet()
    ) : CartUiState
}
