/*
 * Looks up the specialist at an index and returns its content type, which here, unlike the ongoing
 * variant, cannot be null.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import ir.ralrovio.app.gazekala.ui.screens.home.HomeSpecialistItem

private class SpecialistItemContentType(
    private val contentType: (HomeSpecialistItem) -> Any,
    private val items: List<HomeSpecialistItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])
}
