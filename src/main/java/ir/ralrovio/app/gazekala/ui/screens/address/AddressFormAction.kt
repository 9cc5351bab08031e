package ir.ralrovio.app.gazekala.ui.screens.address

/**
 * User intents of the address-form screen.
 */
sealed interface AddressFormAction {
    /** Loads the form for [addressId], which may be null. */
    data class Load(val addressId: Int?) : AddressFormAction

    /**
     * Text edits carry the raw input string, untrimmed and unvalidated.
     */
    data class TransfereeChanged(val value: String) : AddressFormAction
    data class MobileChanged(val value: String) : AddressFormAction
    /**
     * National code, postal code and parish have no matching AddressField entry.
     */
    data class NationalCodeChanged(val value: String) : AddressFormAction
    data class PostalCodeChanged(val value: String) : AddressFormAction
    data class AddressChanged(val value: String) : AddressFormAction

    /**
     * Selections carry only ids, not display names.
     */
    data class StateSelected(val stateId: Int) : AddressFormAction
    data class CitySelected(val cityId: Int) : AddressFormAction
    data class ParishSelected(val parishId: Int) : AddressFormAction

    /** Saves the form. */
    data object Save : AddressFormAction

    /** The user pressed back. */
    data object BackClick : AddressFormAction
}
