package ir.ralrovio.app.gazekala.ui.screens.home.model

/**
 * Home carousel item.
 *
 * @property id Banner id.
 * @property title Banner title.
 * @property imageUrl Banner image URL.
 * @property deeplink Optional action target.
 */
data class HomeBanner(
    val id: String,
    val title: String,
    val imageUrl: String,
    val deeplink: String? = null
)
