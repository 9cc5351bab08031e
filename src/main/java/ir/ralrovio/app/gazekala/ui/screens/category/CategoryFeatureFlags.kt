package ir.ralrovio.app.gazekala.ui.screens.category

/**
 * Compile-time flag for the shop-style category/product layout.
 */
internal object CategoryFeatureFlags {
    /**
     * This is a const, so changing the layout needs a rebuild, not a runtime switch.
     */
    const val USE_SHOP_REDESIGN: Boolean = true
}
