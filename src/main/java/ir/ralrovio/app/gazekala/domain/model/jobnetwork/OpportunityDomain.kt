/*
 * Pairs each of the two opportunity domains with a lowercase apiValue string.
 */
package ir.ralrovio.app.gazekala.domain.model.jobnetwork

enum class OpportunityDomain(val apiValue: String) {
    EMPLOYMENT("employment"),
    SERVICES("services")
}
