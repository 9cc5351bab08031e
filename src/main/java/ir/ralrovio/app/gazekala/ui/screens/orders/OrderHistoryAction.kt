/*
 * Lists the order history screen's events as one sealed type; only OrderClick carries data, the id
 * of the chosen order.
 */
package ir.ralrovio.app.gazekala.ui.screens.orders

sealed interface OrderHistoryAction {
    data object Load : OrderHistoryAction
    data object Retry : OrderHistoryAction
    data class OrderClick(val orderId: Long) : OrderHistoryAction
    data object BackClick : OrderHistoryAction
    /** بازگشت به فروشگاه */
    data object ContinueShoppingClick : OrderHistoryAction
}
