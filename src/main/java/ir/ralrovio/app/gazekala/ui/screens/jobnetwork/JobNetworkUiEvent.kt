/*
 * Signals the job network screen sends to navigate, show a message or report a blocked contact;
 * being sealed, a `when` over them can be exhaustive without an else branch.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ContactOutcome

sealed interface JobNetworkUiEvent {
    data object NavigateBack : JobNetworkUiEvent

    data object NavigateToForm : JobNetworkUiEvent

    data class NavigateToDetail(
        val id: String,
    ) : JobNetworkUiEvent

    data object NavigateToMyListings : JobNetworkUiEvent

    data object NavigateToLogin : JobNetworkUiEvent

    data class ShowMessage(
        val message: String,
    ) : JobNetworkUiEvent

    data class ContactBlocked(
        val outcome: ContactOutcome,
    ) : JobNetworkUiEvent
}
