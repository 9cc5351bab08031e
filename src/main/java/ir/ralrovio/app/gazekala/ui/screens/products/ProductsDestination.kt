/*
 * Defines the products route pattern, its argument names and a builder for concrete routes.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

import android.net.Uri

object ProductsDestination {
    const val categoryIdArg: String = "categoryId"
    const val categoryTitleArg: String = "categoryTitle"
    const val route: String = "products/{categoryId}/{categoryTitle}"

    /**
     * Only the title is Uri-encoded; categoryId is inserted raw.
     */
    fun createRoute(categoryId: String, categoryTitle: String): String =
        "products/$categoryId/${Uri.encode(categoryTitle)}"
}
