/*
 * The three filter choices for the missions list: all, pending and done.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.missions

sealed interface MissionFilter {
    data object All : MissionFilter
    data object Pending : MissionFilter
    data object Done : MissionFilter
}
