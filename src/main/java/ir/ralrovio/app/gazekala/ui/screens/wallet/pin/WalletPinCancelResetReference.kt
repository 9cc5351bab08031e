/*
 * Wraps cancelReset of a bound WalletPinViewModel as a zero-arity callable, the same as
 * WalletPinCancelResetAltReference.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.pin

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletPinCancelResetReference(receiver: Any) :
    FunctionReferenceImpl(0, receiver, WalletPinViewModel::class.java, "cancelReset", "cancelReset()V", 0),
    () -> Any? {
    /**
     * The cast runs on each call, so a wrong receiver fails only when invoked.
     */
    override fun invoke() = (receiver as WalletPinViewModel).cancelReset()
}
