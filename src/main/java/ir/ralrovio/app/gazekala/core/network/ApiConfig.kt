package ir.ralrovio.app.gazekala.core.network

object ApiConfig {
    /**
     * Ends with a slash so relative paths resolve under v1/.
     */
    const val BASE_URL = "http://dev.store.example/api/v1/"
    const val MEDIA_BASE_URL = "http://dev.store.example/upload/"
}
