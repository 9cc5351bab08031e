/*
 * Builds the onboarding nested navigation graph: a language selection screen, then an intro
 * screen. Each screen's callback saves its step to SettingsManager in the given coroutine scope
 * before navigating on. The caller picks which screen opens first, so a user who already chose a
 * language can start at the intro.
 */
package ir.ralrovio.app.gazekala.ui.navigation

import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation

import ir.ralrovio.app.gazekala.core.localization.AppLanguage
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.ui.screens.intro.IntroScreen
import ir.ralrovio.app.gazekala.ui.screens.language.LanguageSelectionScreen
import ir.ralrovio.app.gazekala.ui.screens.language.LanguageViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * startDestination must be one of the two routes registered below, or the graph has no valid
 * start.
 */
fun NavGraphBuilder.onboardingGraph(
    navController: NavHostController,
    settingsManager: SettingsManager,
    coroutineScope: CoroutineScope,
    startDestination: String
) {
    navigation(
        startDestination = startDestination,
        route = AppGraph.Onboarding.route
    ) {
        composable(route = AppRoute.LanguageSelection.route) {
            val langViewModel: LanguageViewModel = hiltViewModel()
            // Keying remember on these four values keeps the same callback across recompositions
            // until one of them changes.
            val onSelect: (AppLanguage) -> Unit = remember(coroutineScope, settingsManager, navController, langViewModel) {
                { selectedLanguage: AppLanguage ->
                    coroutineScope.launch {
                        settingsManager.setLanguage(selectedLanguage.code)
                        settingsManager.setLanguageSelected()
                        // Navigation runs only after both settings writes finish inside the same
                        // coroutine.
                        navController.navigate(AppRoute.Intro.route) {
                            // Removing language selection from the back stack means Back from the
                            // intro does not reopen it.
                            popUpTo(AppRoute.LanguageSelection.route) { inclusive = true }
                            launchSingleTop = true
                        }
                        langViewModel.changeLanguage(selectedLanguage.code)
                    }
                }
            }
            LanguageSelectionScreen(onLanguageSelected = onSelect)
        }

        composable(route = AppRoute.Intro.route) {
            val onComplete: () -> Unit = remember(coroutineScope, settingsManager, navController) {
                {
                    coroutineScope.launch {
                        settingsManager.setFirstLaunchCompleted()
                        navController.navigate(AppGraph.Auth.route) {
                            // Popping the whole onboarding graph means Back from auth leaves the
                            // app instead of returning to the intro.
                            popUpTo(AppGraph.Onboarding.route) { inclusive = true }
                            launchSingleTop = true
                        }
                    }
                }
            }
            IntroScreen(onComplete = onComplete)
        }
    }
}
