/*
 * Fetches ongoing activities from the remote API as a Flow of Resource, mapping each response item
 * to a domain model.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.mapper.toDomainOrNull
import ir.ralrovio.app.gazekala.data.remote.api.ActivityApi
import ir.ralrovio.app.gazekala.domain.model.OngoingActivity
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class ActivityRepository @Inject constructor(
    private val activityApi: ActivityApi
) {
    fun getOngoing(): Flow<Resource<List<OngoingActivity>>> =
        apiFlow { activityApi.getOngoing() }.mapData { dto ->
            dto.mapNotNull { it.toDomainOrNull() }
        }
}
