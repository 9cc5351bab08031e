/*
 * Sort orders for opportunity listings, each paired with its API string.
 */
package ir.ralrovio.app.gazekala.domain.model.jobnetwork

enum class OpportunitySort(
    val apiValue: String,
) {
    NEWEST("newest"),
    MOST_RELEVANT("relevant"),
    SALARY_DESC("salary_desc"),
}
