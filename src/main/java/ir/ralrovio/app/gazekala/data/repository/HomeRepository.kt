/*
 * Loads banners from the market API as a cold flow: Loading, then Success with mapped banners or
 * one error; each collection re-sends the request.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.remote.MediaUrlResolver
import ir.ralrovio.app.gazekala.data.remote.api.MarketApiService
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.domain.utils.toResourceError
import ir.ralrovio.app.gazekala.ui.mapper.toHomeBanner
import ir.ralrovio.app.gazekala.ui.screens.home.model.HomeBanner
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class HomeRepository @Inject constructor(
    private val api: MarketApiService,
    private val mediaUrlResolver: MediaUrlResolver
) {
    fun getHomeBanners(type: String = "slider"): Flow<Resource<List<HomeBanner>>> = flow {
        emit(Resource.Loading)
        try {
            val response = api.getSlider(type)
            // Non-2xx responses become an HttpException so the catch below maps them like network
            // failures.
            if (!response.isSuccessful) throw HttpException(response)
            // A null body yields Success with an empty list.
            val banners = response.body().orEmpty()
                .map { it.toHomeBanner(mediaUrlResolver) }
            emit(Resource.Success(banners))
        } catch (exception: Exception) {
            // Cancellation is rethrown so a cancelled collector ends the flow instead of emitting
            // an error.
            if (exception is CancellationException) throw exception
            emit(exception.toResourceError())
        }
    }
}
