package ir.ralrovio.app.gazekala.ui.screens.home.components

import ir.ralrovio.app.gazekala.ui.screens.home.HomeServiceItem
import ir.ralrovio.app.gazekala.ui.screens.home.HomeServiceSize

/**
 * The three sections Home's grid is split into:
 * - [heroBlocks]: each large (hero) tile together with the pair of medium
 *   tiles matched to it by position (empty when there is no pair left)
 * - [mediumRows]: overflow medium tiles that don't fit in a hero block,
 *   paired into 2-column rows
 * - [smallRows]: small tiles, 4 per row
 */
internal class BentoLayout(
    val heroBlocks: List<Pair<HomeServiceItem, List<HomeServiceItem>>>,
    val mediumRows: List<List<HomeServiceItem>>,
    val smallRows: List<List<HomeServiceItem>>,
) {
    companion object {
        /**
         * Splits [services] by size: the n-th large tile gets the n-th pair
         * of medium tiles, the remaining pairs become [mediumRows].
         */
        fun of(services: List<HomeServiceItem>): BentoLayout {
            val largeItems = services.filter { it.size == HomeServiceSize.Large }
            val mediumItems = services.filter { it.size == HomeServiceSize.Medium }
            // An odd medium count leaves a final pair holding just one tile.
            val mediumPairs = mediumItems.chunked(2)
            val heroBlocks = largeItems.mapIndexed { i, hero ->
                val partner = mediumPairs.getOrNull(i).orEmpty()
                hero to partner
            }
            // Example: 1 large and 5 medium give pairs [2, 2, 1]; the hero takes the first,
            // leaving rows [2, 1]. Empty when heroes use up every pair.
            val mediumRows = mediumPairs.drop(largeItems.size)
            // The last row may hold fewer than 4 tiles.
            val smallRows = services.filter { it.size == HomeServiceSize.Small }.chunked(4)
            return BentoLayout(heroBlocks, mediumRows, smallRows)
        }
    }
}
