/*
 * Builds the root NavHost once the stored settings have loaded, and chooses which top-level graph
 * opens first. The three settings flows start as null, so the splash screen stays up and nothing
 * is composed until each has emitted. The start route and the onboarding graph's nested route are
 * then fixed with remember. The four graphs share one controller, settings source and coroutine
 * scope.
 */
package ir.ralrovio.app.gazekala.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import ir.ralrovio.app.gazekala.data.local.SettingsManager

@Composable
fun AppNavigation(
    splashScreen: SplashScreen,
    paddingValues: PaddingValues,
    settingsManager: SettingsManager
) {
    val navController = rememberNavController()

    val scope = rememberCoroutineScope()
    // A null initial value means "not loaded yet", which keeps it distinct from a stored false.
    val isFirstLaunch by settingsManager.isFirstLaunch.collectAsState(initial = null)
    val isLanguageSelected by settingsManager.isLanguageSelected.collectAsState(initial = null)
    val isLoggedIn by settingsManager.isLoggedInFlow.collectAsState(initial = null)

    // Keep the splash screen until all settings have been loaded
    splashScreen.setKeepOnScreenCondition {
        isFirstLaunch == null || isLanguageSelected == null || isLoggedIn == null
    }

    val isContentReady = isFirstLaunch != null && isLanguageSelected != null && isLoggedIn != null
    // Returning early also means the !! reads below never see null.
    if (!isContentReady) return

    // Determine start destination, once: a new start rebuilds the graph and drops the back stack,
    // and the screens that change these settings navigate on by themselves.
    val nestedRoute = remember { if (isLanguageSelected!!) AppRoute.Intro.route else AppRoute.LanguageSelection.route }
    // First launch takes priority over login state, so a logged-in user on first launch still
    // starts at onboarding.
    val startDestination = remember {
        when {
            isFirstLaunch!! -> AppGraph.Onboarding.route
            !isLoggedIn!! -> AppGraph.Auth.route
            else -> AppGraph.Main.route
        }
    }

    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = Modifier.padding(paddingValues)
    ) {
        onboardingGraph(navController, settingsManager, scope, nestedRoute)
        authGraph(navController, settingsManager, scope)
        mainGraph(navController, settingsManager, scope)
        marketGraph(navController, settingsManager, scope)
    }
}
