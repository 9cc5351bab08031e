/*
 * Maps a list index to a content type by applying contentType to items[p1].
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection

private class ItemListItemsContentType(
    private val contentType: (Any) -> Any?, private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(p1: Int) = contentType.invoke(this.items[p1])
}
