/*
 * One-off address-list signals: show a message, or open the add or edit form.
 */
package ir.ralrovio.app.gazekala.ui.screens.address

sealed interface AddressListUiEvent {
    data class ShowMessage(val message: String) : AddressListUiEvent
    data object NavigateToAdd : AddressListUiEvent
    data class NavigateToEdit(val addressId: Int) : AddressListUiEvent
}
