package ir.ralrovio.app.gazekala.ui.screens.home

/**
 * homeServices uses one Large, two Medium and four Small tiles.
 */
internal enum class HomeServiceSize {
    Large,
    Medium,
    Small,
}
