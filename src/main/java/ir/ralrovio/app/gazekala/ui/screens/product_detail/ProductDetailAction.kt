/*
 * Lists the events that the product detail screen can send to its handler. Some are plain objects,
 * and others carry a product id, a page number, or the text of a review.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

sealed interface ProductDetailAction {
    data class LoadProduct(val productId: String) : ProductDetailAction
    object RetryLoad : ProductDetailAction
    object BackClick : ProductDetailAction
    data class LoadAllReviews(val productId: String) : ProductDetailAction
    /**
     * Carries only a page number and names no product, unlike LoadAllReviews.
     */
    data class LoadNextCommentsPage(val page: Int) : ProductDetailAction
    data class SeeAllReviewsClick(val productId: String) : ProductDetailAction

    /**
     * Carries the review title and body but no product id.
     */
    data class SubmitReview(val title: String, val body: String) : ProductDetailAction

    data object ReviewSheetDismissed : ProductDetailAction
    data object IncreaseQuantity : ProductDetailAction
    data object DecreaseQuantity : ProductDetailAction
    data class PurchaseClick(val productId: String) : ProductDetailAction
    data object ViewCartClick : ProductDetailAction
    data class AlternativeProductClick(val productId: String) : ProductDetailAction
}
