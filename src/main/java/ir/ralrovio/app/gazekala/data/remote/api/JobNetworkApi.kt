/*
 * Declares the jobs endpoints: lookup lists of cities and categories, per-city stats, a
 * cursor-paged listing feed with counts, the user's own listings, creation, editing, status
 * changes, reports, contact requests and event posting. The filter map is expanded entry by entry
 * into query parameters, so the same map can be given to getListings and countListings. Every call
 * answers with an ApiEnvelope. Because the return type is Response, HTTP errors arrive as an
 * unsuccessful Response rather than an exception.
 */
package ir.ralrovio.app.gazekala.data.remote.api

import com.google.gson.JsonObject
import ir.ralrovio.app.gazekala.data.remote.dto.ApiEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.JobCategoryDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobCityDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobContactDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobCountDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobEligibilityDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobEventsRequest
import ir.ralrovio.app.gazekala.data.remote.dto.JobListingDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobListingPageDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobListingRequest
import ir.ralrovio.app.gazekala.data.remote.dto.JobReportRequest
import ir.ralrovio.app.gazekala.data.remote.dto.JobStatsDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobStatusRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit interface for the jobs endpoints under `jobs/...`.
 * Filter query params are passed as a flat `Map<String, String>`.
 */
interface JobNetworkApi {

    // ---- Meta ----

    @GET("jobs/cities")
    suspend fun getCities(): Response<ApiEnvelope<List<JobCityDto>>>

    @GET("jobs/categories")
    suspend fun getCategories(): Response<ApiEnvelope<List<JobCategoryDto>>>

    /**
     * city_id is a non-null Int, so stats are always requested for exactly one city.
     */
    @GET("jobs/stats")
    suspend fun getStats(@Query("city_id") cityId: Int): Response<ApiEnvelope<JobStatsDto>>

    // ---- Feed ----

    @GET("jobs/listings")
    suspend fun getListings(
        @QueryMap filter: Map<String, String>,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int,
    ): Response<ApiEnvelope<JobListingPageDto>>

    /**
     * Listing ids are Strings here, unlike the Int ids of the address and cart calls. Retrofit
     * URL-encodes the id into the path.
     */
    @GET("jobs/listings/{id}")
    suspend fun getListing(@Path("id") id: String): Response<ApiEnvelope<JobListingDto>>

    @GET("jobs/listings/count")
    suspend fun countListings(
        @QueryMap filter: Map<String, String>,
    ): Response<ApiEnvelope<JobCountDto>>

    @GET("jobs/me/eligibility")
    suspend fun getEligibility(): Response<ApiEnvelope<JobEligibilityDto>>

    /**
     * The idempotency key is required and is sent as the X-Idempotency-Key header on each create.
     * Under the usual convention for this header, a retried submission should reuse the key it
     * first used.
     */
    @POST("jobs/listings")
    suspend fun createListing(
        @Header("X-Idempotency-Key") idempotencyKey: String,
        @Body request: JobListingRequest,
    ): Response<ApiEnvelope<JobListingDto>>

    /**
     * Editing uses PUT with the same JobListingRequest body as creation but sends no idempotency
     * key.
     */
    @PUT("jobs/listings/{id}")
    suspend fun updateListing(
        @Path("id") id: String,
        @Body request: JobListingRequest,
    ): Response<ApiEnvelope<JobListingDto>>

    /**
     * A null cursor is left out of the query, while limit is always sent.
     */
    @GET("jobs/my-listings")
    suspend fun getMyListings(
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int,
    ): Response<ApiEnvelope<JobListingPageDto>>

    @PATCH("jobs/listings/{id}/status")
    suspend fun changeStatus(
        @Path("id") id: String,
        @Body request: JobStatusRequest,
    ): Response<ApiEnvelope<JobListingDto>>

    /**
     * The reply data is read as an untyped JsonObject rather than a DTO, and postEvents reads its
     * reply the same way.
     */
    @POST("jobs/listings/{id}/report")
    suspend fun reportListing(
        @Path("id") id: String,
        @Body request: JobReportRequest,
    ): Response<ApiEnvelope<JsonObject>>

    @POST("jobs/listings/{id}/contact")
    suspend fun requestContact(
        @Path("id") id: String,
    ): Response<ApiEnvelope<JobContactDto>>

    // ---- Events ----

    @POST("jobs/events")
    suspend fun postEvents(
        @Body request: JobEventsRequest,
    ): Response<ApiEnvelope<JsonObject>>
}
