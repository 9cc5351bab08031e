/*
 * Turns a list index into the key that the key function gives for the item there.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import ir.ralrovio.app.gazekala.ui.screens.home.OngoingItem

private class OngoingItemKey(
    private val key: (OngoingItem) -> Any,
    private val items: List<OngoingItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
