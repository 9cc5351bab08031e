/*
 * Turns a per-item key function into an index-based lookup over a list.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

internal class OperationsHubItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
