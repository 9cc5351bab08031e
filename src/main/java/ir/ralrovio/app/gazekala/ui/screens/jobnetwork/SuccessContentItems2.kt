package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity

// Maps a grid index to the key of the opportunity at that position.
private fun SuccessContentItems(
    key: (Opportunity) -> Any,
    items: List<Opportunity>,
) = object : (Int) -> Any {
    // key receives the opportunity, not its index; index must be below items.size.
    override fun invoke(index: Int): Any = key(items[index])
}
