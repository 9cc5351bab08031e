package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.remote.MediaUrlResolver
import ir.ralrovio.app.gazekala.data.remote.api.MarketApiService
import ir.ralrovio.app.gazekala.domain.utils.NoAnswerException
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.domain.utils.toResourceError
import ir.ralrovio.app.gazekala.ui.mapper.toUiItem
import ir.ralrovio.app.gazekala.ui.screens.category.CategoryUiItem

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

/**
 * Category repository.
 *
 * - [getCategories] loads categories filtered by name; an empty or missing
 *   result is reported as an error.
 * - [getCategoryChildren] loads the children of a category.
 *
 * Responses are mapped to [CategoryUiItem] here so ViewModels stay free of any
 * media-url transformation logic.
 */
class CategoryRepository @Inject constructor(
    private val apiService: MarketApiService,
    private val mediaUrlResolver: MediaUrlResolver,
) {
    fun getCategories(name: String = ""): Flow<Resource<List<CategoryUiItem>>> = flow {
        // Collectors always see Loading before Success or an error.
        emit(Resource.Loading)
        try {
            val response = apiService.getCategories(name)
            // A non-2xx response becomes an HttpException so it reaches the same toResourceError
            // path as network failures.
            if (!response.isSuccessful) throw HttpException(response)
            val dto = response.body()
            // Unlike getCategoryChildren, a null body or an empty list is reported as an error,
            // not as an empty success.
            if (dto.isNullOrEmpty()) throw NoAnswerException()
            emit(Resource.Success(dto.map { it.toUiItem(mediaUrlResolver) }))
        } catch (e: Exception) {
            // Cancellation is rethrown rather than emitted, so a cancelled collector stops instead
            // of receiving an error. Kotlin's coroutine CancellationException is this same JVM
            // type.
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun getCategoryChildren(parentName: String): Flow<Resource<List<CategoryUiItem>>> = flow {
        emit(Resource.Loading)
        try {
            val response = apiService.getCategoryChildren(parentName)
            if (!response.isSuccessful) throw HttpException(response)
            // A missing body is treated as an empty list, not as an error.
            val dto = response.body() ?: emptyList()
            emit(Resource.Success(dto.map { it.toUiItem(mediaUrlResolver) }))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }
}
