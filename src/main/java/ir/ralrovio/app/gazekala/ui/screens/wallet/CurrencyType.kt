package ir.ralrovio.app.gazekala.ui.screens.wallet

/** The currencies the wallet distinguishes. */
enum class CurrencyType { RIAL, SALAVAT }
