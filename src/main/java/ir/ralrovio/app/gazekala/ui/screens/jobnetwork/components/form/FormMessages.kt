/*
 * Turns validation errors from the job-network form into localized text. The message extension
 * dispatches first on the error kind and then, where the wording depends on it, on the field.
 * Length errors fill one shared template with the bounds taken from FormLimits, and REQUIRED
 * errors are mapped through getRequiredRes. Everything that reads strings is composable because
 * stringResource only works inside a composition.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.form

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormError
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormField
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormLimits

/**
 * Resolves a domain [FormError] to text. The *field* picks the message:
 * a "too short" on the Eitaa id is not a "too short" on the title.
 */
@Composable
fun FormError.message(field: FormField): String = when (this) {
    FormError.REQUIRED -> stringResource(getRequiredRes(field))
    // Short and long get one message that states both bounds, using the first and last of the
    // field's FormLimits range as min and max. The Eitaa id gets a fixed message with no numbers,
    // and any other field falls back to the generic text.
    FormError.TOO_SHORT, FormError.TOO_LONG -> when (field) {
        FormField.TITLE            -> lengthMessage(FormLimits.TITLE.first, FormLimits.TITLE.last)
        FormField.SUMMARY          -> lengthMessage(FormLimits.SUMMARY.first, FormLimits.SUMMARY.last)
        FormField.DESCRIPTION      -> lengthMessage(FormLimits.DESCRIPTION.first, FormLimits.DESCRIPTION.last)
        FormField.EITAA_ID         -> stringResource(R.string.jn_form_error_eitaa_short)
        else                       -> stringResource(R.string.jn_form_error_generic)
    }
    FormError.CONTACT_INFO_IN_TEXT -> stringResource(R.string.jn_form_error_contact_in_text)
    // Limits are passed as strings, so the resource's placeholders receive already-formatted
    // numbers.
    FormError.TOO_MANY_SKILLS      ->
        stringResource(R.string.jn_form_error_too_many_skills, FormLimits.MAX_SKILLS.toString())
    FormError.SKILL_LENGTH         ->
        stringResource(R.string.jn_form_error_skill_length, FormLimits.SKILL.first.toString(), FormLimits.SKILL.last.toString())
    FormError.SALARY_NOT_A_NUMBER  -> stringResource(R.string.jn_form_error_salary_number)
    FormError.SALARY_ORDER         -> stringResource(R.string.jn_form_error_salary_order)
    FormError.NO_CONTACT_METHOD    -> stringResource(R.string.jn_form_error_no_contact)
}

/**
 * Composable only because stringResource requires it, so it can be called from message but not
 * from plain code.
 */
@Composable
private fun lengthMessage(min: Int, max: Int): String =
    stringResource(R.string.jn_form_error_length, min.toString(), max.toString())

/** Picks the "X cannot be empty" string, per field. */
private fun getRequiredRes(field: FormField): Int = when (field) {
    // There is no else branch, so a new FormField value stops this when from compiling until it is
    // mapped. CONTACT reuses the same string as the NO_CONTACT_METHOD error.
    FormField.TITLE       -> R.string.jn_form_error_title_required
    FormField.SUMMARY     -> R.string.jn_form_error_summary_required
    FormField.DESCRIPTION -> R.string.jn_form_error_description_required
    FormField.EITAA_ID    -> R.string.jn_form_error_eitaa_required
    FormField.ROLE        -> R.string.jn_form_error_role_required
    FormField.CATEGORY    -> R.string.jn_form_error_category_required
    FormField.CITY        -> R.string.jn_form_error_city_required
    FormField.CONTACT     -> R.string.jn_form_error_no_contact
    // SKILLS and SALARY have no dedicated message; the generic one keeps the branch total.
    FormField.SKILLS      -> R.string.jn_form_error_generic
    FormField.SALARY      -> R.string.jn_form_error_generic
}
