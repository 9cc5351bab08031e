package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/**
 * A post's salary. Either bound may be absent.
 */
data class SalaryRange(
    val min: Long?,
    val max: Long?,
    val period: SalaryPeriod,
    val isNegotiable: Boolean,
) {
    /** True when at least one numeric bound is present. */
    val hasAmount: Boolean get() = min != null || max != null
}
