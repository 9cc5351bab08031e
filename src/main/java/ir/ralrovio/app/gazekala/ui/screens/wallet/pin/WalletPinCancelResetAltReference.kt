/*
 * Binds WalletPinViewModel.cancelReset to a given receiver as a no-argument function object.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.pin

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletPinCancelResetAltReference(receiver: Any) :
    FunctionReferenceImpl(0, receiver, WalletPinViewModel::class.java, "cancelReset", "cancelReset()V", 0),
    () -> Any? {
    /**
     * Throws ClassCastException if the receiver is not a WalletPinViewModel.
     */
    override fun invoke() = (receiver as WalletPinViewModel).cancelReset()
}
