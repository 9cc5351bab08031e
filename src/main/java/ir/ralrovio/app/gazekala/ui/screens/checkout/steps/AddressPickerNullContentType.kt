package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

// Default content type for the address list: every item gets none.
object AddressPickerNullContentType : (Any?) -> Nothing? {
    /**
     * Null for every item, so all rows count as one reusable type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
