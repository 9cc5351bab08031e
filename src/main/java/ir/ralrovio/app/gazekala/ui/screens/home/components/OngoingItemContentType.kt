/*
 * Maps a list index to the content type that contentType picks for the item at that position.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import ir.ralrovio.app.gazekala.ui.screens.home.OngoingItem

private class OngoingItemContentType(
    private val contentType: (OngoingItem) -> Any?,
    private val items: List<OngoingItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
