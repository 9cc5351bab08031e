/*
 * Pairs each status change with the string used for the API.
 */
package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/** Allowed status transitions. */
enum class OpportunityStatusAction(
    val apiValue: String,
) {
    CLOSE("close"),
    REOPEN("reopen"),
    RENEW("renew"),
}
