/*
 * Lists, as one sealed hierarchy, every event the opportunity form can raise: loading and retry,
 * step navigation, draft handling, submission, and one change event per editable field, grouped by
 * form section. Because the interface is sealed, a `when` over it can be exhaustive, so adding a
 * member makes every such handler cover it.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.CooperationType
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ExperienceLevel
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormField
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormStep
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkCity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityCategory
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.SalaryPeriod

/**
 * User actions on the opportunity form: every value change is an explicit action.
 */
sealed interface OpportunityFormAction {
    data object Load : OpportunityFormAction
    data object Retry : OpportunityFormAction
    data object NextStep : OpportunityFormAction
    data object PreviousStep : OpportunityFormAction
    /**
     * Jumps straight to a named step, unlike NextStep and PreviousStep, which move relative to the
     * current one.
     */
    data class GoToStep(val step: FormStep) : OpportunityFormAction
    /**
     * Carries only the field and no value, so interaction is reported separately from the matching
     * change action.
     */
    data class FieldTouched(val field: FormField) : OpportunityFormAction
    data object BackRequested : OpportunityFormAction
    data object KeepDraft : OpportunityFormAction
    data object DiscardDraft : OpportunityFormAction
    data object StartOver : OpportunityFormAction
    data object Submit : OpportunityFormAction

    // Category & role
    data class CategoryChanged(val category: OpportunityCategory) : OpportunityFormAction
    data class RoleChanged(val role: OpportunityRole) : OpportunityFormAction

    // Details
    data class TitleChanged(val value: String) : OpportunityFormAction
    data class DescriptionChanged(val value: String) : OpportunityFormAction
    data class CityChanged(val city: JobNetworkCity) : OpportunityFormAction
    data class DistrictChanged(val value: String) : OpportunityFormAction
    /**
     * Nullable so a choice can be cleared as well as set; ExperienceChanged follows the same rule.
     */
    data class CooperationChanged(val value: CooperationType?) : OpportunityFormAction
    data class ExperienceChanged(val value: ExperienceLevel?) : OpportunityFormAction

    // Compensation
    data class SalaryMinChanged(val value: String) : OpportunityFormAction
    data class SalaryMaxChanged(val value: String) : OpportunityFormAction
    data class SalaryPeriodChanged(val value: SalaryPeriod) : OpportunityFormAction
    data class NegotiableChanged(val value: Boolean) : OpportunityFormAction

    // Skills & contact
    data class SkillAdded(val value: String) : OpportunityFormAction
    data class SkillRemoved(val value: String) : OpportunityFormAction
    data class EitaaIdChanged(val value: String) : OpportunityFormAction
    data class SharePhoneChanged(val value: Boolean) : OpportunityFormAction
    data class ShareEitaaChanged(val value: Boolean) : OpportunityFormAction

    data class SummaryChanged(val value: String) : OpportunityFormAction
}
