package ir.ralrovio.app.gazekala.ui.screens.home

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity

private fun Opportunity.toJobItem() = HomeJobItem(
    id = id,
    title = title,
    posterName = owner.displayName,
    city = cityName,
    cooperationType = cooperationType,
)

/**
 * Expertise uses the category title, falling back to the opportunity title when category is null.
 */
private fun Opportunity.toSpecialistItem() = HomeSpecialistItem(
    id = id,
    name = owner.displayName,
    expertise = category?.title ?: title,
    avatarUrl = owner.avatarUrl,
    null,
)
