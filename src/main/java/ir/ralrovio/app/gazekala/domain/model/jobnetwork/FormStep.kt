/*
 * Orders the wizard steps and moves between them by ordinal; next and previous return the same
 * step at either end instead of failing.
 */
package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/** Wizard steps, in order. */
enum class FormStep {
    TYPE,
    DETAILS,
    SPECS,
    LOCATION_CONTACT,
    REVIEW;

    val isFirst: Boolean get() = this == entries.first()
    val isLast: Boolean get() = this == entries.last()

    fun next(): FormStep = entries.getOrElse(ordinal + 1) { this }

    fun previous(): FormStep = entries.getOrElse(ordinal - 1) { this }
}
