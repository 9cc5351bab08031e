package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** A report of a listing: ReportReason's apiValue and an optional note. */
data class JobReportRequest(
    @SerializedName("reason") val reason: String,
    @SerializedName("note") val note: String? = null,
)
