/*
 * Turns a per-item content-type lambda into the index-based lookup a lazy list needs, reading each
 * opportunity from items.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity

internal class SuccessListContentType(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Opportunity>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
