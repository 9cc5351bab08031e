/*
 * Sealed set of user events for the address list screen, some carrying the id of the address they
 * target.
 */
package ir.ralrovio.app.gazekala.ui.screens.address

sealed interface AddressListAction {
    data object Load : AddressListAction
    data object Retry : AddressListAction
    data object AddClick : AddressListAction
    data class EditClick(val addressId: Int) : AddressListAction
    data class SetDefaultClick(val addressId: Int) : AddressListAction
    data class DeleteClick(val addressId: Int) : AddressListAction
    /**
     * Neither confirm nor dismiss carries an address id, unlike DeleteClick.
     */
    data object ConfirmDelete : AddressListAction
    data object DismissDelete : AddressListAction
}
