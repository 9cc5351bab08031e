package ir.ralrovio.app.gazekala.ui.screens.wallet

/**
 * The three outcomes of the camera permission that the scanner tells apart.
 */
internal enum class PermissionState { GRANTED, DENIED, PERMANENTLY_DENIED }
