package ir.ralrovio.app.gazekala.ui.screens.product_detail

/**
 * Throws for an index outside items; every item shares the null content type.
 */
private class ItemContentTypeFunction(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read, but no content type is assigned
        items[index]
        return null
    }
}
