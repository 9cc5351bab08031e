/*
 * Declares one Retrofit call that fetches the ongoing activities as a list wrapped in ApiEnvelope.
 */
package ir.ralrovio.app.gazekala.data.remote.api

import ir.ralrovio.app.gazekala.data.remote.dto.ApiEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.OngoingActivityDto
import retrofit2.Response
import retrofit2.http.GET

interface ActivityApi {
    @GET("activities/ongoing")
    suspend fun getOngoing(): Response<ApiEnvelope<List<OngoingActivityDto>>>
}
