package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

// Maps a grid index to the content type of the item at that position.
private fun LoadingGridItems(
    contentType: (Int) -> Any?,
    items: List<Int>,
) = object : (Int) -> Any? {
    // A null from contentType is passed on to the grid as is.
    override fun invoke(index: Int): Any? = contentType(items[index])
}
