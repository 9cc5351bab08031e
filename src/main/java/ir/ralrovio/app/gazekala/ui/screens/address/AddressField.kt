package ir.ralrovio.app.gazekala.ui.screens.address

/**
 * Fields of the address form.
 */
enum class AddressField { TRANSFEREE, MOBILE, STATE, CITY, ADDRESS }
