package ir.ralrovio.app.gazekala.ui.screens.home

/**
 * App-wide switches read by [MainScreen]. The new home (dashboard, activities tab, docked scan bar)
 * is the complete one; the legacy home stays only as its fallback.
 */
object AppConfig {
    const val USE_NEW_HOME = true
}
