/*
 * Adapts a per-item content-type function into an index-based lookup over a fixed list.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

internal class OperationsHubItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
