/*
 * Maps an index to the key that the key function gives for the specialist at that position.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import ir.ralrovio.app.gazekala.ui.screens.home.HomeSpecialistItem

private class SpecialistItemKey(
    private val key: (HomeSpecialistItem) -> Any,
    private val items: List<HomeSpecialistItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
