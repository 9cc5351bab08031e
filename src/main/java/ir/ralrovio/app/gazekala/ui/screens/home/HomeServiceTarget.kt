/*
 * What tapping a tile leads to: a concrete route string, the all-services view, or a coming-soon
 * placeholder.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

sealed interface HomeServiceTarget {
    data class Route(val route: String) : HomeServiceTarget

    data object AllServices : HomeServiceTarget

    data object ComingSoon : HomeServiceTarget
}
