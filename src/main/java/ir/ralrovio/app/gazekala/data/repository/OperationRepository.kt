/*
 * Exposes the operation screens' server calls as Resource values, turning string ids into numbers
 * and response DTOs into UI models. Reads of lists and of one operation return Flows, while join,
 * submit, approve, reject and peer search are suspend functions that return one Resource. Each
 * method that takes an id parses it first and returns an error Resource without any request when
 * it is not a valid Long. Submissions and approve or reject responses send a fresh random UUID as
 * the idempotency key. Peer search goes through the wallet API, not the operation API.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.mapper.toPendingConfirmationUiModel
import ir.ralrovio.app.gazekala.data.mapper.toUiModel
import ir.ralrovio.app.gazekala.data.remote.api.OperationApi
import ir.ralrovio.app.gazekala.data.remote.api.WalletApi
import ir.ralrovio.app.gazekala.data.remote.dto.ApiEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.OperationSubmitRequest
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.domain.utils.toResourceError
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationUiModel
import ir.ralrovio.app.gazekala.ui.screens.operations.PeerConfirmerUiModel
import ir.ralrovio.app.gazekala.ui.screens.operations.PendingConfirmationUiModel

import java.util.UUID
import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException
import retrofit2.Response

class OperationRepository @Inject constructor(
    private val api: OperationApi,
    private val walletApi: WalletApi,
) {
    fun getOperations(scope: String? = null, status: String? = null): Flow<Resource<List<OperationUiModel>>> =
        apiFlow { api.getOperations(scope, status) }.mapData { dto ->
            dto.map { it.toUiModel() }
        }

    fun getOperationDetail(operationId: String): Flow<Resource<OperationUiModel>> = flow {
        val id = operationId.toLongOrNull()
        // Because the id check comes before Loading, an invalid id such as "12a" produces a single
        // Error emission, while "12" becomes 12L and proceeds.
        if (id == null) {
            emit(Resource.Error("شناسه‌ی عملیات نامعتبر است"))
            return@flow
        }

        emit(Resource.Loading)
        emit(
            runCatchingResource {
                // The elvis turns a null mapping result into an IllegalStateException inside the
                // runCatchingResource block, so a null operation is never emitted as data.
                api.getOperation(id).requireData().toUiModel() ?: error("empty operation payload")
            },
        )
    }

    suspend fun joinOperation(operationId: String): Resource<Unit> {
        val id = operationId.toLongOrNull()
            ?: return Resource.Error("شناسه‌ی عملیات نامعتبر است")

        return runCatchingResource {
            api.joinOperation(id).requireData()
            Unit
        }
    }

    suspend fun submitContribution(
        operationId: String,
        value: Int,
        peerConfirmerUserId: String? = null,
    ): Resource<String> {
        val id = operationId.toLongOrNull()
            ?: return Resource.Error("شناسه‌ی عملیات نامعتبر است")

        return runCatchingResource {
            api.submitContribution(
                operationId = id,
                idempotencyKey = UUID.randomUUID().toString(),
                request = OperationSubmitRequest(
                    value = value,
                    peerConfirmerUserId = peerConfirmerUserId?.toLongOrNull(),
                ),
            ).requireData().status.orEmpty()
        }
    }

    fun getPendingConfirmations(): Flow<Resource<List<PendingConfirmationUiModel>>> =
        apiFlow { api.getPendingConfirmations() }.mapData { dto ->
            dto.map { it.toPendingConfirmationUiModel() }
        }

    suspend fun approveSubmission(submissionId: String): Resource<Unit> =
        respondToSubmission(submissionId, approve = true)

    suspend fun rejectSubmission(submissionId: String): Resource<Unit> =
        respondToSubmission(submissionId, approve = false)

    private suspend fun respondToSubmission(submissionId: String, approve: Boolean): Resource<Unit> {
        val id = submissionId.toLongOrNull()
            ?: return Resource.Error("شناسه‌ی درخواست نامعتبر است")
        // One key is generated per response and used by whichever endpoint the flag selects.
        val key = UUID.randomUUID().toString()

        return runCatchingResource {
            if (approve) {
                api.approveSubmission(id, key).requireData()
            } else {
                api.rejectSubmission(id, key).requireData()
            }
            Unit
        }
    }

    suspend fun searchPeerConfirmer(query: String): Resource<List<PeerConfirmerUiModel>> {
        val trimmed = query.trim()
        // After trimming, a query shorter than four characters returns an empty success without
        // contacting the server; for example, " ab1 " has length 3.
        if (trimmed.length < MIN_PEER_QUERY_LENGTH) return Resource.Success(emptyList())

        return runCatchingResource {
            val response = walletApi.searchReceiver(trimmed)
            val data = response.body()?.data
            // A successful HTTP status with no data payload is treated as a failure, the same way
            // as an error status.
            if (!response.isSuccessful || data == null) throw HttpException(response)

            // The search yields at most one confirmer, and a blank or missing name is replaced by
            // a fixed fallback label.
            listOf(
                PeerConfirmerUiModel(
                    userId = data.userId.toString(),
                    name = data.name?.trim().orEmpty().ifBlank { "کاربر غزه‌کالا" },
                    mobileMasked = data.mobile,
                ),
            )
        }
    }

    private companion object {
        const val MIN_PEER_QUERY_LENGTH = 4
    }
}
