package ir.ralrovio.app.gazekala.ui.screens.wallet

/**
 * Private, so only this file can use these three permission outcomes.
 */
private enum class PermissionState { GRANTED, DENIED, PERMANENTLY_DENIED }
