/*
 * Holds the address list screen's state as one immutable value.
 */
package ir.ralrovio.app.gazekala.ui.screens.address

import ir.ralrovio.app.gazekala.domain.model.UserAddress

/**
 * Defaults: loading, no addresses, no error, nothing pending.
 */
data class AddressListUiState(
    val isLoading: Boolean = true,
    val addresses: List<UserAddress> = emptyList(),
    val errorMessage: String? = null,
    val pendingIds: Set<Int> = emptySet(),
    val pendingDeleteId: Int? = null
)
