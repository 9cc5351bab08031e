/*
 * Describes one home-screen service tile: text resources, icon, size and tap target.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

data class HomeServiceItem(
    val id: String,
    val titleRes: Int,
    val subtitleRes: Int? = null,
    val icon: HomeServiceIcon,
    val size: HomeServiceSize,
    val target: HomeServiceTarget,
)
