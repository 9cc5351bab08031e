/*
 * Maps a list index to a content type by applying contentType to the Mokebes at items[p1].
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection

import ir.ralrovio.app.gazekala.data.remote.dto.Mokebes

private class CurrentMokebsItemsContentType(
    private val contentType: (Mokebes) -> Any?,
    private val items: List<Mokebes>
) : (Int) -> Any? {
    override fun invoke(p1: Int) = contentType.invoke(this.items[p1])
}
