/*
 * Persists job network state in a single Preferences DataStore. Each read takes one snapshot with
 * first(), and each write is an atomic edit. Selected-city reads can also be observed as a Flow.
 * The draft and the cached page are stored as JSON strings, so a change to the model classes can
 * make older saved values unreadable.
 */
package ir.ralrovio.app.gazekala.data.local.jobnetwork

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDraft
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore for the file name job_network per process, and every method
 * here reads and writes through it.
 */
private val Context.jobNetworkDataStore by preferencesDataStore(name = "job_network")

/**
 * Small key-value store for the job network module: the user's selected city, a persisted
 * create-listing draft, and a short-TTL cache of the first listings page. Built on the
 * `preferencesDataStore` delegate. Blobs that aren't primitives are serialized through Gson.
 */
@Singleton
class JobNetworkPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val gson = Gson()

    // Emits null until a city has been saved, and emits again whenever any key in this store
    // changes, including the draft or cache keys.
    val selectedCityId: Flow<Int?> = context.jobNetworkDataStore.data.map { prefs ->
        prefs[SELECTED_CITY_ID]
    }

    suspend fun selectedCityIdOnce(): Int? = selectedCityId.first()

    suspend fun setSelectedCityId(cityId: Int) {
        context.jobNetworkDataStore.edit { it[SELECTED_CITY_ID] = cityId }
    }

    // ----- Create-listing draft -----

    suspend fun draftOnce(): OpportunityDraft? {
        val prefs = context.jobNetworkDataStore.data.first()
        val json = prefs[DRAFT] ?: return null
        // Malformed or incompatible JSON yields null instead of throwing, so a bad draft reads the
        // same as no draft.
        return runCatching { gson.fromJson(json, OpportunityDraft::class.java) }.getOrNull()
    }

    suspend fun saveDraft(draft: OpportunityDraft) {
        context.jobNetworkDataStore.edit { it[DRAFT] = gson.toJson(draft) }
    }

    suspend fun clearDraft() {
        context.jobNetworkDataStore.edit { it.remove(DRAFT) }
    }

    // ----- Short-TTL first-page listings cache -----

    suspend fun cachedFirstPage(cityId: Int, nowMillis: Long): List<Opportunity>? {
        val prefs = context.jobNetworkDataStore.data.first()
        val json = prefs[FIRST_PAGE] ?: return null
        // Both a missing key and an unparseable blob count as a cache miss.
        val cache = runCatching { gson.fromJson(json, FirstPageCache::class.java) }.getOrNull() ?: return null
        if (cache.cityId != cityId) return null
        // Expiry is strict: saved at 0 and read at 900000 ms is still served, but read at 900001
        // ms it is rejected. A clock earlier than savedAt gives a negative age, which is served.
        if (nowMillis - cache.savedAt > FIRST_PAGE_TTL_MS) return null
        return cache.items
    }

    suspend fun saveFirstPage(cityId: Int, items: List<Opportunity>, nowMillis: Long) {
        val cache = FirstPageCache(cityId = cityId, savedAt = nowMillis, items = items)
        // Overwrites any previous page, so only one city's page is kept at a time.
        context.jobNetworkDataStore.edit { it[FIRST_PAGE] = gson.toJson(cache) }
    }

    private data class FirstPageCache(
        val cityId: Int,
        val savedAt: Long,
        val items: List<Opportunity>,
    )

    private companion object {
        val SELECTED_CITY_ID = intPreferencesKey("selected_city_id")
        private val DRAFT = stringPreferencesKey("listing_draft")
        private val FIRST_PAGE = stringPreferencesKey("first_page_cache")

        /** How long a cached first listings page is still served. */
        const val FIRST_PAGE_TTL_MS = 15L * 60 * 1000
    }
}
