package ir.ralrovio.app.gazekala.ui.screens.home.legacy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController

/**
 * Route entry for the legacy home. Resolves the [LegacyHomeViewModel] via Hilt,
 * subscribes to its [LegacyHomeUiState], and forwards everything into the
 * [LegacyHomeScreen] content composable.
 */
@Composable
fun LegacyHomeRoute(
    controller: NavController,
    model: LegacyHomeViewModel = hiltViewModel(),
) {
    // Each new uiState value triggers recomposition of the screen below.
    val state by model.uiState.collectAsState()
    // Passed as a reference, so the screen decides when banners load.
    LegacyHomeScreen(
        navController = controller,
        state = state,
        onLoad = model::loadHomeBanners,
    )
}
