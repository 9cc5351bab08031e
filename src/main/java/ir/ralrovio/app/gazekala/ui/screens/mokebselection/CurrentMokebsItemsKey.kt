/*
 * Turns a list index into an item key by applying key to the Mokebes at items[p1].
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection

import ir.ralrovio.app.gazekala.data.remote.dto.Mokebes

private class CurrentMokebsItemsKey(
    private val key: (Mokebes) -> Any,
    private val items: List<Mokebes>
) : (Int) -> Any {
    override fun invoke(p1: Int) = key.invoke(this.items[p1])
}
