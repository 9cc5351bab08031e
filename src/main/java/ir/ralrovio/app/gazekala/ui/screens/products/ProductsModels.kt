/*
 * Declares top-level compile-time constants: an Int threshold and a Boolean switch.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

const val PURE_ONLY_THRESHOLD: Int = 80

const val IS_PURCHASE_FEATURE_ENABLED: Boolean = true
