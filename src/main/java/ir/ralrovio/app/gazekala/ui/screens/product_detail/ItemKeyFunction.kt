/*
 * Wraps a key function so it can be called with only an index, looking up that index's item and
 * passing both to the key function.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

private class ItemKeyFunction(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
