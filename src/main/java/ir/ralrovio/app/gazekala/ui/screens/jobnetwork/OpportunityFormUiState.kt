package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormError
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormField
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormStep
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkCity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityCategory
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDraft
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.isStepValid

/** The whole screen as one sealed hierarchy. */
sealed interface OpportunityFormUiState {

    data object Loading : OpportunityFormUiState

    /**
     * Replaces the whole form. A failed submit uses Editing.submitError instead, so the user's
     * input stays on screen.
     */
    data class Error(
        val message: String,
    ) : OpportunityFormUiState

    /**
     * The form while it is being filled in. Errors are kept per field and are
     * only shown once that field has been touched.
     */
    data class Editing(
        val draft: OpportunityDraft,
        val step: FormStep,
        val cities: List<JobNetworkCity>,
        /** The category picker's list. */
        val categories: List<OpportunityCategory>,
        /** Roles offered for the current category. */
        val availableRoles: List<OpportunityRole>,
        /** Fields the user has touched - inline errors show only for these. */
        val touched: Set<FormField>,
        val errors: Map<FormField, FormError>,
        val isSubmitting: Boolean,
        val submitError: String?,
        /** Non-null when editing an existing listing; null on create. */
        val editingListingId: String?,
    ) : OpportunityFormUiState {

        /**
         * Computed on each read from the current draft and step, so it never goes stale after
         * copy(). It only checks the current step, not the whole form.
         */
        val canContinue: Boolean
            get() = draft.isStepValid(step)

        /**
         * Derived from editingListingId so the two can never disagree.
         */
        val isEditMode: Boolean
            get() = editingListingId != null

        /** Error only once touched - inline errors must not appear on an empty fresh form. */
        fun errorFor(field: FormField): FormError? =
            if (field in touched) errors[field] else null
    }
}
