/*
 * Turns a per-item key function into an index lookup over items.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

private class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key(items[p1])
}
