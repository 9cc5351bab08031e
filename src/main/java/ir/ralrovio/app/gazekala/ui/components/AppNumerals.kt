package ir.ralrovio.app.gazekala.ui.components

/** Which digit set to render. */
enum class AppNumerals {
  /** 0-9 */
  LATIN,

  /** ۰-۹ (Persian) */
  PERSIAN,

  /** ٠-٩ (Arabic-Indic) */
  ARABIC,
}
