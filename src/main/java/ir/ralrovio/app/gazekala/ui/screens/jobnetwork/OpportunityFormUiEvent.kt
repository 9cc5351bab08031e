package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

/** One-shot effects for the form. */
sealed interface OpportunityFormUiEvent {

    /** A brief message for the user. */
    data class ShowMessage(
        val message: String,
    ) : OpportunityFormUiEvent

    /** Published and live — leave the form. */
    data object Published : OpportunityFormUiEvent

    /** Saved and sent for review — leave the form. */
    data object SentForReview : OpportunityFormUiEvent

    /** Leave the form and show the listing detail. */
    data class NavigateToDetail(
        val id: String,
    ) : OpportunityFormUiEvent

    /** Leave the form and go to My listings. */
    data object NavigateToMyListings : OpportunityFormUiEvent

    /** Ask whether to discard a saved draft. */
    data object AskAboutUnsavedDraft : OpportunityFormUiEvent

    /** Ask whether to resume a saved draft. */
    data object AskToResumeDraft : OpportunityFormUiEvent

    /** The listings limit was reached. */
    data object LimitReached : OpportunityFormUiEvent

    /** Leave the form. */
    data object NavigateBack : OpportunityFormUiEvent

    /** The user must log in first. */
    data object NavigateToLogin : OpportunityFormUiEvent

    /** Publishing needs verification. */
    data object VerificationRequired : OpportunityFormUiEvent
}
