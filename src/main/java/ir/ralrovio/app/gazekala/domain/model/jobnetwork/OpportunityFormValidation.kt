package ir.ralrovio.app.gazekala.domain.model.jobnetwork

import ir.ralrovio.app.gazekala.domain.utils.ContactInfoDetector
import ir.ralrovio.app.gazekala.util.tomansToRials
import ir.ralrovio.app.gazekala.util.toTomansOrNull

/** Which step a field belongs to. */
fun FormField.getStep(): FormStep = when (this) {
    FormField.ROLE,
    FormField.CATEGORY -> FormStep.TYPE
    FormField.TITLE,
    FormField.SUMMARY,
    FormField.DESCRIPTION -> FormStep.DETAILS
    FormField.SKILLS,
    FormField.SALARY -> FormStep.SPECS
    FormField.CITY,
    FormField.CONTACT,
    FormField.EITAA_ID -> FormStep.LOCATION_CONTACT
}

/** Validates a single [step]; an empty map means the step may advance. */
fun OpportunityDraft.validate(step: FormStep): Map<FormField, FormError> =
    when (step) {
        FormStep.TYPE -> buildMap {
            if (role == null) put(FormField.ROLE, FormError.REQUIRED)
            if (categoryId == null) put(FormField.CATEGORY, FormError.REQUIRED)
        }
        FormStep.DETAILS -> buildMap {
            textError(title, FormLimits.TITLE)?.let { put(FormField.TITLE, it) }
            textError(summary, FormLimits.SUMMARY)?.let { put(FormField.SUMMARY, it) }
            textError(description, FormLimits.DESCRIPTION)?.let {
                put(FormField.DESCRIPTION, it)
            }
        }
        FormStep.SPECS -> buildMap {
            skillsError()?.let { put(FormField.SKILLS, it) }
            salaryError()?.let { put(FormField.SALARY, it) }
        }
        FormStep.LOCATION_CONTACT -> buildMap {
            if (cityId == null) put(FormField.CITY, FormError.REQUIRED)
            if (!sharePhone && !shareEitaa) put(FormField.CONTACT, FormError.NO_CONTACT_METHOD)
            if (shareEitaa) {
                // Surrounding spaces and one leading @ are ignored, so "@ab" leaves "ab" of length
                // 2 and fails as TOO_SHORT.
                val clean = eitaaId.trim().removePrefix("@")
                when {
                    clean.isEmpty() -> put(FormField.EITAA_ID, FormError.REQUIRED)
                    clean.length < FormLimits.EITAA_ID_MIN -> put(FormField.EITAA_ID, FormError.TOO_SHORT)
                }
            }
        }
        // Review adds no checks of its own; validateAll still covers the earlier steps.
        FormStep.REVIEW -> emptyMap()
    }

/** Validates every step and merges the errors. */
fun OpportunityDraft.validateAll(): Map<FormField, FormError> =
    FormStep.entries.fold(emptyMap()) { acc, step -> acc + validate(step) }

/** First step with errors, or null if every step is valid. */
fun OpportunityDraft.firstInvalidStep(): FormStep? =
    FormStep.entries.firstOrNull { validate(it).isNotEmpty() }

/** Whether [step] has no validation errors. */
fun OpportunityDraft.isStepValid(step: FormStep): Boolean = validate(step).isEmpty()

private fun textError(value: String, bounds: IntRange): FormError? {
    val v = value.trim()
    // Only the first matching error is reported, so contact info is checked only in text that
    // already fits the length range.
    return when {
        v.isEmpty() -> FormError.REQUIRED
        // Length is measured after trimming, and both range ends are inclusive.
        v.length < bounds.first -> FormError.TOO_SHORT
        v.length > bounds.last -> FormError.TOO_LONG
        // Reject anything that looks like contact info typed into free text.
        ContactInfoDetector.containsContactInfo(v) -> FormError.CONTACT_INFO_IN_TEXT
        else -> null
    }
}

private fun OpportunityDraft.skillsError(): FormError? = when {
    // Counts entries as typed, blank ones included, although toSubmission drops empty ones.
    skills.size > FormLimits.MAX_SKILLS -> FormError.TOO_MANY_SKILLS
    skills.any { it.trim().length !in FormLimits.SKILL } -> FormError.SKILL_LENGTH
    else -> null
}

private fun OpportunityDraft.salaryError(): FormError? {
    // Both empty is allowed.
    if (salaryMinInput.isBlank() && salaryMaxInput.isBlank()) return null
    val min = if (salaryMinInput.isBlank()) null else salaryMinInput.toTomansOrNull()
    val max = if (salaryMaxInput.isBlank()) null else salaryMaxInput.toTomansOrNull()
    // A side that is filled in but does not parse fails before the order check; a blank side is an
    // open bound.
    if ((salaryMinInput.isNotBlank() && min == null) ||
        (salaryMaxInput.isNotBlank() && max == null)
    ) return FormError.SALARY_NOT_A_NUMBER
    // Equal bounds are accepted.
    if (min != null && max != null && min > max) return FormError.SALARY_ORDER
    return null
}

/**
 * Converts a **valid** draft to the persistable [OpportunitySubmission],
 * or null if [validateAll] is not empty or a required value is missing.
 */
fun OpportunityDraft.toSubmission(): OpportunitySubmission? {
    // Any validation error yields null; the checks below only turn already-required values into
    // non-null ones.
    if (validateAll().isNotEmpty()) return null
    val roleValue = role ?: return null
    val city = cityId ?: return null
    val category = categoryId ?: return null
    // Inputs are in tomans; the submission stores rials (1 toman = 10 rials).
    val minRial = salaryMinInput.takeIf { it.isNotBlank() }?.toTomansOrNull()?.tomansToRials()
    val maxRial = salaryMaxInput.takeIf { it.isNotBlank() }?.toTomansOrNull()?.tomansToRials()
    // salary is null only with no bounds and negotiable off; negotiable alone gives a range
    // with both bounds null.
    return OpportunitySubmission(
        role = roleValue,
        categoryId = category,
        title = title.trim(),
        summary = summary.trim(),
        description = description.trim(),
        skills = skills.map { it.trim() }.filter { it.isNotEmpty() },
        cooperationType = cooperationType,
        experienceLevel = experienceLevel,
        salary = if (minRial == null && maxRial == null && !isSalaryNegotiable) null
        else SalaryRange(
            min = minRial,
            max = maxRial,
            period = salaryPeriod,
            isNegotiable = isSalaryNegotiable
        ),
        cityId = city,
        districtName = districtName.trim().ifEmpty { null },
        sharePhone = sharePhone,
        eitaaId = if (shareEitaa) eitaaId.trim().removePrefix("@") else null
    )
}
