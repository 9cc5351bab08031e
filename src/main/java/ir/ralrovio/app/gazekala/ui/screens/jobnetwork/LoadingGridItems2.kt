package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

// Maps a grid index to the key of the item at that position.
private fun LoadingGridItems(
    key: (Int) -> Any,
    items: List<Int>,
) = object : (Int) -> Any {
    // Index must be below items.size, or the list lookup throws.
    override fun invoke(index: Int): Any = key(items[index])
}
