/*
 * Plain value for one opportunity category, with an optional parent id.
 */
package ir.ralrovio.app.gazekala.domain.model.jobnetwork

data class OpportunityCategory(
    val id: Int,
    val parentId: Int?,
    val title: String
)
