package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/** Billing period of a salary, with its backend wire value. */
enum class SalaryPeriod(val apiValue: String) {
    MONTHLY("monthly"),
    DAILY("daily"),
    HOURLY("hourly"),
    PER_PROJECT("per_project"),
    ;

    companion object {
        /**
         * Null or unrecognised values yield null rather than a default period.
         */
        fun fromApi(value: String?): SalaryPeriod? =
            entries.firstOrNull { it.apiValue == value }
    }
}
