/*
 * Wraps market API calls in cold flows that each emit Resource.Loading first, then one Success
 * holding UI models built with mediaUrlResolver, or an error made by toResourceError. Category and
 * ranked listings share publicCall. Barcode lookup and product detail repeat its try/catch inline
 * so that they can treat a 404 and a missing body in their own ways. Every path rethrows
 * CancellationException, so a cancelled collector stops instead of receiving an error.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.remote.MediaUrlResolver
import ir.ralrovio.app.gazekala.data.remote.api.MarketApiService
import ir.ralrovio.app.gazekala.domain.model.BarcodeLookup
import ir.ralrovio.app.gazekala.domain.model.ProductSort
import ir.ralrovio.app.gazekala.domain.utils.NoAnswerException
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.domain.utils.toResourceError
import ir.ralrovio.app.gazekala.ui.mapper.toDetailUiModel
import ir.ralrovio.app.gazekala.ui.mapper.toUiModel
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.product_detail.ProductDetailUiModel

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException
import retrofit2.Response

class ProductRepository @Inject constructor(
    private val api: MarketApiService,
    private val mediaUrlResolver: MediaUrlResolver,
) {
    private companion object {
        const val HTTP_NOT_FOUND = 404
    }

    fun getProductsByCategory(
        categoryId: String,
        sort: ProductSort? = null,
        limit: Int? = null,
    ): Flow<Resource<List<ProductUiModel>>> =
        publicCall({ api.getProductsByCategory(categoryId, sort?.apiValue, limit) }) { body ->
            body.toUiModel(mediaUrlResolver)
        }

    fun getRankedProducts(
        sort: ProductSort,
        limit: Int,
        minPurity: Int? = null,
    ): Flow<Resource<List<ProductUiModel>>> =
        publicCall({ api.getRankedProducts(sort.apiValue, limit, minPurity) }) { body ->
            // The whole list is discarded if any item lacks its list extras.
            if (body.any { !it.hasListExtras }) {
                // This is still a Success, so collectors cannot tell it apart from a ranking that
                // really has no items.
                emptyList()
            } else {
                body.toUiModel(mediaUrlResolver)
            }
        }

    fun lookupBarcode(barcode: String): Flow<Resource<BarcodeLookup>> = flow {
        emit(Resource.Loading)
        try {
            val response = api.getProductByBarcode(barcode)
            val dto = response.body()
            val result = when {
                // The 404 check runs before isSuccessful, so an unknown barcode becomes a Success
                // with NotRegistered rather than an error. Any other failing code, or a 2xx with a
                // null body, throws and is caught below.
                response.code() == HTTP_NOT_FOUND -> BarcodeLookup.NotRegistered
                // A null cleanAlternatives is mapped as an empty list, so Found never holds a null
                // list.
                response.isSuccessful && dto != null ->
                    BarcodeLookup.Found(
                        product = dto.toUiModel(mediaUrlResolver),
                        cleanAlternatives = (dto.cleanAlternatives ?: emptyList()).toUiModel(mediaUrlResolver),
                    )
                else -> throw HttpException(response)
            }
            emit(Resource.Success(result))
        } catch (exception: Exception) {
            // Cancellation must propagate so the flow ends with its collector and never emits an
            // error after being cancelled.
            if (exception is CancellationException) throw exception
            emit(exception.toResourceError())
        }
    }

    fun searchProducts(query: String, limit: Int): Flow<Resource<List<ProductUiModel>>> =
        apiFlow { api.search(query = query, limit = limit) }
            .mapData { result -> (result.products ?: emptyList()).toUiModel(mediaUrlResolver) }

    fun getProductDetail(productId: String): Flow<Resource<ProductDetailUiModel>> = flow {
        emit(Resource.Loading)
        try {
            val response = api.getSingleProduct(productId)
            if (!response.isSuccessful) throw HttpException(response)
            // A successful response with a null body is reported as NoAnswerException, not as an
            // HttpException.
            val detail = response.body()?.toDetailUiModel(mediaUrlResolver)
                ?: throw NoAnswerException()
            emit(Resource.Success(detail))
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
            emit(exception.toResourceError())
        }
    }

    /**
     * Shared pipeline for list calls: call gives the raw Retrofit response, and transform maps its
     * non-null body into the emitted value.
     */
    private fun <T, R> publicCall(
        call: suspend () -> Response<T>,
        transform: (T) -> R,
    ): Flow<Resource<R>> = flow {
        emit(Resource.Loading)
        // The result is built inside try but emitted after it, so an exception thrown downstream
        // by the collector during emit is never caught and turned into a second emission.
        val result = try {
            val response = call()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // transform runs inside the try, so a failure while mapping the body also becomes
                // an error Resource.
                Resource.Success(transform(body))
            } else {
                throw HttpException(response)
            }
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
            exception.toResourceError()
        }
        emit(result)
    }
}
