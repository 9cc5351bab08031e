/*
 * Generic Gson wrapper holding a nullable payload of type T and a nullable message.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ApiEnvelope<T>(
    @SerializedName("data") val data: T? = null,
    @SerializedName("message") val message: String? = null,
)
