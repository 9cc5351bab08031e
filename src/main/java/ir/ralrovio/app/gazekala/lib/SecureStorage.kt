/*
 * Wraps one EncryptedSharedPreferences file behind put, get, remove and clear. Primitives are
 * stored in their native type and any other value as Gson JSON. init must run before any other
 * call, because prefs is lateinit and only createPrefs assigns it. @PublishedApi lets the public
 * inline get, and Helper's direct reads, reach the internal prefs and gson.
 */
package ir.ralrovio.app.gazekala.lib

import android.content.Context
import android.os.Build
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object SecureStorage {
    private const val PREFS_NAME = "secure_storage"
    @PublishedApi
    internal lateinit var prefs: EncryptedSharedPreferences
    @PublishedApi
    internal val gson = Gson()

    /**
     * If building the prefs throws, the existing file is deleted (or cleared before Android N,
     * which lacks deleteSharedPreferences) and creation is retried once. A second failure
     * propagates to the caller; a failed delete is only logged.
     */
    fun init(context: Context) {
        try {
            createPrefs(context)
        } catch (e: Exception) {
            e.printStackTrace()
            // Clear corrupt prefs and retry
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.deleteSharedPreferences(PREFS_NAME)
                } else {
                    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                        .edit().clear().apply()
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            createPrefs(context)
        }
    }

    /**
     * The master key is an AES-256-GCM key held in the Android Keystore. Keys are encrypted
     * deterministically with AES256_SIV, so the same name always finds the same entry; values use
     * AES256_GCM.
     */
    private fun createPrefs(context: Context) {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        prefs = EncryptedSharedPreferences.create(
            context,
            PREFS_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        ) as EncryptedSharedPreferences
    }

    /**
     * A null value removes the key, and non-primitive values become JSON strings. apply updates
     * memory at once and writes to disk in the background.
     */
    fun put(key: String, value: Any?) {
        val edit = prefs.edit()
        when (value) {
            null -> edit.remove(key)
            is String -> edit.putString(key, value)
            is Int -> edit.putInt(key, value)
            is Boolean -> edit.putBoolean(key, value)
            is Float -> edit.putFloat(key, value)
            is Long -> edit.putLong(key, value)
            else -> edit.putString(key, gson.toJson(value))
        }
        edit.apply()
    }

    /**
     * Reified T lets TypeToken<T> capture the requested type. A String is parsed as JSON of type
     * T; if that fails or gives null, the raw value is returned when it is a T, otherwise
     * defaultValue. Primitives are cast to T, so T must match the stored type.
     */
    inline fun <reified T> get(key: String, defaultValue: T): T {
        val value = prefs.all[key] ?: return defaultValue

        return when (value) {
            is String -> try {
                gson.fromJson<T>(value, object : TypeToken<T>() {}.type) ?: (value as? T ?: defaultValue)
            } catch (e: Exception) {
                value as? T ?: defaultValue
            }
            is Int -> value as T
            is Boolean -> value as T
            is Float -> value as T
            is Long -> value as T
            else -> defaultValue
        }
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
    fun clear() {
        prefs.edit().clear().apply()
    }
}
