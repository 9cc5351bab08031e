/*
 * Presents setPin of a bound WalletPinViewModel as a function object that takes one String.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.pin

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletPinSetPinReference(receiver: Any) :
    FunctionReferenceImpl(1, receiver, WalletPinViewModel::class.java, "setPin", "setPin(Ljava/lang/String;)V", 0),
    (String) -> Any? {
    /**
     * p1 is passed to setPin unchanged.
     */
    override fun invoke(p1: String) = (receiver as WalletPinViewModel).setPin(p1)
}
