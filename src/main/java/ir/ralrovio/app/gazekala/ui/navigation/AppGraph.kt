/*
 * Route names of the four top-level graphs that the root NavHost registers.
 */
package ir.ralrovio.app.gazekala.ui.navigation

sealed class AppGraph(val route: String) {
    object Onboarding : AppGraph("onboarding_graph")
    object Auth : AppGraph("auth_graph")
    object Main : AppGraph("main_graph")
    object Market : AppGraph("market_graph")
}
