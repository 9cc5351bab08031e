/*
 * Exposes goToForgotPin of a bound WalletPinViewModel as a () -> Any? function with arity 0.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.pin

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletPinGoToForgotPinReference(receiver: Any) :
    FunctionReferenceImpl(0, receiver, WalletPinViewModel::class.java, "goToForgotPin", "goToForgotPin()V", 0),
    () -> Any? {
    /**
     * The descriptor declares a void result, so this returns Unit.
     */
    override fun invoke() = (receiver as WalletPinViewModel).goToForgotPin()
}
