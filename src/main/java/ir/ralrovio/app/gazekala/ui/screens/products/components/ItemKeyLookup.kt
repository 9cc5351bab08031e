/*
 * Turns an item-to-key function into an index lookup over items.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.components

class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
