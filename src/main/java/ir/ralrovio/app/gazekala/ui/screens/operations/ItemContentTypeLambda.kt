package ir.ralrovio.app.gazekala.ui.screens.operations

internal class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The content type comes from the item at that index, so the index must be valid.
     */
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
