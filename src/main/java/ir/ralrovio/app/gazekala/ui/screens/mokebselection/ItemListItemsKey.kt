/*
 * Turns a list index into a key by applying key to items[p1].
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection

private class ItemListItemsKey(
    private val key: (Any) -> Any, private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(p1: Int) = key.invoke(this.items[p1])
}
