/*
 * Size classes for tiles; homeServices assigns one of Large, Medium or Small to each tile.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

enum class HomeServiceSize {
    Large,
    Medium,
    Small,
}
