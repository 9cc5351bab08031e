/*
 * Builds the home screen's service tiles as a fixed, ordered list, each pairing string resources,
 * an icon and a size with the target a tap should lead to. Most targets are concrete routes from
 * AppRoute, while the jobs and specialists tiles choose theirs from a feature-flag check made
 * while the list is built, and the last tile points to AllServices instead of a route.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Engineering
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.ShoppingBag
import androidx.compose.material.icons.outlined.WorkOutline

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkFeatureFlags
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDomain
import ir.ralrovio.app.gazekala.ui.navigation.AppRoute

/**
 * A new list is built on every call, so the flag checks below run again each time and a changed
 * flag shows up on the next call; the order is one Large tile, then two Medium, then four Small.
 */
internal fun homeServices(): List<HomeServiceItem> = listOf(
    HomeServiceItem(
        id = "shop",
        titleRes = R.string.home_service_shop,
        subtitleRes = R.string.home_service_shop_subtitle,
        icon = HomeServiceIcon.Vector(Icons.Outlined.ShoppingBag),
        size = HomeServiceSize.Large,
        target = HomeServiceTarget.Route(AppRoute.MarketCategory.route),
    ),
    HomeServiceItem(
        id = "jobs",
        titleRes = R.string.home_service_jobs,
        subtitleRes = R.string.home_service_jobs_subtitle,
        icon = HomeServiceIcon.Vector(Icons.Outlined.WorkOutline),
        size = HomeServiceSize.Medium,
        target = if (JobNetworkFeatureFlags.isEnabled(OpportunityDomain.EMPLOYMENT)) {
            // Jobs and specialists share the JobNetwork route when enabled and differ only in
            // which OpportunityDomain flag gates them.
            HomeServiceTarget.Route(AppRoute.JobNetwork.route)
        } else {
            // With the EMPLOYMENT flag off, the tile stays in the list but targets ComingSoon
            // rather than being dropped.
            HomeServiceTarget.ComingSoon
        },
    ),
    HomeServiceItem(
        id = "specialists",
        titleRes = R.string.home_service_specialists,
        subtitleRes = R.string.home_service_specialists_subtitle,
        icon = HomeServiceIcon.Vector(Icons.Outlined.Engineering),
        size = HomeServiceSize.Medium,
        target = if (JobNetworkFeatureFlags.isEnabled(OpportunityDomain.SERVICES)) {
            HomeServiceTarget.Route(AppRoute.JobNetwork.route)
        } else {
            // This is the same fallback as the jobs tile, gated here by the SERVICES domain.
            HomeServiceTarget.ComingSoon
        },
    ),
    HomeServiceItem(
        id = "operations",
        titleRes = R.string.home_service_operations,
        subtitleRes = null,
        icon = HomeServiceIcon.Res(R.drawable.icon_campaign),
        size = HomeServiceSize.Small,
        target = HomeServiceTarget.Route(AppRoute.OperationsHub.route),
    ),
    HomeServiceItem(
        id = "mokeb",
        titleRes = R.string.home_service_mokeb,
        subtitleRes = null,
        icon = HomeServiceIcon.Res(R.drawable.icon_community),
        size = HomeServiceSize.Small,
        target = HomeServiceTarget.Route(AppRoute.MokebSelection.createRoute()),
    ),
    HomeServiceItem(
        id = "assistant",
        titleRes = R.string.home_service_assistant,
        subtitleRes = null,
        icon = HomeServiceIcon.Res(R.drawable.icon_ai),
        size = HomeServiceSize.Small,
        target = HomeServiceTarget.Route(AppRoute.ChatAi.route),
    ),
    HomeServiceItem(
        id = "all",
        titleRes = R.string.home_service_all,
        subtitleRes = null,
        icon = HomeServiceIcon.Vector(Icons.Outlined.GridView),
        size = HomeServiceSize.Small,
        target = HomeServiceTarget.AllServices,
    ),
)
