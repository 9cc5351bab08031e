/*
 * Builds the app's root Compose tree. It creates one snackbar host state and controller and shows
 * every event from the global error handler through that controller. It then wraps the Scaffold
 * and navigation so that both the controller and a layout direction taken from the language view
 * model reach every screen below.
 */
package ir.ralrovio.app.gazekala.ui.screens.main

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.splashscreen.SplashScreen
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.ui.components.snackbar.CustomSnackbar
import ir.ralrovio.app.gazekala.ui.components.snackbar.LocalSnackbarController
import ir.ralrovio.app.gazekala.ui.components.snackbar.SnackbarController
import ir.ralrovio.app.gazekala.ui.components.snackbar.SnackbarType
import ir.ralrovio.app.gazekala.ui.navigation.AppNavigation
import ir.ralrovio.app.gazekala.ui.screens.language.LanguageViewModel
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler

@Composable
fun GazeKalaApp(splashScreen: SplashScreen, settingsManager: SettingsManager, globalErrorHandler: GlobalErrorHandler) {
    // Initialize snackbar state and controller
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // remember keeps a single controller across recompositions, so the one whose currentType the
    // snackbar host reads below is the same one that showMessage is called on.
    val snackbarController = remember { SnackbarController(snackbarHostState, coroutineScope) }
    val languageViewModel: LanguageViewModel = hiltViewModel()
    // With initial = true, the first frames are laid out right-to-left until the language flow
    // emits its first value.
    val isRtl by languageViewModel.isRtl.collectAsState(initial = true)

    // Collect and display error events globally
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts this collection once, when GazeKalaApp enters composition,
        // and cancels it when GazeKalaApp leaves. Recomposition does not restart it.
        globalErrorHandler.errorEvents.collect { event ->
            val snackbarType = when (event.errorType) {
                NetworkError.ServiceUnavailable -> SnackbarType.ERROR
                NetworkError.NetworkTimeout -> SnackbarType.WARNING
                NetworkError.Unknown -> SnackbarType.ERROR
                else -> SnackbarType.ERROR
            }
            snackbarController.showMessage(event.message, snackbarType)
        }
    }

    // Providing the direction here flips the Scaffold, the snackbar and every navigation screen
    // together whenever isRtl changes.
    CompositionLocalProvider(
        LocalSnackbarController provides snackbarController,
        LocalLayoutDirection provides if (isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr
    ) {
        // Zero contentWindowInsets keep the Scaffold from padding content for system bars. The
        // snackbar host pads itself for the navigation bar and keyboard, and of innerPadding only
        // the bottom value is passed on to AppNavigation.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            snackbarHost = {
                SnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier
                        .navigationBarsPadding()
                        .imePadding()
                ) { snackbarData ->
                    CustomSnackbar(
                        snackbarData = snackbarData,
                        type = snackbarController.currentType,
                        isRtl = isRtl
                    )
                }
            },
            containerColor = MaterialTheme.colorScheme.background,
            contentWindowInsets = WindowInsets(0, 0, 0, 0)
        ) { innerPadding ->
            AppNavigation(
                splashScreen = splashScreen,
                paddingValues = PaddingValues(bottom = innerPadding.calculateBottomPadding()),
                settingsManager = settingsManager
            )
        }
    }
}
