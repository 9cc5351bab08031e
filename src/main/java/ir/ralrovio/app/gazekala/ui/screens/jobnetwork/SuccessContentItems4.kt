package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity

// Maps a grid index to the content type of the opportunity at that position.
private fun SuccessContentItems(
    contentType: (Opportunity) -> Any?,
    items: List<Opportunity>,
) = object : (Int) -> Any? {
    // contentType receives the opportunity, not its index; a null result passes through unchanged.
    override fun invoke(index: Int): Any? = contentType(items[index])
}
