/*
 * Builds a full media URL: blank paths give an empty string, http or https URLs pass through
 * unchanged, and other paths are appended to ApiConfig.mediaBaseUrl.
 */
package ir.ralrovio.app.gazekala.data.remote

import ir.ralrovio.app.gazekala.core.network.ApiConfig
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MediaUrlResolver @Inject constructor() {
    fun resolve(path: String?): String {
        if (path.isNullOrBlank()) return ""
        if (path.startsWith("http://", ignoreCase = true) || path.startsWith("https://", ignoreCase = true)) {
            return path
        }
        // Leading slashes are stripped before the path is appended.
        val relative = path.trimStart('/')
        return "${ApiConfig.mediaBaseUrl}$relative"
    }
}
