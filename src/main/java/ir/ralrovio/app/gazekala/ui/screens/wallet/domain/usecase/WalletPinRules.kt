package ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase

/** A wallet PIN is 4 to 6 digits (0-9), nothing else. */
fun String.isValidPin(): Boolean = length in 4..6 && all { it in '0'..'9' }
