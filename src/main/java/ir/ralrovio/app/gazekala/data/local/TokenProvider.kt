/*
 * Gives non-suspending access to the latest access token from SettingsManager. A collector started
 * at construction copies each token into a volatile field.
 */
package ir.ralrovio.app.gazekala.data.local

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class TokenProvider @Inject constructor(
    private val settingsManager: SettingsManager
) {
    /**
     * This stays null until the flow first emits.
     */
    @Volatile private var cachedToken: String? = null

    init {
        // Mirrors the stored access token so it can be read without suspending.
        CoroutineScope(Dispatchers.IO).launch {
            settingsManager.accessTokenFlow.collect { token ->
                cachedToken = token
            }
        }
    }

    val accessToken: String?
        get() = cachedToken
}
