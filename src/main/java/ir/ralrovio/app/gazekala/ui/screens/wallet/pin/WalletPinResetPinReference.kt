/*
 * Binds resetPin of a WalletPinViewModel as a function of two Strings, with arity 2.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.pin

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletPinResetPinReference(receiver: Any) :
    FunctionReferenceImpl(2, receiver, WalletPinViewModel::class.java, "resetPin", "resetPin(Ljava/lang/String;Ljava/lang/String;)V", 0),
    (String, String) -> Any? {
    /**
     * Arguments keep their order: p1 becomes resetPin's first parameter and p2 its second.
     */
    override fun invoke(p1: String, p2: String) = (receiver as WalletPinViewModel).resetPin(p1, p2)
}
