package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** The owner's status action on a listing (OpportunityStatusAction's apiValue). */
data class JobStatusRequest(
    @SerializedName("status") val status: String
)
