/*
 * Holds a compile-time Boolean flag for the products screens, set to true.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

object ProductsFeatureFlags {
    const val USE_PRODUCTS_REDESIGN: Boolean = true
}
