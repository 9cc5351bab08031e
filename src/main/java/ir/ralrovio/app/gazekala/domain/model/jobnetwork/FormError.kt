/*
 * Enumerates why a form field can fail validation, covering length, skills, salary and contact
 * rules.
 */
package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/** Validation failure for a field. */
enum class FormError {
    REQUIRED,
    TOO_SHORT,
    TOO_LONG,
    CONTACT_INFO_IN_TEXT,
    TOO_MANY_SKILLS,
    SKILL_LENGTH,
    SALARY_NOT_A_NUMBER,
    SALARY_ORDER,
    NO_CONTACT_METHOD;
}
