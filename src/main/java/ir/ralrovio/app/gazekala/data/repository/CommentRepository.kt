/*
 * Loads a product's comment pages as a flow and posts new comments through a single suspend call.
 * Both paths turn unsuccessful HTTP responses into HttpException and map any other
 * non-cancellation exception to a Resource error with toResourceError.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.remote.api.MarketApiService
import ir.ralrovio.app.gazekala.data.remote.dto.market.CommentResponseDto
import ir.ralrovio.app.gazekala.data.remote.dto.market.StoreCommentRequest
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.domain.utils.toResourceError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import java.util.concurrent.CancellationException
import javax.inject.Inject

class CommentRepository @Inject constructor(
    private val api: MarketApiService,
) {
    fun getComments(productId: String, page: Int = 1): Flow<Resource<CommentResponseDto>> = flow {
        // Loading is emitted before the request, so every collection sees it first.
        emit(Resource.Loading)
        try {
            val response = api.getComments(productId, page)
            // Non-2xx responses are thrown so they go through the same catch block and
            // toResourceError mapping as network failures.
            if (!response.isSuccessful) throw HttpException(response)
            // A successful response with a null body yields a default CommentResponseDto rather
            // than an error.
            emit(Resource.Success(response.body() ?: CommentResponseDto()))
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled collector stops instead of receiving an
            // error value.
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    suspend fun storeComment(body: StoreCommentRequest): Resource<String> =
        try {
            val response = api.storeComment(body)
            if (!response.isSuccessful) throw HttpException(response)
            // If the body or its message is null, a fixed success message is returned instead.
            Resource.Success(response.body()?.message ?: "نظر شما با موفقیت ثبت شد")
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.toResourceError()
        }
}
