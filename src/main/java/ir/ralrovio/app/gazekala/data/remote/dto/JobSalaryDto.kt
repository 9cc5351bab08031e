package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** A salary band in rials; period is SalaryPeriod's apiValue. */
data class JobSalaryDto(
    @SerializedName("min") val min: Long? = null,
    @SerializedName("max") val max: Long? = null,
    @SerializedName("period") val period: String? = null,
    @SerializedName("is_negotiable") val isNegotiable: Boolean? = null,
)
