/*
 * Wraps verifyPin of a bound WalletPinViewModel as a function object that takes one String.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.pin

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletPinVerifyPinReference(receiver: Any) :
    FunctionReferenceImpl(1, receiver, WalletPinViewModel::class.java, "verifyPin", "verifyPin(Ljava/lang/String;)V", 0),
    (String) -> Any? {
    /**
     * The entered pin is passed through unchanged as p1.
     */
    override fun invoke(p1: String) = (receiver as WalletPinViewModel).verifyPin(p1)
}
