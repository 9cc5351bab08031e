package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** A batch of analytics events. */
data class JobEventsRequest(
    @SerializedName("events") val events: List<JobEventDto>
)
