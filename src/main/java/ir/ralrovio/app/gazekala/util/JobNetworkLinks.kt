/*
 * Builds listing web URLs over https from a fixed host and path prefix; for example, id 42 yields
 * the host followed by /jobs/42.
 */
package ir.ralrovio.app.gazekala.util

object JobNetworkLinks {

    const val WEB_HOST = "store.example"

    const val LISTING_PATH_PREFIX = "/jobs/"

    fun listingUrl(listingId: String): String =
        "https://$WEB_HOST$LISTING_PATH_PREFIX$listingId"
}
