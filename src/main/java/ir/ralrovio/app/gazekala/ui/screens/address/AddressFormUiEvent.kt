package ir.ralrovio.app.gazekala.ui.screens.address

/**
 * One-shot effects of the address form, consumed once by the route.
 */
sealed interface AddressFormUiEvent {
    data object NavigateBack : AddressFormUiEvent
    data class ShowMessage(val message: String) : AddressFormUiEvent
}
