package ir.ralrovio.app.gazekala.ui.screens.home.legacy

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.ralrovio.app.gazekala.ui.navigation.AppDeepLinks
import ir.ralrovio.app.gazekala.ui.screens.home.HomeBannerSection

/**
 * The legacy home: the banner slider. [onLoad] runs once when the screen enters composition; a
 * banner whose link maps to a route opens it.
 */
@Composable
fun LegacyHomeScreen(
    navController: NavController,
    state: LegacyHomeUiState,
    onLoad: () -> Unit,
) {
    LaunchedEffect(Unit) { onLoad() }
    Column(Modifier.fillMaxSize().padding(top = 12.dp)) {
        HomeBannerSection(
            isLoading = state.isLoading,
            banners = state.banners,
            error = state.errorMessage,
            onRetry = onLoad,
            onBannerClick = { banner ->
                AppDeepLinks.routeFor(banner.deeplink)?.let { navController.navigate(it) }
            },
        )
    }
}
