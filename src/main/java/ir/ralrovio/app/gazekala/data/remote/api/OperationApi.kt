/*
 * Declares the Retrofit endpoints for operations: listing and detail, joining, submitting a
 * contribution, and the confirmation queue where submissions are approved or rejected. Every
 * method returns a Response around an ApiEnvelope, so callers can check the HTTP status before
 * reading the payload. Submit, approve and reject each send an X-Idempotency-Key header, while
 * join sends none.
 */
package ir.ralrovio.app.gazekala.data.remote.api

import ir.ralrovio.app.gazekala.data.remote.dto.ApiEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.OperationDetailDto
import ir.ralrovio.app.gazekala.data.remote.dto.OperationDto
import ir.ralrovio.app.gazekala.data.remote.dto.OperationJoinDto
import ir.ralrovio.app.gazekala.data.remote.dto.OperationSubmissionDto
import ir.ralrovio.app.gazekala.data.remote.dto.OperationSubmitRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OperationApi {
    /**
     * Retrofit leaves out any null query value. A call with no arguments asks for operations with
     * no filter, and campaignId = 5 alone gives operations?campaign_id=5.
     */
    @GET("operations")
    suspend fun getOperations(
        @Query("scope") scope: String? = null,
        @Query("status") status: String? = null,
        @Query("campaign_id") campaignId: Long? = null
    ): Response<ApiEnvelope<List<OperationDto>>>

    @GET("operations/{id}")
    suspend fun getOperation(@Path("id") operationId: Long): Response<ApiEnvelope<OperationDetailDto>>

    @POST("operations/{id}/join")
    suspend fun joinOperation(@Path("id") operationId: Long): Response<ApiEnvelope<OperationJoinDto>>

    @POST("operations/{id}/submit")
    suspend fun submitContribution(
        @Path("id") operationId: Long,
        @Header("X-Idempotency-Key") idempotencyKey: String,
        @Body request: OperationSubmitRequest
    ): Response<ApiEnvelope<OperationSubmissionDto>>

    /**
     * Entries here share OperationSubmissionDto with submitContribution. Approve and reject below
     * take a submission id, not an operation id.
     */
    @GET("operation-confirmations/pending")
    suspend fun getPendingConfirmations(): Response<ApiEnvelope<List<OperationSubmissionDto>>>

    @POST("operation-confirmations/{submissionId}/approve")
    suspend fun approveSubmission(
        @Path("submissionId") submissionId: Long,
        @Header("X-Idempotency-Key") idempotencyKey: String
    ): Response<ApiEnvelope<OperationSubmissionDto>>

    @POST("operation-confirmations/{submissionId}/reject")
    suspend fun rejectSubmission(
        @Path("submissionId") submissionId: Long,
        @Header("X-Idempotency-Key") idempotencyKey: String
    ): Response<ApiEnvelope<OperationSubmissionDto>>
}
