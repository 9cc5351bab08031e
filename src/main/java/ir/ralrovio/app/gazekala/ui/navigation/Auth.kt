/*
 * Builds the nested auth navigation graph: login leads to verification with the phone number
 * carried as a route argument. A successful verification leaves the whole auth graph for either
 * the main graph or mokeb selection, depending on the flag the verify screen reports. That
 * navigation runs inside the given coroutine scope.
 */
package ir.ralrovio.app.gazekala.ui.navigation

import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.ui.screens.auth.AuthViewModel
import ir.ralrovio.app.gazekala.ui.screens.auth.LoginScreen
import ir.ralrovio.app.gazekala.ui.screens.auth.VerifyScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun NavGraphBuilder.authGraph(
    navController: NavHostController,
    settingsManager: SettingsManager,
    coroutineScope: CoroutineScope
) {
    // Entering AppGraph.Auth.route lands on Login first, and popping this route later clears both
    // the login and verify entries at once.
    navigation(
        startDestination = AppRoute.Login.route,
        route = AppGraph.Auth.route
    ) {
        composable(AppRoute.Login.route) {
            LoginScreen(
                onNavigateToVerify = { phoneNumber ->
                    navController.navigate(
                        AppRoute.Verify.createRoute(phoneNumber)
                    ) {
                        // If Verify is already on top of the stack, it is reused instead of
                        // stacking a duplicate entry on repeated taps.
                        launchSingleTop = true
                    }
                }
            )
        }

        // If the argument is missing, the phone number falls back to an empty string instead of
        // failing.
        composable(
            route = AppRoute.Verify.route,
            arguments = listOf(
                navArgument("phoneNumber") { type = NavType.StringType }
            )
        ) { backStackEntry ->
            val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
            val viewModel: AuthViewModel = hiltViewModel()
            
            VerifyScreen(
                phoneNumber = phoneNumber,
                onVerificationSuccess = { hasMokebes ->
                    coroutineScope.launch {
                        // A true flag skips selection entirely, while false opens MokebSelection
                        // with createRoute(true).
                        if (hasMokebes) {
                            // اگر کاربر قبلاً مکتب پایگاه رو انتخاب کرده، مستقیم به داشبورد بره
                            navController.navigate(AppGraph.Main.route) {
                                // Because inclusive is true, the auth graph itself is removed, so
                                // Back from the new screen cannot return to login or verify.
                                popUpTo(AppGraph.Auth.route) { inclusive = true }
                                launchSingleTop = true
                            }
                        } else {
                            // اگر انتخاب نکرده، وارد گردونه انتخاب مکتب بشه
                            navController.navigate(AppRoute.MokebSelection.createRoute(true)) {
                                popUpTo(AppGraph.Auth.route) { inclusive = true }
                                launchSingleTop = true
                            }
                        }
                    }
                },
                onNavigateBack = {
                    navController.popBackStack()
                }
            )
        }
    }
}
