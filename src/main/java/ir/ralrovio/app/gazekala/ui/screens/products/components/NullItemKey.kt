/*
 * A key or content-type function that returns null for every item.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.components

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
