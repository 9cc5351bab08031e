package ir.ralrovio.app.gazekala.ui.theme

/** The app's theme choice; SettingsManager stores it by name. */
enum class ThemeMode {
    LIGHT,
    DARK,
    SYSTEM,
}
