package ir.ralrovio.app.gazekala.ui.screens.home.legacy

import ir.ralrovio.app.gazekala.ui.screens.home.model.HomeBanner

/** errorMessage is set only by a failed banner load; a new load clears it. */
data class LegacyHomeUiState(
    val isLoading: Boolean = false,
    val banners: List<HomeBanner> = emptyList(),
    val errorMessage: String? = null,
)
