/*
 * Holds an opportunity's contact details. Every field, including the remainingToday count, may be
 * null.
 */
package ir.ralrovio.app.gazekala.domain.model.jobnetwork

data class OpportunityContact(
    val phone: String?,
    val eitaaId: String?,
    val remainingToday: Int?
)
