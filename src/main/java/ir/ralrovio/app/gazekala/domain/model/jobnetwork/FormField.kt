package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/** Addressable form fields for error lookup. */
enum class FormField {
    ROLE,
    CATEGORY,
    TITLE,
    SUMMARY,
    DESCRIPTION,
    SKILLS,
    SALARY,
    CITY,
    CONTACT,
    EITAA_ID
}
