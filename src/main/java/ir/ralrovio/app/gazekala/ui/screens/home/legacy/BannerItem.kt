/*
 * Pairs a banner's string id with its image URL.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.legacy

data class BannerItem(val id: String, val imageUrl: String)
