/*
 * Exposes the repository's cart count as a StateFlow for a badge, holding 0 until the first count
 * arrives.
 */
package ir.ralrovio.app.gazekala.ui.screens.cart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.ralrovio.app.gazekala.data.repository.CartRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class CartBadgeViewModel @Inject constructor(
    cartRepository: CartRepository,
) : ViewModel() {
    /**
     * WhileSubscribed(5_000) keeps the upstream collection running for five seconds after the last
     * collector leaves, so a quick resubscribe does not restart it.
     */
    val count: StateFlow<Int> = cartRepository.observeCartCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)
}
