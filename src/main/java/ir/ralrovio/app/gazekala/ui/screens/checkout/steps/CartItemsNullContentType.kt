package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

// Default content type for the cart item list: every item gets none.
object CartItemsNullContentType : (Any?) -> Nothing? {
    /**
     * Null for every item, so all cart rows share one reusable type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
