/*
 * Immutable auth screen state: loading and success flags, plus an optional profile, access token
 * and error message.
 */
package ir.ralrovio.app.gazekala.ui.screens.auth

import ir.ralrovio.app.gazekala.data.remote.dto.UserProfileResponse

data class AuthUiState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val user: UserProfileResponse? = null,
    val accessToken: String? = null,
    val errorMessage: String? = null
)
