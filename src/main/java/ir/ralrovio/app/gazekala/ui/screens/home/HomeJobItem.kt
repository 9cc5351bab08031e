package ir.ralrovio.app.gazekala.ui.screens.home

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.CooperationType

/**
 * One open job in the home recommendations. cooperationType null shows the city alone.
 */
data class HomeJobItem(
    val id: String,
    val title: String,
    val ownerName: String,
    val cityName: String,
    val cooperationType: CooperationType?,
)
