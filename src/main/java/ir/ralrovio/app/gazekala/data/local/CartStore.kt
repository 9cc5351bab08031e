/*
 * Keeps the cart as one JSON string under a single key in a preferences DataStore named "cart".
 * Every DataStore emission is decoded into a CartSnapshot, and items is derived from that
 * snapshot. save replaces the whole stored list, while clear removes the key.
 */
package ir.ralrovio.app.gazekala.data.local

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.ralrovio.app.gazekala.domain.model.CartItem
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class CartStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val Context.dataStore by preferencesDataStore(name = "cart")
    private val gson = Gson()
    /**
     * The TypeToken keeps the generic element type, so Gson builds List<CartItem> from the JSON.
     */
    private val listType = object : TypeToken<List<CartItem>>() {}.type

    val snapshot: Flow<CartSnapshot> = context.dataStore.data.map { prefs: Preferences ->
        decode(prefs[CART_JSON])
    }

    val items: Flow<List<CartItem>> = snapshot.map { it.items }

    // Drops entries without a product id or title; unparsable JSON yields an empty, flagged snapshot.
    private fun decode(json: String?): CartSnapshot {
        // A missing key after clear, or a blank value, counts as an empty cart and is not flagged
        // as corrupt.
        if (json.isNullOrBlank()) return CartSnapshot(emptyList(), false)
        return try {
            // Gson can return null, for example for the literal JSON "null", so that case falls
            // back to an empty list.
            val parsed: List<CartItem> = gson.fromJson(json, listType) ?: emptyList()
            val clean = parsed.filter { it.productId.isNotBlank() && it.title.isNotBlank() }
            CartSnapshot(clean, false)
        } catch (e: Exception) {
            CartSnapshot(emptyList(), true)
        }
    }

    /**
     * The list is written as is, with no merge with the stored cart and no filtering.
     */
    suspend fun save(items: List<CartItem>) {
        val json = gson.toJson(items)
        context.dataStore.edit { prefs ->
            prefs[CART_JSON] = json
        }
    }

    suspend fun clear() {
        context.dataStore.edit { prefs ->
            prefs.remove(CART_JSON)
        }
    }

    private companion object {
        val CART_JSON = stringPreferencesKey("cart_items_json")
    }
}
