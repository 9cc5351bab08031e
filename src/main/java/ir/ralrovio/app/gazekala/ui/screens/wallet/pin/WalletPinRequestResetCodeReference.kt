/*
 * Turns requestResetCode on a bound WalletPinViewModel into a zero-argument function object that
 * can be passed as a callback.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.pin

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WalletPinRequestResetCodeReference(receiver: Any) :
    FunctionReferenceImpl(0, receiver, WalletPinViewModel::class.java, "requestResetCode", "requestResetCode()V", 0),
    () -> Any? {
    /**
     * The receiver is cast on every call.
     */
    override fun invoke() = (receiver as WalletPinViewModel).requestResetCode()
}
