package ir.ralrovio.app.gazekala.util

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.SalaryPeriod

/**
 * How a salary range reads to a person. Pure, so the view layer only has to map
 * each case to a string resource.
 *
 * The domain carries rial amounts; everything here is tomans (rial / 10).
 */
sealed interface SalaryDisplay {
    /** A min – max band. */
    data class Range(val minTomans: Long, val maxTomans: Long, val period: SalaryPeriod) : SalaryDisplay

    /** Exact — minimum == maximum. */
    data class Exact(val tomans: Long, val period: SalaryPeriod) : SalaryDisplay

    /** A single bound — only a floor ("X+"). */
    data class From(val tomans: Long, val period: SalaryPeriod) : SalaryDisplay

    /** A single bound — only a ceiling ("up to X"). */
    data class UpTo(val tomans: Long, val period: SalaryPeriod) : SalaryDisplay

    /** No fixed amount. */
    data object Negotiable : SalaryDisplay
}
