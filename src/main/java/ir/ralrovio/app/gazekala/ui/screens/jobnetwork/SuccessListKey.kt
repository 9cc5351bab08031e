/*
 * Turns a per-item key lambda into index-based lookup, reading each opportunity from items.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity

internal class SuccessListKey(
    private val key: (item: Any) -> Any,
    private val items: List<Opportunity>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
