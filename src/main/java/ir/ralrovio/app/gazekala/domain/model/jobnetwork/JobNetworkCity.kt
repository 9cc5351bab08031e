/*
 * Pairs a city's id and display name with its listing count.
 */
package ir.ralrovio.app.gazekala.domain.model.jobnetwork

data class JobNetworkCity(
    val id: Int,
    val name: String,
    val listingCount: Int,
)
