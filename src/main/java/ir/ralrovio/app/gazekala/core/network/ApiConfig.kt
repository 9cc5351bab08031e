package ir.ralrovio.app.gazekala.core.network

object ApiConfig {
    /**
     * Ends with a slash so relative paths resolve under v1/.
     */
    const val BASE_URL = "http://dev.store.example/api/v1/"
    const val MEDIA_BASE_URL = "http://dev.store.example/upload/"

    /** The API address in use: the JVM system property `gazekala.base_url` when set, else [BASE_URL]. */
    val baseUrl: String get() = System.getProperty("gazekala.base_url") ?: BASE_URL

    /** The media address in use: `gazekala.media_base_url` when set, else [MEDIA_BASE_URL]. */
    val mediaBaseUrl: String get() = System.getProperty("gazekala.media_base_url") ?: MEDIA_BASE_URL
}
