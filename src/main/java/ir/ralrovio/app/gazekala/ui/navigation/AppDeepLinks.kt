/*
 * Maps an incoming link string to a navigation route, or null when it is blank, malformed or
 * unmatched. App-scheme links choose a screen from the host and the first path segment, while
 * store.example web links under /jobs/ open an opportunity detail.
 */
package ir.ralrovio.app.gazekala.ui.navigation

import java.net.URI
import java.net.URISyntaxException

object AppDeepLinks {
    private const val SCHEME = "gazekala"

    fun routeFor(link: String?): String? {
        if (link.isNullOrBlank()) return null

        val uri = try {
            URI(link.trim())
        } catch (_: URISyntaxException) {
            return null
        }

        val segments = uri.path.orEmpty().split('/').filter(String::isNotBlank)
        if (uri.scheme.equals(SCHEME, ignoreCase = true)) {
            val id = segments.firstOrNull()
            // Operation and product require a numeric id but pass the original text, whereas order
            // passes the parsed Long. Wallet and confirmations ignore the id.
            return when (uri.host?.lowercase()) {
                "operation" -> id?.takeIf { it.toLongOrNull() != null }?.let(AppRoute.OperationDetail::createRoute)
                "product" -> id?.takeIf { it.toLongOrNull() != null }?.let(AppRoute.ProductDetail::createRoute)
                "wallet" -> AppRoute.Wallet.route
                "operation-confirmations" -> AppRoute.PendingConfirmations.route
                "order" -> id?.toLongOrNull()?.let(AppRoute.OrderDetail::createRoute)
                else -> null
            }
        }

        return if (uri.host?.removePrefix("www.")
                ?.equals("store.example", ignoreCase = true) == true &&
            uri.path.orEmpty().startsWith("/jobs/")
        ) {
            segments.getOrNull(1)?.let(AppRoute.OpportunityDetail::createRoute)
        } else {
            null
        }
    }
}
